/*
 * Declares three calls: fetching login info, logging in with a form map that yields a LoginBean,
 * and loginPC with one content string and an untyped result.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.LoginInfoBean

/**
 * 功能: 登录数据接口
 */
interface LoginModel {
    fun getLoginInfo(listener: IBaseModelListener<LoginInfoBean>)

    fun login(map: Map<String, String>, listener: IBaseModelListener<LoginBean>)

    fun loginPC(content: String, listener: IBaseModelListener<Any>)
}
