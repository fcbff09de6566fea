/*
 * Sends a charge request through ApiService.payOrder and passes its outcome to the caller's
 * listener. DataObserver's onSuccess becomes listener.onSuccess, and onFailure becomes
 * listener.onError with the same message and code.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.ChargeBean

/**
 * compose returns a stream that is not kept, and this suppression silences the lint check about
 * that unused result.
 */
@SuppressLint("CheckResult")
class ChargeModelImpl : ChargeModel {
    override fun charge(state: String, amount: String, listener: IBaseModelListener<ChargeBean>) {
        RetrofitClient.create(ApiService::class.java).payOrder(state, amount)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<ChargeBean>() {
                    override fun onSuccess(data: ChargeBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }
                }))
    }
}
