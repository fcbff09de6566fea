/*
 * Each callback receives one response for the benefits hall: the hall data, a sign-in result, an
 * exchange or the invitation link; showNewHandTaskFinished carries no data.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.BenefitsHallBean
import com.draveno.tuiguangyi.bean.ExchangeBean
import com.draveno.tuiguangyi.bean.InvitedBean
import com.draveno.tuiguangyi.bean.SignBean

/**
 * 福利大厅界面
 */
interface IBenefitsHallView : IBaseView {
    fun showBenefitsHall(data: BenefitsHallBean)

    fun showSign(data: SignBean)

    fun showExchange(data: ExchangeBean)

    fun showInvitedLink(data: InvitedBean)

    fun showNewHandTaskFinished()
}
