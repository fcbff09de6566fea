/*
 * Sends the two draw requests through ApiService and passes each outcome to the caller's
 * IBaseModelListener: draw sends state and amount, and getDrawData calls checkPayment and returns
 * a DrawBean. Each call creates a new service and composes its request with the scheduler wrapper,
 * which holds an anonymous observer. That observer passes onFailure on as onError and onSuccess on
 * as onSuccess, with the values unchanged.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient

/**
 * Suppresses the lint warning about the return value of compose, which neither method keeps.
 */
@SuppressLint("CheckResult")
class DrawModelImpl : DrawModel {
    override fun draw(state: String, amount: String, listener: IBaseModelListener<Any>) {
        RetrofitClient.create(ApiService::class.java).draw(state, amount)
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

    /**
     * Calls the checkPayment endpoint; the listener gets the parsed DrawBean as it arrives.
     */
    override fun getDrawData(listener: IBaseModelListener<DrawBean>) {
        RetrofitClient.create(ApiService::class.java).checkPayment()
            .compose(RetrofitClient.scheduler().applySchedulers(
                object : BaseObserver<DrawBean>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: DrawBean) {
                        listener.onSuccess(data)
                    }
                }
            ))
    }
}
