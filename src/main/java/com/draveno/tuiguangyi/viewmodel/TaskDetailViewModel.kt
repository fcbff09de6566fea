/*
 * Loads a task's detail and its submission list, lets the user take the task, and reviews a
 * submission. Each call goes through the result helper and reports errors with showFailure. Every
 * outcome lands in its own LiveData field. Taking a task only sets isGetTaskRefresh and does not
 * reload the detail itself.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class TaskDetailViewModel : BaseViewModel() {
    var taskDetailData = MutableLiveData<TaskDetailBean>()
    var getTaskStatus = MutableLiveData<Boolean>()
    var submitListData = MutableLiveData<SubmitListBean>()
    var isGetTaskRefresh = MutableLiveData<Boolean>()
    var submitItemData = MutableLiveData<SubmitListBean.ListBean>()
    fun getTaskInfo(id: String, isGetTaskSuccess: Boolean) {
        result(
            getApiService().getTaskDetail(id),
            {
                // The caller's flag is stored before taskDetailData is set, so observers of the
                // detail already find getTaskStatus updated.
                getTaskStatus.value = isGetTaskSuccess
                taskDetailData.value = it
            },
            {
                showFailure(it)
            })
    }

    /**
     * 承接任务
     */
    fun getTheTask(task_id: String) {
        result(
            getApiService().delayContribute(task_id),
            {
                isGetTaskRefresh.value = true
            },
            {
                showFailure(it)
            })
    }

    /**
     * 评价审核
     */
    fun evaluationSubmit(id: String, status: String, message: String?) {
        // Going by the toast, status "2" is a rejection and needs a non-blank reason. For example,
        // status "2" with the message "  " shows a toast and sends no request.
        if (status == "2") {
            if (message.isNullOrBlank()) {
                ToastUtils.show("请填写拒绝原因")
                return
            }
        }

        // Other statuses may pass a null message, which is sent as an empty string.
        val apiService = getApiService()
        result(
            apiService.editSubmit(
                id,
                status,
                message ?: ""
            ),
            {
                submitItemData.value = it
            },
            {
                showFailure(it)
            }
        )
    }
    /**
     * The page is passed through unchanged, and this view model keeps no paging state of its own.
     */
    fun getSubmitListData(task_id: String, status: String, page: String) {
        result(
            getApiService().getSubmitList(task_id, status, page),
            {
                submitListData.value = it
            },
            {
                showFailure(it)
            }
        )
    }
}
