/*
 * Declares loading DrawBean data and submitting a draw with state and amount strings.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.DrawBean

interface DrawModel {
    fun getDrawData(listener:IBaseModelListener<DrawBean>)
    fun draw(state:String,amount: String,listener: IBaseModelListener<Any>)
}
