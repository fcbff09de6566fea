/*
 * Declares the two task detail calls, each reporting its result through an IBaseModelListener.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.TaskDetailBean

interface TaskDetailModel{
    fun getTaskInfo(id: String, listener: IBaseModelListener<TaskDetailBean>)


    /**
     *领取任务
     */
    fun getTheTask(task_id: String, listener: IBaseModelListener<Any>)

}
