/*
 * Sends avatar and nickname through ApiService.editUser. It passes the untyped response, or the
 * error message and code, to the listener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener

/**
 * 修改头像、昵称（user/edituser），空字符串表示该项不修改
 */
@SuppressLint("CheckResult")
class SettingModelImpl : SettingModel {
    override fun editUserInfo(avatar: String, nickname: String, listener: IBaseModelListener<Any>) {
        // Both values are forwarded exactly as given, with no check or trimming in this class.
        RetrofitClient.create(ApiService::class.java).editUser(avatar, nickname)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }
                }))
    }
}
