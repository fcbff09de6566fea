/*
 * Wraps two endpoints on the shared TgyNetworkApi service: getSubmitList for a page of submissions
 * and checkSubmit for one task. Each call builds its own BaseObserver whose callbacks forward the
 * failure message and code, or the parsed bean, to the listener. No state is shared between the
 * two calls.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.AllSubmitBean;
import com.draveno.tuiguangyi.bean.SubmitBean;
import com.draveno.tuiguangyi.api.TgyApiService;

@SuppressLint("CheckResult")
public class SubmitListModelImpl implements SubmitListModel {
    @Override
    public void getData(String page, String type, String pid, final IBaseModelListener<AllSubmitBean> baseModelListener) {
        // The order is page, type, pid here but type, pid, taskId for checkSubmit; mixing them up
        // still compiles because every argument is a string.
        TgyNetworkApi.getService(TgyApiService.class).getSubmitList(page, type, pid)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<AllSubmitBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(AllSubmitBean allSubmitBean) {
                        baseModelListener.onSuccess(allSubmitBean);
                    }
                }));
    }

    @Override
    public void checkSubmit(String type, String pid, String taskId, final IBaseModelListener<SubmitBean> iBaseModelListener) {
        // Only the result type changes: a SubmitBean comes back instead of an AllSubmitBean.
        TgyNetworkApi.getService(TgyApiService.class).checkSubmit(type, pid, taskId)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<SubmitBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        iBaseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(SubmitBean submitBean) {
                        iBaseModelListener.onSuccess(submitBean);
                    }
                }));
    }
}
