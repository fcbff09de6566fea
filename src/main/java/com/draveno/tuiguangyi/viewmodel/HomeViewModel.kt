/*
 * Keeps home-screen state in LiveData. Cached top data is restored at construction, and
 * loadHomeData refreshes it and writes it back to the cache. It also loads paged task lists and,
 * for logged-in users only, message and unfinished-task counts and the only_id. Each request goes
 * through result: success posts to the matching LiveData, and failure calls showFailure, with home
 * and task-list failures also raising stopLoad or refreshError.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.HomeBean
import com.draveno.tuiguangyi.bean.MessageNumberBean
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.bean.TaskUndoneNumber
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.CacheUtils
import com.draveno.tuiguangyi.utils.GsonUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.isLogin
import com.draveno.tuiguangyi.utils.ext.result

class HomeViewModel : BaseViewModel() {

    /**
     * Next task-list page to request. A refresh resets it to 1, and only a successful response
     * advances it.
     */
    var page=1

    private val cacheKey = "homeTopDataCache"

    var stopLoad= MutableLiveData<Boolean>()

    var homeData = MutableLiveData<HomeBean>()
    var onlyIdData = MutableLiveData<String>()

    var taskListData = MutableLiveData<NewestTaskBean>()

    var messageData = MutableLiveData<MessageNumberBean>()

    //进行中（已抢未提交）的任务数
    var undoneData = MutableLiveData<TaskUndoneNumber>()

    fun getUndoneNumber() {
        if (isLogin()) {
            getApiService().getUndoneNumber().result({ undoneData.value = it }, { showFailure(it) })
        }
    }

    fun getMessageNumber(){
        if (isLogin()){
            getApiService().getMessageNumber()
                    .result({
                        messageData.value=it
                    }, {
                        showFailure(it)
                    })
        }
    }


    fun getOnlyId(){
        if(isLogin()){
            getApiService().getOnlyId()
                    .result({
                        onlyIdData.value=it.only_id
                        // The only_id is also persisted under the "only_id" key, and the !! throws
                        // if the response carries no only_id.
                        MmkvCache.put("only_id",it.only_id!!)
                    },{
                        showFailure(it)
                    })
        }
    }

    /**
     * Runs after the property initializers above, so homeData and cacheKey already exist, and any
     * cached data is shown before loadHomeData answers.
     */
    init {
        CacheUtils.readCache(cacheKey, HomeBean::class.java)?.apply {
            homeData.value = this
        }
    }

    fun loadHomeData() {
        getApiService().getHome()
                .result({
                       // Saved as JSON under cacheKey so that init can restore it on the next
                       // construction.
                       CacheUtils.fileSave(GsonUtils.o2J(it),cacheKey)
                    homeData.value = it

                }, {
                    showFailure(it)
                    stopLoad.value=true
                })
    }

    fun getTaskList(type_id: String, name:String,sort:String,isRefresh: Boolean){
        if (isRefresh){
            page=1
        }
        // Example: a refresh requests page "1" with 20 items and success moves page to 2, so the
        // next non-refresh call loads "2"; a failure leaves page unchanged.
        getApiService().getTaskList(type_id, name, "$page", sort, "20")
                .result({
                    taskListData.value=it
                    page++
                },{
                    showFailure(it)
                    refreshError.value=true
                })
    }
}
