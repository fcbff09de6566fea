/*
 * Extends IBaseView with a single callback that receives the ChargeBean of a successful charge.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.ChargeBean

interface IChargeView : IBaseView {
    fun showChargeSuccess(data: ChargeBean)
}
