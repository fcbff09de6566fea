/*
 * Fetches one page of an employer's data through ApiService.getEmployerTasks. It passes the
 * EmployerTaskBean, or the error message and code, to the listener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.EmployerTaskBean

/**
 * 雇主主页：雇主信息与其进行中的任务，按页
 */
@SuppressLint("CheckResult")
class EmployerTaskModelImpl {
    /**
     * Both id and page go out as strings exactly as given. There is no default page here, so the
     * caller chooses where paging starts.
     */
    fun getEmployerTaskList(id: String, page: String, listener: IBaseModelListener<EmployerTaskBean>) {
        RetrofitClient.create(ApiService::class.java).getEmployerTasks(id, page)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<EmployerTaskBean>() {
                    override fun onSuccess(data: EmployerTaskBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }
                }))
    }
}
