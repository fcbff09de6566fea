/*
 * Fetches home, task-list and one-off id data over the network and hands each result to an
 * IBaseModelListener. Each method builds an ApiService from RetrofitClient, runs the request
 * through compose and applySchedulers with a BaseObserver, and relays onSuccess and onFailure
 * unchanged to the listener. Only the home result is cached: construction loads the cache, and
 * each successful home response overwrites it.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint

import com.draveno.tuiguangyi.base.BaseCacheModel
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.HomeBean
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.utils.GsonUtils

/**
 * Every compose result in this class is discarded, so the lint warning for unused return values is
 * suppressed.
 */
@SuppressLint("CheckResult")
class HomeModelImpl : BaseCacheModel<HomeBean>(), HomeModel {

    /**
     * Runs once per instance with the same argument that getHomeData later passes to fileSave.
     */
    init {
        loadCacheData("")
    }

    /**
     * 获取首页数据
     */
    override fun getHomeData(listener: IBaseModelListener<HomeBean>) {

        RetrofitClient.create(ApiService::class.java)
               .getHome()
               .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<HomeBean>() {
                   override fun onSuccess(data: HomeBean) {
                       // Saving as JSON before notifying means the stored copy is already current
                       // when the listener reacts; failures skip the save.
                       fileSave(GsonUtils.o2J(data), "")
                       listener.onSuccess(data)
                   }
                   override fun onFailure(errorMsg: String, code: Int) {
                       listener.onError(errorMsg, code)
                   }
               }))

    }
    /**
     * 获取主任务数据
     */
    override fun getTaskList(
        type_id: String,
        name: String,
        page: String,
        sort: String,
        listener: IBaseModelListener<NewestTaskBean>
    ) {
        // Forwards the caller's four strings in order plus a fixed "20" as the fifth argument;
        // unlike home data, this response is not cached.
        RetrofitClient.create(ApiService::class.java)
            .getTaskList(
                type_id,
                name,
                page,
                sort,
                "20"
            )
            .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<NewestTaskBean>() {
                override fun onSuccess(data: NewestTaskBean) {
                    listener.onSuccess(data)
                }

                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }
            }))
    }


    override fun getOnlyId(listener: IBaseModelListener<LoginBean>) {

        RetrofitClient.create(ApiService::class.java)
            .getOnlyId()
            .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<LoginBean>() {
                override fun onSuccess(data: LoginBean) {
                    listener.onSuccess(data)
                }
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }
            }))
    }
}
