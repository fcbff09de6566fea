/*
 * Fetches one page of the user's submissions in a given state through
 * ApiService.getDoneContributeList. It passes the result, or the error message and code, to the
 * listener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.HaveTaskBean

/**
 * 我的接单：按投稿状态分页取列表
 */
@SuppressLint("CheckResult")
class HaveTaskItemModelImpl {

    fun getTaskList(state: String, page: String, listener: IBaseModelListener<HaveTaskBean>) {
        val apiService = RetrofitClient.create(ApiService::class.java)
        apiService.getDoneContributeList(state, page)
            .compose(RetrofitClient.schedulers().applySchedulers(object : BaseObserver<HaveTaskBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: HaveTaskBean) {
                    listener.onSuccess(data)
                }
            }))
    }
}
