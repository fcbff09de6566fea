/*
 * Sends the key to the scanLoginPC endpoint and relays the GeneralBean reply, or the failure
 * message and code, to the listener.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.GeneralBean;
import com.draveno.tuiguangyi.api.TgyApiService;

@SuppressLint("CheckResult")
public class ScanLoginModelImpl implements ScanLoginModel {
    @Override
    public void loginPC(String key, final IBaseModelListener<GeneralBean> baseModelListener) {
        // The key is forwarded unchanged; nothing is checked here, so an empty or null key reaches
        // the service call as given.
        TgyNetworkApi.getService(TgyApiService.class).scanLoginPC(key)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<GeneralBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        // The message and code from BaseObserver are passed on unchanged.
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(GeneralBean generalBean) {
                        baseModelListener.onSuccess(generalBean);
                    }
                }));
    }
}
