/*
 * Runs task searches through the same getTaskList endpoint as NewestTaskItemModelImpl. Search
 * results therefore arrive as a NewestTaskBean and, like failures, go straight to the listener.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.api.TgyApiService;

@SuppressLint("CheckResult")
public class SearchModelImpl implements SearchModel {

    @Override
    public void getTaskList(String type, String page, String pid, final IBaseModelListener<NewestTaskBean> iBaseModelListener) {
        // Search input reaches the endpoint only through type, page and pid; no extra query field
        // is sent, and the arguments keep the interface's order.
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
