/*
 * Fetches app version info and app config over the network for the main screen. Each method builds
 * an ApiService from RetrofitClient and passes a BaseObserver, wrapped by applySchedulers, into
 * compose. The observer relays the outcome to the caller's IBaseModelListener: onSuccess hands on
 * the parsed bean, and onFailure becomes listener.onError with the same message and code.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AppConfigBean
import com.draveno.tuiguangyi.bean.VersionBean

/**
 * 功能: 主页获取数据接口实现类
 */
@SuppressLint("CheckResult")
class MainModelImpl : MainModel {

    /**
     * 检测更新
     */
    override fun checkVersion(listener: IBaseModelListener<VersionBean>) {

        // A new ApiService is created on each call, and the result reaches the caller only through
        // the listener, never as a return value.
        RetrofitClient.create(ApiService::class.java)
                .checkAppVersion()
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<VersionBean>(){
                    override fun onSuccess(data: VersionBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg,code)
                    }
                }))
    }

    override fun getAppConfig(listener: IBaseModelListener<AppConfigBean>) {

        RetrofitClient.create(ApiService::class.java).getAppConfig()
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<AppConfigBean>(){
                    override fun onSuccess(data: AppConfigBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg,code)
                    }
                }))
    }

}
