/*
 * Extends IBaseView with one callback for each answer type, plus showError, which receives only a
 * message string; task lists arrive as NewestTaskBean.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.bean.TaskUndoneNumber

/**
 * 任务大厅：类型标签、进行中任务数、任务列表
 */
interface ITaskHallView : IBaseView {
    fun showTaskTypeList(data: TaskTypeListBean)

    fun showTaskUndoneNumber(data: TaskUndoneNumber)

    fun showTaskList(data: NewestTaskBean)

    fun showError(msg: String)
}
