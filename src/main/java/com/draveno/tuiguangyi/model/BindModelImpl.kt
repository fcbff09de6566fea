/*
 * Implements BindModel by sending each call as an ApiService request created through
 * RetrofitClient, then wrapping it with applySchedulers and an anonymous BaseObserver. That
 * observer passes onSuccess straight to the caller's IBaseModelListener and turns onFailure into
 * onError, keeping the message and code. No state is kept between calls, and each method builds
 * its own service and observer.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener

/**
 * Suppresses the lint check for the discarded return value of each compose chain below, which none
 * of the methods keep.
 */
@SuppressLint("CheckResult")
class BindModelImpl : BindModel {

    override fun bindPhone(map: Map<String, String>, listener: IBaseModelListener<Any>) {
        RetrofitClient.create(ApiService::class.java).changeBindPhone(map)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                }))
    }

    override fun changePhone(map: Map<String, String>, listener: IBaseModelListener<Any>) {
        // Sends the same map to the same changeBindPhone endpoint that bindPhone uses, so both
        // methods reach the server identically.
        RetrofitClient.create(ApiService::class.java).changeBindPhone(map)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                }))
    }

    override fun bindAliPay(type: String, account: String, name: String, id_card: String, listener: IBaseModelListener<Any>) {
        RetrofitClient.create(ApiService::class.java).bindAccount(type, account, name,id_card)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<Any?>() {
                    override fun onSuccess(data: Any?) {
                        // The observer is typed to accept a null payload, but the non-null
                        // assertion throws NullPointerException rather than passing null to the
                        // listener.
                        listener.onSuccess(data!!)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                }))
    }
}
