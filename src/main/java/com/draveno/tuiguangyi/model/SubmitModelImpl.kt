/*
 * Wraps three ApiService calls for submissions: listing them by task, status and page; reviewing
 * one by id; and sending one with text, cloud and image fields. Each call routes its outcome to
 * the caller's listener through one generic observer.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.bean.SubmitSuccessBean

/**
 * 投稿：任务的投稿列表、雇主审核投稿、提交投稿
 */
@SuppressLint("CheckResult")
class SubmitModelImpl {
    fun getSubmitListData(task_id: String, status: String, page: String, listener: IBaseModelListener<SubmitListBean>) {
        RetrofitClient.create(ApiService::class.java).getSubmitList(task_id, status, page)
                .compose(RetrofitClient.getInstance().applySchedulers(observer(listener)))
    }

    /**
     * The review call answers with a single ListBean, the same item type that the list call
     * returns in its pages.
     */
    fun evaluationSubmit(id: String, status: String, message: String, listener: IBaseModelListener<SubmitListBean.ListBean>) {
        RetrofitClient.create(ApiService::class.java).editSubmit(id, status, message)
                .compose(RetrofitClient.getInstance().applySchedulers(observer(listener)))
    }

    fun submitTask(task_id: String, desc: String, cloud: String, image: String, listener: IBaseModelListener<SubmitSuccessBean>) {
        RetrofitClient.create(ApiService::class.java).submitContribute(task_id, desc, cloud, image)
                .compose(RetrofitClient.getInstance().applySchedulers(observer(listener)))
    }

    /**
     * Generic so that one adapter serves all three result types; T is inferred from the listener
     * passed in.
     */
    private fun <T> observer(listener: IBaseModelListener<T>) = object : BaseObserver<T>() {
        override fun onSuccess(data: T) {
            listener.onSuccess(data)
        }

        override fun onFailure(errorMsg: String, code: Int) {
            listener.onError(errorMsg, code)
        }
    }
}
