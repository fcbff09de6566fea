/*
 * Checks an account-binding form. Once the account, name and ID-card fields are all filled, it
 * shows a loading dialog and sends them to the bind model. Success is reported to the view, and
 * failure goes through showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.model.BindModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IBindAccountView

class BindAccountPresenter(mView: IBindAccountView) : BasePresenter<IBindAccountView>(mView) {

    private val bindModel: BindModelImpl by lazy(LazyThreadSafetyMode.NONE) { BindModelImpl() }

    fun bindAliPay(type: String, account: String?, name: String?, id_card: String?) {
        // Checks run in field order and stop at the first blank field, so each attempt shows only
        // one toast. Null and whitespace-only input both count as blank.
        if (account.isNullOrBlank()) {
            ToastUtils.show("请填写支付宝账号")
            return
        }
        if (name.isNullOrBlank()) {
            ToastUtils.show("请填写支付宝姓名")
            return
        }
        if (id_card.isNullOrBlank()) {
            ToastUtils.show("请填写正确的身份证号")
            return
        }
        LoadDialog.showLoading(context, "")
        bindModel.bindAliPay(type, account, name, id_card, object : IBaseModelListener<Any> {
            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }

            override fun onSuccess(data: Any) {
                mView?.showBindSuccess()
            }
        })
    }
}
