/*
 * Checks input for changing an account's phone number, sends it to the model objects and reports
 * the outcome to the view. There are three steps. getOldPhoneCode requests a code for the current
 * number through getLoginCode, and getNewPhoneCode requests one for the new number through
 * getUnLoginCode. changePhone then submits both numbers with their codes and smsids in one
 * request. Each method stops at the first failed check with a toast, shows a loading dialog before
 * the request, and sends errors to showFailure.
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
import com.draveno.tuiguangyi.view.IChangePhoneView

class ChangePhonePresenter(mView: IChangePhoneView) : BasePresenter<IChangePhoneView>(mView) {
    /**
     * The models are created on first use without synchronization, so the presenter is assumed to
     * be used from one thread.
     */
    private val bindModel by lazy(LazyThreadSafetyMode.NONE) { BindModelImpl() }
    private val codeModel by lazy(LazyThreadSafetyMode.NONE) { CodeModelImpl() }
    /**
     * The region code is checked first because isMobileNO validates the number against pcode. The
     * mobile!! assumes that isMobileNO returned false for a null number.
     */
    fun getOldPhoneCode(pcode: String?, mobile: String?) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        LoadDialog.showLoading(context, "")
        codeModel.getLoginCode(pcode, mobile!!, object : IBaseModelListener<SmsCodeBean> {
            override fun onSuccess(data: SmsCodeBean) {
                mView?.showOldCodeSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * Runs the same checks as getOldPhoneCode. state is passed unchanged to getUnLoginCode.
     */
    fun getNewPhoneCode(state: String, pcode: String?, mobile: String?) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        LoadDialog.showLoading(context, "")
        codeModel.getUnLoginCode(state, pcode, mobile!!, object : IBaseModelListener<SmsCodeBean> {
            override fun onSuccess(data: SmsCodeBean) {
                mView?.showNewCodeSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * The checks run in a fixed order: regions, numbers, codes, then smsids. Each check covers the
     * old and the new value together, so a single toast can stand for either field.
     */
    fun changePhone(state: String, pcode: String?, mobile: String?, code: String?, smsid: String?,
                    edit_pcode: String?, edit_mobile: String?, edit_code: String?, edit_smsid: String?) {
        if (pcode.isNullOrBlank() || edit_pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        // Each number is validated against its own region code, so the old and new numbers may
        // belong to different regions.
        if (!CheckUtils.isMobileNO(mobile, pcode) || !CheckUtils.isMobileNO(edit_mobile, edit_pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        if (code.isNullOrBlank() || edit_code.isNullOrBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // A blank smsid means no code was requested for that number, so the toast asks for a code
        // first.
        if (smsid.isNullOrBlank() || edit_smsid.isNullOrBlank()) {
            ToastUtils.show("请先获取验证码")
            return
        }
        // mMap is shared state from the base class. Clearing it keeps keys from an earlier request
        // out of this one.
        mMap.clear()
        mMap["state"] = state
        mMap["pcode"] = pcode
        mMap["mobile"] = mobile!!
        mMap["code"] = code
        mMap["smsid"] = smsid
        mMap["edit_pcode"] = edit_pcode
        mMap["edit_mobile"] = edit_mobile!!
        mMap["edit_code"] = edit_code
        mMap["edit_smsid"] = edit_smsid
        LoadDialog.showLoading(context, "")
        bindModel.changePhone(mMap, object : IBaseModelListener<Any> {
            override fun onSuccess(data: Any) {
                mView?.showChangeSuccess()
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
