/*
 * Sends a password change request and reports the outcome to a listener. changePwd passes the map
 * unchanged to ApiService.changePassword and relays success or failure through a BaseObserver
 * wrapped by applySchedulers.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener

@SuppressLint("CheckResult")
/**
 * 功能: 密码获取数据接口实现类
 */
class PasswordModelImpl : PasswordModel {

    override fun changePwd(map: Map<String, String>, listener: IBaseModelListener<Any>) {

        RetrofitClient.create(ApiService::class.java)
                .changePassword(map)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<Any>(){

                    override fun onSuccess(data: Any) {
                        listener.onSuccess(data)
                    }

                    // The error message and code reach onError unchanged.
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg,code)
                    }
                }))
    }
}
