/*
 * Extends IBaseView; only showCodeSuccess carries data, an SmsCodeBean, while the other two
 * callbacks only signal success.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.SmsCodeBean

/**
 * 注册的两步界面
 */
interface IRegisterView : IBaseView {
    fun showCodeSuccess(data: SmsCodeBean)

    fun validateCodeSuccess()

    fun showRegisterSuccess()
}
