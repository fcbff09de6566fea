/*
 * Implements the phone-change flow over the shared TgyNetworkApi service with three independent
 * calls. Each wraps a BaseObserver and forwards its failure message and code, or its parsed bean,
 * to the caller's listener. Nothing is stored between calls, so the order of requesting codes and
 * submitting the change is left to the caller.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.GeneralBean;
import com.draveno.tuiguangyi.bean.SmsCodeBean;
import com.draveno.tuiguangyi.api.TgyApiService;

import java.util.Map;

/**
 * Each chain's return value is discarded, hence the CheckResult suppression.
 */
@SuppressLint("CheckResult")
public class ChangePhoneModelImpl implements ChangePhoneModel {

    @Override
    public void changePhone(Map<String, String> map, final IBaseModelListener<GeneralBean> baseModelListener) {
        // The change goes to the same bindPhone endpoint that BindPhoneModelImpl.bindPhone uses,
        // so the request differs from a first binding only in the map the caller supplies.
        TgyNetworkApi.getService(TgyApiService.class).bindPhone(map)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<GeneralBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(GeneralBean registerBean) {
                        baseModelListener.onSuccess(registerBean);
                    }
                }));
    }

    @Override
    public void getNewPhoneCode(String phone, String type, String recaptcha, final IBaseModelListener<SmsCodeBean> baseModelListener) {
        // This is the same getSmsCode call as BindPhoneModelImpl.getCode, with the new number as
        // phone.
        TgyNetworkApi.getService(TgyApiService.class).getSmsCode(phone, type, recaptcha)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<SmsCodeBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(SmsCodeBean smsCodeBean) {
                        baseModelListener.onSuccess(smsCodeBean);
                    }
                }));
    }

    @Override
    public void getOldPhoneCode(String type, String recaptcha, final IBaseModelListener<SmsCodeBean> baseModelListener) {
        // No phone is sent; getOldPhoneCode is a separate endpoint taking only type and recaptcha.
        TgyNetworkApi.getService(TgyApiService.class).getOldPhoneCode(type, recaptcha)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<SmsCodeBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(SmsCodeBean smsCodeBean) {
                        baseModelListener.onSuccess(smsCodeBean);
                    }
                }));
    }
}
