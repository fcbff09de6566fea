/*
 * Submits a complaint about a task, with a description, a type and an image string, through
 * ApiService.submitComplaint. It passes the untyped response, or the error message and code,
 * straight to the listener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener

/**
 * The stream returned by compose is not stored, and the suppression silences the lint check about
 * that unused result.
 */
@SuppressLint("CheckResult")
class ComplaintModelImpl : ComplaintModel {
    /**
     * task_id is the id of the rejected submission being complained about.
     */
    override fun complaint(task_id: String, desc: String, type: String, image: String, listener: IBaseModelListener<Any>) {
        RetrofitClient.create(ApiService::class.java).submitComplaint(task_id, desc, type, image)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }
                }))
    }
}
