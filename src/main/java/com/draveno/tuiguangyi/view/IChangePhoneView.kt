/*
 * Separate callbacks report the code sent to the old number and to the new number, then
 * showChangeSuccess.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.SmsCodeBean

interface IChangePhoneView : IBaseView {
    fun showOldCodeSuccess(data: SmsCodeBean)

    fun showNewCodeSuccess(data: SmsCodeBean)

    fun showChangeSuccess()
}
