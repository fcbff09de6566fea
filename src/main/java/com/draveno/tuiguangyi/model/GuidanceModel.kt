/*
 * Declares how the guidance task is finished, with an untyped result.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener

interface GuidanceModel {

    /**
     * 任务完成
     */
    fun finishTask(listener: IBaseModelListener<Any>)

}
