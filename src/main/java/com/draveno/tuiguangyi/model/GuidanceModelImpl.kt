/*
 * Finishes the guidance task by calling ApiService.receiveGuideReward and passing the outcome to
 * the listener. The reply is typed Any, so this layer gives callers no structured reward data.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient

/**
 * Suppresses the lint warning about the ignored return value of compose.
 */
@SuppressLint("CheckResult")
class GuidanceModelImpl : GuidanceModel {
    override fun finishTask(listener: IBaseModelListener<Any>) {
        RetrofitClient.create(ApiService::class.java).receiveGuideReward()
            .compose(RetrofitClient.scheduler().applySchedulers(
                object : BaseObserver<Any>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }
                }
            ))
    }
}
