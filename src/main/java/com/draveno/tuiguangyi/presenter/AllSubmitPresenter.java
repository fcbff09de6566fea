/*
 * Presenter that loads one page of submissions and sends an approve or reject decision for one
 * entry, both through the SubmitListModelImpl from initModel. Each request is asynchronous.
 * Success goes to its own view callback. Failure goes first to the base class's callback and then
 * to the view's error message. Both outcomes are dropped once mView is null.
 */
package com.draveno.tuiguangyi.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.draveno.tuiguangyi.base.BaseModelPresenter;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.AllSubmitBean;
import com.draveno.tuiguangyi.bean.SubmitBean;
import com.draveno.tuiguangyi.view.AllSubmitView;
import com.draveno.tuiguangyi.model.HaveTaskItemModelImpl;
import com.draveno.tuiguangyi.model.SubmitListModelImpl;
import com.draveno.tuiguangyi.utils.ToastUtils;

public class AllSubmitPresenter extends BaseModelPresenter<AllSubmitView, SubmitListModelImpl> {

    public AllSubmitPresenter(AllSubmitView view) {
        super(view);
        new HaveTaskItemModelImpl();
    }


    /**
     * 提交审核
     *
     * @param status 为"2"时必须填写拒绝原因
     * @param reason 拒绝原因
     */
    public void submit(String id, String status, String reason) {
        // Validation runs before any request. Status "2" with a null or empty reason only shows
        // the prompt. Status "2" with any non-empty reason, or another status such as "1" with a
        // null reason, is sent. status must not be null, since equals is called on it.
        if (status.equals("2") && TextUtils.isEmpty(reason)) {
            ToastUtils.show("请填写拒绝原因");
        } else {
            if (mModel != null) {
                mModel.checkSubmit(id, status, reason, new IBaseModelListener<SubmitBean>() {
                    @Override
                    public void onSuccess(SubmitBean data) {
                        if (mView != null) {
                            mView.onSubmitResult(data);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (mView != null) {
                            callback(msg, code);
                            mView.showErrorMsg(msg);
                        }
                    }
                });
            }
        }

    }


    @Override
    protected SubmitListModelImpl initModel() {
        return new SubmitListModelImpl();
    }


    public void loadSubmitList(String id, String type, String page) {
        if (mModel != null) {
            mModel.getData(id, type, page, new IBaseModelListener<AllSubmitBean>() {
                @Override
                public void onSuccess(AllSubmitBean data) {
                    if (mView != null) {
                        mView.onSubmitListLoaded(data);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    if (mView != null) {
                        callback(msg, code);
                        mView.showErrorMsg(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityDestory(LifecycleOwner owner) {
        super.onActivityDestory(owner);
    }
}
