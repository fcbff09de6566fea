/*
 * Extends IBaseView with one callback for each answer type; none of them returns a value.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.TaskMsgCountBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean

/**
 * 主界面标签：任务消息数、任务类型、附加福利类型
 */
interface ITabsView : IBaseView {
    fun showTaskMsgCount(data: TaskMsgCountBean)

    /**
     * The TaskTypeListBean answer comes with an isDialog flag that the receiver can branch on.
     */
    fun showTaskTypeList(data: TaskTypeListBean, isDialog: Boolean)

    fun showAppendTypeList(data: AppendTypeListBean)
}
