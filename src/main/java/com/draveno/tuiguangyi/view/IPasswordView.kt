/*
 * Extends IBaseView; showCodeSuccess receives the SmsCodeBean, while showChangeSuccess carries no
 * data.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.SmsCodeBean

/**
 * 找回/修改密码界面
 */
interface IPasswordView : IBaseView {
    fun showCodeSuccess(data: SmsCodeBean)

    fun showChangeSuccess()
}
