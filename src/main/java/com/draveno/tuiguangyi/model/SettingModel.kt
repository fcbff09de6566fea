/*
 * Declares a model contract for updating avatar and nickname through an untyped listener.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener

interface SettingModel {
    fun editUserInfo(
        avatar: String,
        nickname: String,
        listener: IBaseModelListener<Any>
    )
}
