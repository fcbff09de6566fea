/*
 * Fetches three server results, the custom config read as AppendTypeListBean, the task message
 * count and the task type list, and hands each one to a caller-supplied IBaseModelListener. Every
 * method takes the same path: build an ApiService through AppNetworkApi, call one endpoint, pass
 * the stream through applySchedulers with a DataObserver, and map that observer's onSuccess and
 * onFailure onto the listener's onSuccess and onError. The class holds no fields, so the calls
 * need no set order.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.TaskMsgCountBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient

/**
 * CheckResult is suppressed because the value returned by compose is never stored, so none of
 * these requests can be cancelled from here.
 */
@SuppressLint("CheckResult")
class TabsModelImpl : TabsModel {

    /**
     * The type list comes from the getCustomConfig endpoint, and its response is read as
     * AppendTypeListBean.
     */
    override fun getAppendTypeList(listener: IBaseModelListener<AppendTypeListBean>) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        apiService.getCustomConfig()
                .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<AppendTypeListBean>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: AppendTypeListBean) {
                        listener.onSuccess(data)
                    }
                })
                )

    }

    /**
     * 消息通知数量
     */
    override fun getTaskMsgCount(listener: IBaseModelListener<TaskMsgCountBean>) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        apiService.getTaskMsgCount()
                .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<TaskMsgCountBean>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: TaskMsgCountBean) {
                        listener.onSuccess(data)
                    }
                })
                )
    }

    /**
     * 任务大厅分类标签
     */
    override fun getTaskTypeList(listener: IBaseModelListener<TaskTypeListBean>) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        apiService.getTaskTypeList()
                .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<TaskTypeListBean>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: TaskTypeListBean) {
                        listener.onSuccess(data)
                    }
                })
                )
    }
}
