/*
 * Sends the guide check, the login request and a PC scan-code login to ApiService, and relays each
 * outcome to the given IBaseModelListener. All three methods follow one pattern: create the
 * service via RetrofitClient, pass the call through compose with applySchedulers and a
 * BaseObserver, and forward success or failure without changes or caching. The class holds no
 * fields, so no state is shared between calls.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.LoginInfoBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient

/**
 * Each compose result is dropped, hence the suppressed lint warning.
 */
@SuppressLint("CheckResult")
class LoginModelImpl : LoginModel {

    override fun getLoginInfo(listener: IBaseModelListener<LoginInfoBean>) {
        RetrofitClient.create(ApiService::class.java)
            .checkGuide()
            .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<LoginInfoBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: LoginInfoBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    /**
     * The map is passed straight to the login call without checks, so an empty map is sent as is.
     */
    override fun login(map: Map<String, String>, listener: IBaseModelListener<LoginBean>) {

        RetrofitClient.create(ApiService::class.java)
            .login(map)
            .compose(RetrofitClient.getInstance().applySchedulers(object :
                BaseObserver<LoginBean>() {
                override fun onSuccess(data: LoginBean) {
                    listener.onSuccess(data)
                }

                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }
            }))
    }

    /**
     * 登录PC端
     */
    override fun loginPC(content: String, listener: IBaseModelListener<Any>) {
        
        // The content string is sent unchanged, and the response is typed Any, so the listener
        // receives whatever BaseObserver delivers with no further parsing.
        RetrofitClient.create(ApiService::class.java)
            .scanCodeLogin(content)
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
