/*
 * Extends IBaseView with three callbacks, one for each answer type (LoginBean, SmsCodeBean and
 * LoginInfoBean); none of them returns a value.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.LoginInfoBean
import com.draveno.tuiguangyi.bean.SmsCodeBean

/**
 * 账号/短信登录界面
 */
interface ILoginUserView : IBaseView {
    fun showLogin(data: LoginBean)

    fun showSmsCode(data: SmsCodeBean)

    fun showLoginInfo(data: LoginInfoBean)
}
