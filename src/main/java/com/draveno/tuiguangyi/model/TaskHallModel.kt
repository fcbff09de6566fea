/*
 * Declares the task hall calls: listing tasks by type, name, page and sort, and fetching the count
 * of undone tasks.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.bean.TaskUndoneNumber

interface TaskHallModel {
    fun getTaskList(type_id: String, name: String, page: String, sort: String, listener: IBaseModelListener<NewestTaskBean>)

    fun getTaskUndoneNumber(listener: IBaseModelListener<TaskUndoneNumber>)
}
