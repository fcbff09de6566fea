/*
 * Sends four red-packet and task requests to the network layer and reports each outcome to the
 * caller's listener. Each method creates an ApiService from RetrofitClient.instance and calls one
 * endpoint. It then composes that call with the transformer from applySchedulers, passing an
 * anonymous BaseObserver. The observer's onFailure passes the message and code to
 * listener.onError, and its onSuccess passes the payload to listener.onSuccess. No state is kept
 * between calls, so the methods may run in any order.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint

import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.RedPacketBean

/**
 * Each method throws away the value returned by compose, and this annotation silences the
 * CheckResult lint warning about that.
 */
@SuppressLint("CheckResult")
class RedPacketModelImpl : RedPacketModel {
    /**
     * The task_id goes unchanged to receiveNewTask, and the result is typed Any, so the listener
     * gets the payload without any conversion.
     */
    override fun finishNewHandTask(
        task_id: String,
        listener: IBaseModelListener<Any>
    ) {
        RetrofitClient.instance.create(ApiService::class.java)
            .receiveNewTask(task_id)
            .compose(
                RetrofitClient.instance.transformer()
                    .applySchedulers(object : BaseObserver<Any>() {
                        override fun onFailure(errorMsg: String, code: Int) { listener.onError(errorMsg, code) }
                        override fun onSuccess(data: Any) { listener.onSuccess(data) }
                    })
            )
    }

    override fun finishRedPacketTask(
        task_id: String,
        listener: IBaseModelListener<Any>
    ) {
        RetrofitClient.instance.create(ApiService::class.java)
            .completeRedPacket(task_id)
            .compose(
                RetrofitClient.instance.transformer()
                    .applySchedulers(object : BaseObserver<Any>() {
                        override fun onFailure(errorMsg: String, code: Int) { listener.onError(errorMsg, code) }
                        override fun onSuccess(data: Any) { listener.onSuccess(data) }
                    })
            )
    }

    /**
     * This is the only method whose observer and listener are typed to RedPacketBean rather than
     * Any.
     */
    override fun getRedTaskData(listener: IBaseModelListener<RedPacketBean>) {
        RetrofitClient.instance.create(ApiService::class.java)
            .getRedPacketIndex()
            .compose(
                RetrofitClient.instance.transformer()
                    .applySchedulers(object : BaseObserver<RedPacketBean>() {
                        override fun onFailure(errorMsg: String, code: Int) { listener.onError(errorMsg, code) }
                        override fun onSuccess(data: RedPacketBean) { listener.onSuccess(data) }
                    })
            )
    }

    override fun readBook(listener: IBaseModelListener<Any>) {
        RetrofitClient.instance.create(ApiService::class.java)
            .getRedBook()
            .compose(
                RetrofitClient.instance.transformer()
                    .applySchedulers(object : BaseObserver<Any>() {
                        override fun onFailure(errorMsg: String, code: Int) { listener.onError(errorMsg, code) }
                        override fun onSuccess(data: Any) { listener.onSuccess(data) }
                    })
            )
    }
}
