/*
 * Contract for submitting a password change as string key-value pairs.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener

interface PasswordModel {
    fun changePwd(map: Map<String,String>, listener: IBaseModelListener<Any>)
}
