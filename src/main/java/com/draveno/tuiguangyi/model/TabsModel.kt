/*
 * Declares a model contract for three independent lookups: the append type list, the task type
 * list and the task message count. Each lookup reports through its own typed listener.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.TaskMsgCountBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean

interface TabsModel {
    fun getAppendTypeList(listener: IBaseModelListener<AppendTypeListBean>)
    fun getTaskTypeList(listener: IBaseModelListener<TaskTypeListBean>)
    fun getTaskMsgCount(listener: IBaseModelListener<TaskMsgCountBean>)
}
