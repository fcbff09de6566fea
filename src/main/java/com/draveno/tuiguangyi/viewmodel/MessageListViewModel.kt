/*
 * Loads one type of message a page at a time, and loads task details. page holds the next page to
 * request: a refresh resets it to 1, and only a successful load advances it, so repeated calls
 * without refresh move forward. Each page response also carries per-category counts, which are
 * summed and published to the shared event ViewModel.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.MessageBean
import com.draveno.tuiguangyi.bean.MessageNumberBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result
import com.draveno.tuiguangyi.utils.ext.toIntNum

/**
 * 消息中心ViewModel
 */
class MessageListViewModel : BaseViewModel() {
    //页码
    var page = 1

    //获取消息列表
    var messageData = MutableLiveData<List<MessageBean.ListBean>>()

    //获取任务详情
    var taskData = MutableLiveData<TaskDetailBean>()

    /**
     * 获取消息列表，并更新各类消息个数
     */
    fun loadMessages(state: String?, isRefresh: Boolean) {
        // A null or blank type shows a toast and returns without a request, leaving page
        // unchanged.
        if (state.isNullOrBlank()) {
            ToastUtils.show("消息类型错误")
            return
        }
        if (isRefresh) {
            page = 1
        }
        // On failure page is not advanced, so a retry asks for the same page again.
        result(getApiService().getMessageList(state, page.toString()), { dataBean ->
            val contributeNum = dataBean.contribute_num
            val taskNum = dataBean.task_num
            val noticeNum = dataBean.notice_num
            // The total is the sum of the three category counts; for example, counts of 2, 5 and 0
            // give 7. Any null count throws at the !!.
            val messageNum = toIntNum(contributeNum!!) + toIntNum(taskNum!!) + toIntNum(noticeNum!!)
            val bean = MessageNumberBean(messageNum.toString(), contributeNum, taskNum, noticeNum)
            getEventViewModel().messageNumber.value = bean
            messageData.value = dataBean.list
            page++
        }) {
            // Flags the failure so the view can stop its refresh state.
            refreshError.value = true
            showFailure(it)
        }
    }

    /**
     * 获取任务详情
     */
    fun getTaskInfo(id: String) {
        // Only the success branch sets showLoading back to false here.
        showLoading.value = true
        result(getApiService().getTaskDetail(id), { dataBean ->
            showLoading.value = false
            taskData.value = dataBean
        }, { showFailure(it) })
    }
}
