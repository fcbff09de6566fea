/*
 * Declares submitting a complaint with task id, description, type and image strings.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener

interface ComplaintModel {
    fun complaint(task_id:String,desc:String,type:String,image: String,listener: IBaseModelListener<Any>)
}
