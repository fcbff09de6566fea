/*
 * Implements phone binding over the shared TgyNetworkApi service. getCode sends phone, type and
 * recaptcha to the getSmsCode endpoint, and bindPhone forwards the caller's map unchanged to
 * bindPhone. Each call builds a fresh BaseObserver whose onFailure and onSuccess pass the message
 * and code, or the parsed bean, straight to the listener, so the listener must be non-null.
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

@SuppressLint("CheckResult")
public class BindPhoneModelImpl implements BindPhoneModel {

    @Override
    public void bindPhone(Map<String, String> map, final IBaseModelListener<GeneralBean> baseModelListener) {
        // The map is passed through as given, so its keys and values must already match what the
        // endpoint expects.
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
    public void getCode(String phone, String type, String recaptcha, final IBaseModelListener<SmsCodeBean> baseModelListener) {
        // The argument order phone, type, recaptcha matches getSmsCode's parameters; all three are
        // plain strings, so a swap would still compile.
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
}
