/*
 * Fetches a page of messages from the getMessageList endpoint. The resulting MessageBean, or the
 * failure message and code, is passed to the listener.
 */
package com.draveno.tuiguangyi.model;

import android.annotation.SuppressLint;

import com.draveno.network.TgyNetworkApi;
import com.draveno.network.observer.BaseObserver;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MessageBean;
import com.draveno.tuiguangyi.api.TgyApiService;

@SuppressLint("CheckResult")
public class MessageItemModelImpl implements MessageItemModel {

    @Override
    public void getMessageData(String pages, String type, IBaseModelListener<MessageBean> iBaseModelListener) {
        // pages and type are forwarded as strings in that order; the chain's result is discarded,
        // which the class-level CheckResult suppression covers.
        TgyNetworkApi.getService(TgyApiService.class).getMessageList(pages, type)
                .compose(TgyNetworkApi.getInstance().applySchedulers(new BaseObserver<MessageBean>() {
                    @Override
                    public void onFailure(String msg, int code) {
                        iBaseModelListener.onError(msg, code);
                    }

                    @Override
                    public void onSuccess(MessageBean messageBean) {
                        iBaseModelListener.onSuccess(messageBean);
                    }
                }));
    }

}
