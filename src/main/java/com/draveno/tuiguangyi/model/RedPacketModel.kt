/*
 * Declares finishing a newcomer task or a red packet task by task_id, loading red packet data, and
 * readBook. Each reports through its listener.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.RedPacketBean

/**
 * 每日红包任务与新手任务
 */
interface RedPacketModel {

    fun finishNewHandTask(task_id: String, listener: IBaseModelListener<Any>)

    fun finishRedPacketTask(task_id: String, listener: IBaseModelListener<Any>)

    fun getRedTaskData(listener: IBaseModelListener<RedPacketBean>)

    fun readBook(listener: IBaseModelListener<Any>)
}
