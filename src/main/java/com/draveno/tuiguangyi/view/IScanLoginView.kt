/*
 * Extends IBaseView with a single callback, without data, for a successful login.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView

interface IScanLoginView : IBaseView {
    fun showLoginSuccess()
}
