/*
 * Checks a recharge amount and submits it through ChargeModelImpl. The resulting ChargeBean goes
 * to the view, and errors go to showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.model.ChargeModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IChargeView

class ChargePresenter(mView: IChargeView) : BasePresenter<IChargeView>(mView) {
    private val chargeModel by lazy(LazyThreadSafetyMode.NONE) { ChargeModelImpl() }
    /**
     * Input "abc" parses to null and becomes 0.0, so it is rejected, as is "-5". Input "0.01"
     * passes. The original string, not the parsed number, is what gets sent.
     */
    fun charge(state: String, amount: String?) {
        // Non-numeric input is treated like an empty amount
        if (amount.isNullOrBlank() || (amount.toDoubleOrNull() ?: 0.0) <= 0) {
            ToastUtils.show("请输入充值金额")
            return
        }
        LoadDialog.showLoading(context, "")
        chargeModel.charge(state, amount, object : IBaseModelListener<ChargeBean> {
            override fun onSuccess(data: ChargeBean) {
                mView?.showChargeSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
