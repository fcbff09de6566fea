/*
 * Sends the Alipay binding request through the shared TgyNetworkApi service. The observer's
 * success or failure callback is relayed straight to the caller's listener.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.GeneralBean;
import com.draveno.tuiguangyi.api.TgyApiService;

/**
 * The value returned by the compose chain is discarded, so lint's ignored-result check is
 * suppressed for the class.
 */
@SuppressLint("CheckResult")
public class BindAccountModelImpl implements BindAccountModel {

    @Override
    public void bindAlipay(String alipayUid, String alipayName, String alipayAccount, String code, final IBaseModelListener<GeneralBean> baseModelListener) {
        TgyNetworkApi.getService(TgyApiService.class).bindAlipay(alipayUid, alipayName, alipayAccount, code)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<GeneralBean>() {
                    // Inside this callback, code is the failure code passed to onFailure, which
                    // shadows the method's verification code parameter.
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
}
