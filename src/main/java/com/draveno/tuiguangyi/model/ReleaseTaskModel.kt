/*
 * Declares the publishing calls: the amount, pages of published tasks by status, a rank estimate
 * from a map, and releasing a task from a map.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AmountBean
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.bean.TaskOrdBean

interface ReleaseTaskModel {
    fun getAmount(listener: IBaseModelListener<AmountBean>)

    fun getReleaseTaskList(status: String, page: String, listener: IBaseModelListener<ReleaseTaskListBean>)

    fun getTaskOrd(map: Map<String, String>, listener: IBaseModelListener<TaskOrdBean>)

    fun releaseTask(map: Map<String, String>, listener: IBaseModelListener<Any>)
}
