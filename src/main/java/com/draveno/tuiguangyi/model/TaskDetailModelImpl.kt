/*
 * Implements TaskDetailModel by calling ApiService and forwarding each outcome to the given
 * listener. getTaskInfo sends the id to getTaskDetail and delivers a TaskDetailBean. getTheTask
 * sends task_id to delayContribute and passes on whatever body arrives. Both wrap the call in
 * applySchedulers with a DataObserver whose onFailure becomes the listener's onError, with the
 * message and code unchanged.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient

@SuppressLint("CheckResult")
class TaskDetailModelImpl : TaskDetailModel {

    override fun getTaskInfo(id: String, listener: IBaseModelListener<TaskDetailBean>) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        apiService.getTaskDetail(id)
                .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<TaskDetailBean>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: TaskDetailBean) {
                        listener.onSuccess(data)
                    }
                })
                )
    }

    /**
     * The success payload is typed Any, so the listener learns only that the request succeeded,
     * not the shape of the reply.
     */
    override fun getTheTask(task_id: String, listener: IBaseModelListener<Any>) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        apiService.delayContribute(task_id)
                .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<Any>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }
                })
                )
    }


}
