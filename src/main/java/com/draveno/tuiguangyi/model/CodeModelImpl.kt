/*
 * Requests SMS verification codes through two ApiService calls: one takes a state plus pcode and
 * mobile, the other only pcode and mobile. Both pass their result to an IBaseModelListener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.SmsCodeBean

/**
 * 短信验证码：未登录时发往任一号码（sms/sendcode），登录后发往当前绑定的号码（sms/usendcode）
 */
@SuppressLint("CheckResult")
class CodeModelImpl {
    fun getUnLoginCode(state: String, pcode: String, mobile: String, listener: IBaseModelListener<SmsCodeBean>) {
        RetrofitClient.create(ApiService::class.java).sendCode(state, pcode, mobile)
                .compose(RetrofitClient.getInstance().applySchedulers(observer(listener)))
    }

    fun getLoginCode(pcode: String, mobile: String, listener: IBaseModelListener<SmsCodeBean>) {
        RetrofitClient.create(ApiService::class.java).sendUserSmsCode(pcode, mobile)
                .compose(RetrofitClient.getInstance().applySchedulers(observer(listener)))
    }

    /**
     * Builds a new DataObserver for each request. Both endpoints share it, so success and failure
     * reach the listener in the same way, with message and code unchanged.
     */
    private fun observer(listener: IBaseModelListener<SmsCodeBean>) = object : BaseObserver<SmsCodeBean>() {
        override fun onSuccess(data: SmsCodeBean) {
            listener.onSuccess(data)
        }

        override fun onFailure(errorMsg: String, code: Int) {
            listener.onError(errorMsg, code)
        }
    }
}
