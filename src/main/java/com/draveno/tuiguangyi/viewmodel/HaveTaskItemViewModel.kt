/*
 * Loads one page of HaveTaskBean at a time into taskListData and tracks which page to ask for
 * next; a refresh restarts at page 1.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.HaveTaskBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

/**
 * 我的接单列表：一个状态（-1 待做、0 待评标、2 未通过、1 已通过）的分页数据
 */
class HaveTaskItemViewModel : BaseViewModel() {

    /** The page the last answer was for; the fragment reads it to replace or append. */
    var pageNo = 1
    private var nextPage = 1
    val taskListData = MutableLiveData<HaveTaskBean?>()

    fun requestTaskList(state: String?, isRefresh: Boolean) {
        // A null or blank state only shows a toast; nothing is requested and no LiveData changes.
        if (state.isNullOrBlank()) {
            ToastUtils.show("任务状态错误")
            return
        }
        if (isRefresh) {
            nextPage = 1
        }
        // The page is captured before the call, so both callbacks record the page actually
        // requested. After page 3 succeeds, pageNo is 3 and nextPage is 4; after a failure, pageNo
        // is 3 and nextPage stays 3.
        val page = nextPage
        apiService.getDoneContributeList(state, page.toString()).result({
            pageNo = page
            nextPage = page + 1
            taskListData.value = it
        }, {
            pageNo = page
            refreshError.value = true
            showFailure(it)
        })
    }
}
