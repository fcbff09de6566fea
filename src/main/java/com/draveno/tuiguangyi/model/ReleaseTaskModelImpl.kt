/*
 * Fetches an amount, a paged list of release tasks and a task order from the server, and submits a
 * new task. Each result goes back to the caller's listener. Every method builds a fresh ApiService
 * from RetrofitClient and runs its call through the scheduler transformer with a BaseObserver.
 * That observer turns onFailure into listener.onError and onSuccess into listener.onSuccess. The
 * class holds no fields, so calls share no state and need no set order.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AmountBean
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.bean.TaskOrdBean

/**
 * The value returned by compose is discarded in every method; this annotation silences the lint
 * warning about that ignored result.
 */
@SuppressLint("CheckResult")
class ReleaseTaskModelImpl : ReleaseTaskModel{
    override fun getAmount(listener: IBaseModelListener<AmountBean>) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        apiService.getAmount()
            .compose(RetrofitClient.schedulers().applySchedulers(object :
                BaseObserver<AmountBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: AmountBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    override fun getReleaseTaskList(
        status: String,
        page: String,
        listener: IBaseModelListener<ReleaseTaskListBean>
    ) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        // Status and page go to the request unchanged as strings, so any paging arithmetic or
        // validation is left to the caller and server.
        apiService.getReleaseTaskList(status, page)
            .compose(RetrofitClient.schedulers().applySchedulers(object :
                BaseObserver<ReleaseTaskListBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: ReleaseTaskListBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    override fun getTaskOrd(
        map: Map<String, String>,
        listener: IBaseModelListener<TaskOrdBean>
    ) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        // The map is forwarded as-is, so its keys must already match the request parameters
        // getTaskOrder expects.
        apiService.getTaskOrder(map)
            .compose(RetrofitClient.schedulers().applySchedulers(object :
                BaseObserver<TaskOrdBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: TaskOrdBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    override fun releaseTask(
        map: Map<String, String>,
        listener: IBaseModelListener<Any>
    ) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        // Releasing a task is done through the addWelfareTask endpoint with the caller's map as
        // its parameters.
        apiService.addWelfareTask(map)
            .compose(RetrofitClient.schedulers().applySchedulers(object :
                BaseObserver<Any>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                // The payload is typed Any, so the listener gets whatever BaseObserver delivers
                // without a typed bean.
                override fun onSuccess(data: Any) {
                    listener.onSuccess(data)
                }
            }))
    }
}
