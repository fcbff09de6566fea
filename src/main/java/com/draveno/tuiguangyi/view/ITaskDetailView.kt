/*
 * Extends IBaseView; the submission list has paired success and failure callbacks, and
 * showCheckSuccess receives a single SubmitListBean.ListBean entry rather than the whole list.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean

/**
 * 任务详情：详情、投稿记录、抢任务、评标
 */
interface ITaskDetailView : IBaseView {
    fun showData(data: TaskDetailBean, isGetTaskSuccess: Boolean)

    fun showSubmitListData(data: SubmitListBean)

    fun showSubmitListFailure(msg: String)

    fun showGetTaskSuccess()

    fun showCheckSuccess(data: SubmitListBean.ListBean)
}
