/*
 * Checks login and verification-code input locally. The first failed check shows a toast and
 * returns, so no loading dialog or request follows. Account login and SMS login both fill the
 * shared mMap and send it through the same mLoginModel.login call, so the request kind is set only
 * by the keys present and the state value. getCode requests a code through the model's unlogged-in
 * code call. getLoginInfo fetches data with no dialog of its own, and on error it both reports the
 * failure and calls hideLoading.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.LoginInfoBean
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.model.CodeModelImpl
import com.draveno.tuiguangyi.model.LoginModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.ILoginUserView

/**
 * 登录
 *
 */
class LoginPresenter(mView: ILoginUserView) : BasePresenter<ILoginUserView>(mView) {

    /**
     * 登录model
     */
    private val mLoginModel: LoginModelImpl by lazy(LazyThreadSafetyMode.NONE) { LoginModelImpl() }

    /**
     * 验证码model
     */
    private val mCodeModel: CodeModelImpl by lazy(LazyThreadSafetyMode.NONE) { CodeModelImpl() }

    /**
     * 账号登录
     * @param state String
     * @param username String?
     * @param password String?
     */
    fun pwdToLogin(state: String, username: String?, password: String?) {
        // The checks run in order: blank account, account length, blank password, then password
        // length.
        if (username == null || username.isBlank()) {
            ToastUtils.show("请输入账号")
            return
        }
        // Length is counted in UTF-16 chars. "a" (1) is rejected, while 2 to 20 chars pass and 21
        // fails.
        if (username.length < 2 || username.length > 20) {
            ToastUtils.show("帐号长度为2-20位")
            return
        }
        if (password == null || password.isBlank()) {
            ToastUtils.show("请输入密码")
            return
        }
        // A password like "12345" (5) is rejected and "123456" (6) is accepted, with an upper
        // limit of 20.
        if (password.length < 6 || password.length > 20) {
            ToastUtils.show("密码长度为6-20位")
            return
        }
        // mMap is shared between calls, so it is cleared first. This stops pcode, mobile, code and
        // smsid from an earlier SMS login from being sent along with the username.
        mMap.clear()
        mMap["state"] = state
        mMap["username"] = username
        mMap["password"] = password
        // The dialog only appears once every check has passed.
        LoadDialog.showLoading(context, "")
        mLoginModel.login(mMap, object : IBaseModelListener<LoginBean> {
            override fun onSuccess(data: LoginBean) {
                mView?.showLogin(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 获取验证码
     * @param state String
     * @param pcode String
     * @param mobile String
     */
    fun getCode(state: String, pcode: String?, mobile: String?) {
        if (pcode == null || pcode.isBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        // mobile goes in as it is and may be null. The later mobile!! throws NullPointerException
        // if a null mobile ever gets past this check.
        if (CheckUtils.isMobileNO(mobile, pcode).not()) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        LoadDialog.showLoading(context, "")
        // state is forwarded unchanged to pick the code request.
        mCodeModel.getUnLoginCode(state, pcode, mobile!!, object : IBaseModelListener<SmsCodeBean> {
            override fun onSuccess(data: SmsCodeBean) {
                mView?.showSmsCode(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 短信登录
     */
    fun phoneToLogin(state: String, pcode: String?, mobile: String?, code: String?, smsid: String?) {
        if (pcode == null || pcode.isBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (CheckUtils.isMobileNO(mobile, pcode).not()) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        if (code == null || code.isBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // A blank smsid stops here with a prompt to get a code first, even when a code was typed
        // in.
        if (smsid == null || smsid.isBlank()) {
            ToastUtils.show("请先获取验证码")
            return
        }
        // Clearing first stops a username and password left from an account login from being mixed
        // into this request.
        mMap.clear()
        mMap["state"] = state
        mMap["pcode"] = pcode
        mMap["mobile"] = mobile!!
        mMap["code"] = code
        mMap["smsid"] = smsid
        LoadDialog.showLoading(context, "")
        mLoginModel.login(mMap, object : IBaseModelListener<LoginBean> {
            override fun onSuccess(data: LoginBean) {
                mView?.showLogin(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 获取登录返回数据
     */
    fun getLoginInfo() {
        mLoginModel.getLoginInfo(object : IBaseModelListener<LoginInfoBean> {
            override fun onSuccess(data: LoginInfoBean) {
                mView?.showLoginInfo(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
                // Only this error path calls hideLoading, and it does so after showFailure.
                mView?.hideLoading()
            }
        })
    }
}
