/*
 * Supplies the phone area code list. The constructor fills listData from a file cache so a list
 * can show at once. getAreaCode then fetches a fresh list, overwrites the cache with its JSON and
 * replaces listData.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.AreaCodeListBean
import com.draveno.tuiguangyi.utils.CacheUtils
import com.draveno.tuiguangyi.utils.GsonUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class AreaCodeViewModel : BaseViewModel() {

    private val areaCodeCache = "areaCodeCache"

    var listData = MutableLiveData<AreaCodeListBean>()

    init {
        val cache = CacheUtils.readCache(areaCodeCache, AreaCodeListBean::class.java)
        if (cache != null) {
            listData.value = cache
        }
    }

    fun getAreaCode() {
        apiService.getPhoneAreaCodes().result({
            // Saving before publishing means the next new instance starts from this latest list.
            CacheUtils.fileSave(GsonUtils.o2J(it), areaCodeCache)
            listData.value = it
        }) {
            showFailure(it)
        }
    }
}
