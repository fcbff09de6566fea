/*
 * Contract for models that fetch user info and message counts, delivering results through the
 * passed listener.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.MessageNumberBean
import com.draveno.tuiguangyi.bean.UserInfoBean

interface UserModel {
    fun getUserInfo(listener : IBaseModelListener<UserInfoBean>)
    fun getMessageNumber(listener : IBaseModelListener<MessageNumberBean>)
}
