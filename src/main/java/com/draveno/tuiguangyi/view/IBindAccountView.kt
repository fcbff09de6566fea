/*
 * A single callback without data, called once binding succeeds.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView

/**
 * 绑定支付宝收款账号
 */
interface IBindAccountView : IBaseView {
    fun showBindSuccess()
}
