/*
 * Fetches a page of published tasks from getPublishedTasks. The PublishedTaskBean, or the failure
 * message and code, is passed to the listener.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.PublishedTaskBean;
import com.draveno.tuiguangyi.api.TgyApiService;

public class PublishedTaskModelImpl implements PublishedTaskModel {
    /**
     * Here the CheckResult suppression sits on the method rather than the class, covering the
     * discarded result of the compose chain below.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getData(String page, String type, final IBaseModelListener<PublishedTaskBean> baseModelListener) {
        // The order is page, type, the reverse of getTaskList's type, page.
        TgyNetworkApi.getService(TgyApiService.class).getPublishedTasks(page, type)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<PublishedTaskBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        baseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(PublishedTaskBean publishedTaskBean) {
                        baseModelListener.onSuccess(publishedTaskBean);
                    }
                }));
    }
}
