/*
 * Loads withdrawal info and submits withdrawal requests through the draw model, checking the
 * amount locally before any request. Results go to the view's callbacks and errors go to
 * showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.model.DrawModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IDrawView

/**
 * 提现页面 Presenter
 */
class DrawPresenter(mView: IDrawView) : BasePresenter<IDrawView>(mView) {

    private val mDrawModel by lazy { DrawModelImpl() }

    /**
     * 加载提现信息
     */
    fun getDrawData() {
        mDrawModel.getDrawData(object : IBaseModelListener<DrawBean> {
            override fun onSuccess(data: DrawBean) {
                mView?.showDrawData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 提交提现
     */
    fun draw(state: String, amount: String?, balance: String?, min_draw_amount: String) {
        when {
            amount.isNullOrBlank() || amount.toDoubleOrNull() == null || amount.toDouble() < min_draw_amount.toDouble() -> {
                ToastUtils.show("每笔最低提现${min_draw_amount}元")
            }
            // For example, amount "50" against balance "30" is rejected here, while an amount
            // equal to the balance passes.
            balance.isNullOrBlank() || amount.toDouble() > balance.toDouble() -> {
                ToastUtils.show("可提现金额不足")
            }
            else -> {
                // Only requests that pass both checks open the loading dialog.
                LoadDialog.showLoading(context, "")
                mDrawModel.draw(state, amount, object : IBaseModelListener<Any> {
                    override fun onSuccess(data: Any) {
                        mView?.onDrawSuccess()
                    }

                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }
                })
            }
        }
    }
}
