/*
 * Pages through the transaction log, putting one page per request into listData. page holds the
 * next page number to load, and a refresh always asks for page 1. Only page 1 is written to the
 * file cache, which also seeds listData at construction.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.api.DataObserver
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.BenefitsListBean
import com.draveno.tuiguangyi.utils.CacheUtils
import com.draveno.tuiguangyi.utils.GsonUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class BenefitsListViewModel : BaseViewModel() {

    private var observer: DataObserver<BenefitsListBean>? = null

    var page = 1

    private val benefitsListCache = "benefitsListCache"

    var listData = MutableLiveData<BenefitsListBean>()

    init {
        val cache = CacheUtils.readCache(benefitsListCache, BenefitsListBean::class.java)
        if (cache != null) {
            listData.value = cache
        }
    }

    fun getData(isRefresh: Boolean) {
        var currentPage = if (isRefresh) 1 else page
        // Cancelling the previous request keeps an older response from overwriting a newer one.
        observer?.cancelRequest()
        observer = apiService.getTransactionLog(currentPage.toString()).result({
            if (isRefresh) {
                page = 1
                CacheUtils.fileSave(GsonUtils.o2J(it), benefitsListCache)
            }
            // listData holds only the latest page returned, not a merged list.
            listData.value = it
            // Example: a refresh loads page 1 and leaves page at 2. The next non-refresh call
            // loads page 2 and leaves page at 3. A failed call leaves page unchanged.
            page = ++currentPage
        }) {
            refreshError.value = true
            showFailure(it)
        }
    }
}
