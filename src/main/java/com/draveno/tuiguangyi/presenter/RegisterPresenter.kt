/*
 * Validates phone-registration input and, when it passes, sends it to the SMS-code and
 * registration models, reporting results to the bound IRegisterView. Each public method runs a
 * when-chain in which the first failing check shows one toast and ends the call. Only when every
 * check passes does it show the loading dialog and make the asynchronous request. checkCode and
 * register refuse to run without an smsid, so a code must be requested first. Both reuse the
 * inherited mMap and clear it before filling each request.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.model.CodeModelImpl
import com.draveno.tuiguangyi.model.RegisterModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IRegisterView

/**
 * 注册
 *
 */
class RegisterPresenter(mView: IRegisterView) : BasePresenter<IRegisterView>(mView) {
    /**
     * Models are built on first use with unsynchronized lazy initialization, so a presenter that
     * never sends codes never creates codeModel.
     */
    private val codeModel by lazy(LazyThreadSafetyMode.NONE) { CodeModelImpl() }
    private val registerModel by lazy(LazyThreadSafetyMode.NONE) { RegisterModelImpl() }

    /**
     * 未登录时获取验证码
     */
    fun getCode(
        state: String,
        pCode: String?,
        mobile: String?
    ) {
        when {
            // The region code is checked first because the mobile check is made against it; with
            // both missing, only the region toast appears.
            pCode.isNullOrBlank() -> {
                ToastUtils.show("请选择地区")
            }
            !CheckUtils.isMobileNO(mobile, pCode) -> {
                ToastUtils.show("请填写正确的手机号")
            }
            else -> {
                LoadDialog.showLoading(context, "")
                // mobile is asserted non-null here; this branch is reached only after isMobileNO
                // accepted the value. On success the SmsCodeBean goes to the view unchanged, and
                // errors go to the shared showFailure handler.
                codeModel.getUnLoginCode(state, pCode, mobile!!, object : IBaseModelListener<SmsCodeBean>{
                    override fun onSuccess(data: SmsCodeBean) {
                        mView?.showCodeSuccess(data)
                    }

                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }
                })
            }
        }
    }

    /**
     * 验证验证码只是验证验证码是否正确
     */
    fun checkCode(
        pcode: String?,
        mobile: String?,
        code: String?,
        smsid: String?
    ) {
        when {
            pcode.isNullOrBlank() -> {
                ToastUtils.show("请选择地区")
            }
            !CheckUtils.isMobileNO(mobile, pcode) -> {
                ToastUtils.show("请填写正确的手机号")
            }
            code.isNullOrBlank() -> {
                ToastUtils.show("请输入验证码")
            }
            // A missing smsid means no code was requested in this flow, so validation is refused
            // even when a code has been typed.
            smsid.isNullOrBlank() -> {
                ToastUtils.show("请先获取验证码")
            }
            else -> {
                LoadDialog.showLoading(context, "")
                // mMap is shared across requests, so clearing it keeps fields from an earlier
                // register call, such as username or password, out of this request.
                mMap.clear()
                mMap["pcode"] = pcode
                mMap["mobile"] = mobile!!
                mMap["code"] = code
                mMap["smsid"] = smsid
                registerModel.checkCode(mMap, object : IBaseModelListener<Any>{
                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }

                    // The response body is ignored; reaching onSuccess is itself the signal that
                    // the code matched.
                    override fun onSuccess(data: Any) {
                        mView?.validateCodeSuccess()
                    }
                })
            }
        }
    }

    /**
     * 注册
     */
    fun register(
        pcode: String?,
        mobile: String?,
        username: String?,
        password: String?,
        code: String?,
        smsid: String?,
        inviteCode: String?
    ) {
        when {
            pcode.isNullOrBlank() -> {
                ToastUtils.show("请选择地区")
            }
            !CheckUtils.isMobileNO(mobile, pcode) -> {
                ToastUtils.show("请填写正确的手机号")
            }
            // Bounds are inclusive: a 1-character name is rejected, 2 and 20 characters pass, and
            // 21 fails. The isNullOrBlank contract lets length be read without a further null
            // check.
            username.isNullOrBlank() || username.length < 2 || username.length > 20 -> {
                ToastUtils.show("帐号长度为2-20位")
            }
            // The same inclusive rule applies to the password with a range of 6 to 20 characters,
            // so a 5-character password stops here.
            password.isNullOrBlank() || password.length < 6 || password.length > 20 -> {
                ToastUtils.show("密码长度为6-20位")
            }
            code.isNullOrBlank() -> {
                ToastUtils.show("请输入验证码")
            }
            smsid.isNullOrBlank() -> {
                ToastUtils.show("请先获取验证码")
            }
            else -> {
                // Unlike checkCode, the map is filled before the loading dialog appears, and all
                // seven fields go out in one request.
                mMap.clear()
                mMap["pcode"] = pcode
                mMap["mobile"] = mobile!!
                mMap["username"] = username
                mMap["password"] = password
                mMap["code"] = code
                mMap["smsid"] = smsid
                mMap["inviteCode"] = inviteCode!!
                LoadDialog.showLoading(context, "")
                registerModel.register(mMap, object : IBaseModelListener<Any>{
                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }

                    override fun onSuccess(data: Any) {
                        mView?.showRegisterSuccess()
                    }
                })
            }
        }
    }
}
