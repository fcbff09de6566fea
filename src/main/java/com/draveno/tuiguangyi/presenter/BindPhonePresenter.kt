/*
 * Handles the two steps of binding a phone. getCode asks the code model for an SMS code, and
 * bindPhone sends that code with its smsid through the bind model. Both check the region and
 * number the same way before showing a loading dialog, and both stop with a toast at the first bad
 * field. bindPhone will not run without an smsid, and its toast tells the user to get a code
 * first.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.model.BindModelImpl
import com.draveno.tuiguangyi.model.CodeModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IBindPhoneView

class BindPhonePresenter(mView: IBindPhoneView) : BasePresenter<IBindPhoneView>(mView) {

    private val bindModel: BindModelImpl by lazy(LazyThreadSafetyMode.NONE) { BindModelImpl() }
    private val codeModel: CodeModelImpl by lazy(LazyThreadSafetyMode.NONE) { CodeModelImpl() }

    fun getCode(state: String, pcode: String?, mobile: String?) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        // The non-null assertion on mobile below depends on isMobileNO returning false for a null
        // number. Validity is judged together with the chosen region code.
        if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        LoadDialog.showLoading(context, "")
        codeModel.getUnLoginCode(state, pcode, mobile!!, object : IBaseModelListener<SmsCodeBean> {
            override fun onSuccess(data: SmsCodeBean) {
                mView?.showCodeSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun bindPhone(state: String, pcode: String?, mobile: String?, code: String?, smsid: String?) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        if (code.isNullOrBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        if (smsid.isNullOrBlank()) {
            ToastUtils.show("请先获取验证码")
            return
        }
        // Clearing the inherited mMap first keeps keys from an earlier request out of this one.
        mMap.clear()
        mMap.put("state", state)
        mMap.put("pcode", pcode)
        mMap.put("mobile", mobile!!)
        mMap.put("code", code)
        mMap.put("smsid", smsid)
        // The loading dialog is shown only after every check passes, so a rejected form never
        // opens it.
        LoadDialog.showLoading(context, "")
        bindModel.bindPhone(mMap, object : IBaseModelListener<Any> {
            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }

            override fun onSuccess(data: Any) {
                mView?.showBindSuccess()
            }
        })
    }
}
