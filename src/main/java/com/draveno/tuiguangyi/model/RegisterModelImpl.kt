/*
 * Sends a code check and a registration request through the network layer and reports each outcome
 * to the caller's listener. Both methods create an ApiService from RetrofitClient.instance and
 * pass the caller's map unchanged to one endpoint. They compose the call with the transformer from
 * applySchedulers around a BaseObserver that sends failures to listener.onError and data to
 * listener.onSuccess.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint

import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener

/**
 * The value returned by compose in both methods is discarded, and this annotation suppresses the
 * lint warning for that.
 */
@SuppressLint("CheckResult")
class RegisterModelImpl : RegisterModel {
    override fun checkCode(
        map: Map<String, String>,
        listener: IBaseModelListener<Any>
    ) {
        RetrofitClient.instance.create(ApiService::class.java)
            .validateMessage(map)
            .compose(RetrofitClient.instance.transformer()
                .applySchedulers(object : BaseObserver<Any>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }
                })
            )
    }

    /**
     * The map is sent exactly as given, with no keys checked here, and nothing in this class makes
     * checkCode run before register.
     */
    override fun register(
        map: Map<String, String>,
        listener: IBaseModelListener<Any>
    ) {
        RetrofitClient.instance.create(ApiService::class.java)
            .register(map)
            .compose(RetrofitClient.instance.transformer()
                .applySchedulers(object : BaseObserver<Any>() {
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
