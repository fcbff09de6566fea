/*
 * Fetches task-hall data over the network and hands each result to a listener supplied by the
 * caller. Each method builds ApiService through RetrofitClient and composes the call with the
 * client's applySchedulers wrapper around a BaseObserver. That observer passes onFailure to
 * listener.onError and onSuccess to listener.onSuccess unchanged. Neither method returns a value
 * or keeps state, so results arrive only through the listener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.bean.TaskUndoneNumber
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient

@SuppressLint("CheckResult")
class TaskHallModelImpl :TaskHallModel{
    override fun getTaskList(type_id: String, name: String, page: String, sort: String, listener: IBaseModelListener<NewestTaskBean>) {
        // Only four arguments come from the caller; the constant "20" is added as the last
        // argument on every call, so callers cannot change it here.
        RetrofitClient.create(ApiService::class.java).getTaskList(type_id, name, page, sort, "20")
            .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<NewestTaskBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: NewestTaskBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    override fun getTaskUndoneNumber(listener: IBaseModelListener<TaskUndoneNumber>) {
        RetrofitClient.create(ApiService::class.java).getUndoneNumber()
            .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<TaskUndoneNumber>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: TaskUndoneNumber) {
                    listener.onSuccess(data)
                }
            }))
    }
}
