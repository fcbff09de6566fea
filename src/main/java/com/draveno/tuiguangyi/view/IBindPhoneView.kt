/*
 * showCodeSuccess gets the response for the sent code; showBindSuccess follows once the phone is
 * bound.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.SmsCodeBean

interface IBindPhoneView : IBaseView {
    fun showCodeSuccess(data: SmsCodeBean)

    fun showBindSuccess()
}
