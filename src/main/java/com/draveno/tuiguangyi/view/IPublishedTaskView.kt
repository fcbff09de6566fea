/*
 * Extends IBaseView with three callbacks; onTaskInfo passes a status string along with the
 * TaskDetailBean, and onLoadFailed receives only a message.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean

/**
 * 我发布的任务列表页：一页任务、再次发布/编辑用的任务详情、加载失败
 */
interface IPublishedTaskView : IBaseView {
    fun onTaskInfo(data: TaskDetailBean, status: String)

    fun onReleaseTaskList(data: ReleaseTaskListBean)

    fun onLoadFailed(msg: String)
}
