/*
 * Fetches the message count and the user profile from the server through ApiService and hands each
 * result or error to the caller's IBaseModelListener. Each request is composed with
 * applySchedulers, which receives a DataObserver whose onSuccess and onFailure forward to the
 * listener. A successful profile is also turned into JSON and saved through the BaseCacheModel
 * base class. The cached copy is loaded once, when the object is built.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.base.BaseCacheModel
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.MessageNumberBean
import com.draveno.tuiguangyi.bean.UserInfoBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.utils.GsonUtils

//用户信息获取
@SuppressLint("CheckResult")
class UserModelImpl : BaseCacheModel<UserInfoBean>(), UserModel {

    /**
     * The cache is loaded in the constructor, so it is requested before either network method can
     * run.
     */
    init {
        val uid =""
        loadCacheData(uid)
    }
    /**
     * 获取消息数量
     */
    override fun getMessageNumber(listener: IBaseModelListener<MessageNumberBean>) {
        RetrofitClient.create(ApiService::class.java)
                .getMessageNumber()
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<MessageNumberBean>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: MessageNumberBean) {
                        listener.onSuccess(data)
                    }
                }))
    }

    //获取用户信息
    override fun getUserInfo(listener: IBaseModelListener<UserInfoBean>) {
        RetrofitClient.create(ApiService::class.java)
                .getUserInfo()
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<UserInfoBean>() {
                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                    override fun onSuccess(data: UserInfoBean) {
                        // The profile is written to the cache before the listener is notified, so
                        // the saved copy follows the latest successful fetch.
                        fileSave(GsonUtils.o2J(data),"")
                        listener.onSuccess(data!!)
                    }
                }))
    }
}
