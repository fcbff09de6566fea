/*
 * Declares checking a code and registering, each from a form map and with an untyped result.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener

/**
 * 功能: 注册数据接口
 */
interface RegisterModel {
    fun checkCode(map: Map<String, String>, listener: IBaseModelListener<Any>)

    fun register(map: Map<String, String>, listener: IBaseModelListener<Any>)
}
