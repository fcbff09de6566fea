/*
 * Loads a task page from the getTaskList endpoint and forwards the NewestTaskBean, or the failure
 * message and code, to the listener. SearchModelImpl makes the identical call.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.api.TgyApiService;

@SuppressLint("CheckResult")
public class NewestTaskItemModelImpl implements NewestTaskItemModel {
    @Override
    public void getTaskList(String type, String page, String pid, IBaseModelListener<NewestTaskBean> iBaseModelListener) {
        // Arguments go in type, page, pid order; since all are strings, a caller that swaps page
        // and type still compiles but asks for the wrong data.
        TgyNetworkApi.getService(TgyApiService.class).getTaskList(type, page, pid)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<NewestTaskBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        iBaseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(NewestTaskBean newestTaskBean) {
                        iBaseModelListener.onSuccess(newestTaskBean);
                    }
                }));
    }
}
