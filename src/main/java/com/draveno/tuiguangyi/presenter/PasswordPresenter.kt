/*
 * Checks password-reset input and sends it to two models: getCode requests an SMS code through
 * CodeModelImpl, and changePwd2 submits the new password through PasswordModelImpl. Both methods
 * check their inputs in a fixed order and stop at the first failure with a toast. The loading
 * dialog is shown only after every check passes. changePwd2 also needs a non-blank smsId, and its
 * toast asks the user to request a code first.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.model.CodeModelImpl
import com.draveno.tuiguangyi.model.PasswordModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IPasswordView

class PasswordPresenter(iPasswordView: IPasswordView) : BasePresenter<IPasswordView>(iPasswordView) {

    /**
     * Both models are created lazily, without locking, the first time they are used.
     */
    private val mPasswordModel: PasswordModelImpl by lazy(LazyThreadSafetyMode.NONE) {
        PasswordModelImpl()
    }
    private val mCodeModel: CodeModelImpl by lazy(LazyThreadSafetyMode.NONE) {
        CodeModelImpl()
    }

    /**
     * 获取验证码
     */
    fun getCode(state: String, areaCode: String?, phone: String?) {
        if (areaCode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        // The area code is known to be non-blank here, and the phone number is checked against it.
        if (!CheckUtils.isMobileNO(phone, areaCode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        LoadDialog.showLoading(context, "")
        mCodeModel.getUnLoginCode(state, areaCode, phone!!,
                object : IBaseModelListener<SmsCodeBean> {
                    override fun onSuccess(data: SmsCodeBean) {
                        mView?.showCodeSuccess(data)
                    }

                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }
                })
    }

    /**
     * 修改密码
     */
    fun changePwd2(areaCode: String?, phone: String?, code: String?, pwd: String?, smsId: String?) {
        if (areaCode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(phone, areaCode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        if (code.isNullOrBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // The length bounds are inclusive: a 5-character password is rejected, 6 or 20 characters
        // pass, and 21 characters are rejected.
        if (pwd.isNullOrBlank() || pwd.length < 6 || pwd.length > 20) {
            ToastUtils.show("密码长度为6-20位")
            return
        }
        if (smsId.isNullOrBlank()) {
            ToastUtils.show("请先获取验证码")
            return
        }
        // mMap belongs to the base presenter and is shared, so it is cleared first to keep keys
        // from an earlier request out of this one.
        mMap.clear()
        mMap["pcode"] = areaCode
        mMap["mobile"] = phone!!
        mMap["code"] = code
        mMap["password"] = pwd
        mMap["smsid"] = smsId
        LoadDialog.showLoading(context, "")
        mPasswordModel.changePwd(mMap, object : IBaseModelListener<Any> {
            override fun onSuccess(t: Any) {
                mView?.showChangeSuccess()
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
