/*
 * Backs a balance store. Cached store data fills storeData and wealth at construction, and
 * getRemainStoreData refreshes both from the server and rewrites the cache. exchange spends
 * balance on the item with the given code. wealth is a separate LiveData, which lets exchange
 * update the balance without replacing storeData.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.BalanceStoreBean
import com.draveno.tuiguangyi.utils.CacheUtils
import com.draveno.tuiguangyi.utils.GsonUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.resultAll
import com.draveno.tuiguangyi.utils.ext.result

class BalanceStoreViewModel : BaseViewModel() {

    private val storeCache = "balanceStoreCache"

    var storeData = MutableLiveData<BalanceStoreBean>()

    var wealth = MutableLiveData<String>()

    init {
        val cache = CacheUtils.readCache(storeCache, BalanceStoreBean::class.java)
        if (cache != null) {
            storeData.value = cache
            wealth.value = cache?.wealth
        }
    }

    fun getRemainStoreData() {
        apiService.getBalanceIndex().result({
            CacheUtils.fileSave(GsonUtils.o2J(it), storeCache)
            storeData.value = it
            wealth.value = it.wealth
        }) {
            showFailure(it)
        }
    }

    fun exchange(pCode: String) {
        showLoading.value = true
        // resultAll hands over the whole response rather than only its data, so the server's
        // message can be shown as a toast.
        apiService.purchaseByBalance(pCode).resultAll({
            showLoading.value = false
            ToastUtils.show(it.getMsg()!!)
            // If the response carries no data, wealth becomes null.
            wealth.value = it.getData()?.wealth
        }) {
            showFailure(it)
        }
    }
}
