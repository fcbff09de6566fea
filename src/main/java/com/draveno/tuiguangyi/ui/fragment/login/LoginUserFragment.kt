/*
 * Runs a login screen that toggles between a password form and an SMS-code form and sends the
 * chosen login through LoginUserViewModel. login() picks pwdToLogin or phoneToLogin from
 * loginType. A code request comes back through smsData, which stores smsId for the phone login and
 * starts a countdown. A login result saves the token, then asks for login info, which decides
 * where navigation goes. An area code picked on another screen returns over LiveDataBus and
 * updates areaCode and areaId.
 */
package com.draveno.tuiguangyi.ui.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.AreaCodeBean
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.LoginInfoBean
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.ui.widget.CountDownTime
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.invisible
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.onDownAction
import com.draveno.tuiguangyi.utils.ext.setColor
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.utils.ext.visible
import com.draveno.tuiguangyi.utils.hide.HideIMEUtil
import com.draveno.tuiguangyi.viewmodel.LoginUserViewModel
import kotlinx.android.synthetic.main.fragment_login_user.*

/**
 * 用户登录
 */
class LoginUserFragment : BaseVmFragment<LoginUserViewModel>() {
    override fun setLayoutId(): Int = R.layout.fragment_login_user

    // Sent with both getCode and phoneToLogin; only an accepted area_select event replaces it.
    private var areaCode: String = "+86" // 默认中国大陆区号
    // Passed to the area picker as bundle_id.
    private var areaId: String = "1" // 默认区号列表id
    // Holds the form state and is also the first argument of both login calls; login() sends a
    // request only for "1" or "2".
    private var loginType: String = "1" // 1 密码登录 2 短信登录
    // Stays empty until a code request returns a non-blank sms_id, so a phone login sent before
    // that carries an empty smsId.
    private var smsId: String = ""
    private var countDownTime: CountDownTime? = null // 验证码倒计时

    // Clones the inflater in a ContextThemeWrapper so this fragment's views inflate with
    // FeemooTheme.
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        val localInflater =  layoutInflater.cloneInContext(
            ContextThemeWrapper(requireContext(), R.style.FeemooTheme)
        )
        return localInflater
    }

    override fun setPaddingView(): View = ll_login

    override fun setViewsOnclick() {
        iv_login_back.click { nav().navigateUp() }
        // 密码登录
        tv_login_pwdLogin.click {
            tv_login_pwdLogin.setColor(R.color.theme_blue)
            tv_login_phoneLogin.setColor(R.color.gray)
            v_login_pwdLogin.visible()
            v_login_phoneLogin.invisible()
            et_login_username.visible()
            ll_login_password.visible()
            ll_login_phone.gone()
            ll_login_code.gone()
            // Mirrors phoneLoginForm() in reverse, with the same colour, underline and field
            // toggles.
            loginType = "1"
        }
        // 短信登录
        tv_login_phoneLogin.click { phoneLoginForm() }
        // A view rebuilt on the way back (from the area picker) shows the form of the kept loginType.
        if ("2" == loginType) phoneLoginForm()
        // 选择区号
        tv_login_area.click {
            val bundle = Bundle()
            bundle.putString("bundle_id", areaId)
            // The area observer accepts an event only when its className equals this class's
            // simple name.
            bundle.putString("bundle_class", TAG)
            nav().jump(R.id.action_loginUserFragment_to_areaCodeFragment, bundle)
        }
        // 获取验证码
        tv_login_getCode.click {
            // Without a connection the tap does nothing, and no message is shown.
            if (NetWorkUtils.isNetConnected(mContext)) {
                // The phone text is sent as typed, with no check before the request.
                mViewModel.getCode("2", areaCode, et_login_phone.textString())
            }
        }
        // 忘记密码
        tv_login_forgetPwd.click {
            nav().jump(R.id.action_loginUserFragment_to_forgetPwdFragment)
        }
        // 登录
        tv_login_login.click { login() }
    }

    // Pressing Enter in the password field or the code field hides the keyboard and submits with
    // the current loginType.
    override fun init() {
        et_login_password.onDownAction {
            // 键盘回车
            HideIMEUtil.hideIme(requireActivity())
            login()
        }
        et_login_code.onDownAction {
            // 键盘回车
            HideIMEUtil.hideIme(requireActivity())
            login()
        }
    }

    // The view-model observers are tied to viewLifecycleOwner, so each new view registers them
    // again; null values are skipped.
    override fun createObserver() {
        mViewModel.smsData.observe(viewLifecycleOwner) {
            if (it != null) {
                handleSmsCode(it)
            }
        }

        mViewModel.loginData.observe(viewLifecycleOwner) {
            if (it != null) {
                handleLogin(it)
            }
        }

        mViewModel.loginInfoData.observe(viewLifecycleOwner) {
            if (it != null) {
                handleLoginInfo(it)
            }
        }

        // Observed with the fragment itself as owner, so this subscription is not tied to the
        // view. The tel and tel_id values are asserted non-null, so an accepted event with either
        // missing throws.
        LiveDataBus.getInstance().with("area_select", AreaCodeBean::class.java, false).observe(this) {
            if (it != null && it.className == javaClass.simpleName) {
                this.areaCode = it.tel!!
                this.areaId = it.tel_id!!
                tv_login_area.text = areaCode
            }
        }
    }

    // 短信登录
    private fun phoneLoginForm() {
        tv_login_phoneLogin.setColor(R.color.theme_blue)
        tv_login_pwdLogin.setColor(R.color.gray)
        v_login_phoneLogin.visible()
        v_login_pwdLogin.invisible()
        et_login_username.gone()
        ll_login_password.gone()
        ll_login_phone.visible()
        ll_login_code.visible()
        loginType = "2"
    }

    // 登录
    private fun login() {
        // Any loginType other than "1" or "2" falls through and nothing is sent.
        if ("1" == loginType) {
            if (NetWorkUtils.isNetConnected(mContext)) {
                mViewModel.pwdToLogin(
                    loginType, // 登录类型
                    et_login_username.textString(), // 账号
                    et_login_password.textString() // 密码
                )
            }
        } else if ("2" == loginType) {
            if (NetWorkUtils.isNetConnected(mContext)) {
                mViewModel.phoneToLogin(
                    loginType, // 登录类型
                    areaCode, // 区号
                    et_login_phone.textString(), // 手机号
                    et_login_code.textString(), // 验证码
                    smsId // 短信id
                )
            }
        }
    }

    // 验证码
    private fun handleSmsCode(bean: SmsCodeBean) {
        val smsId = bean.sms_id
        // On a blank sms_id the earlier smsId and timer are left as they were.
        if (smsId.isNullOrBlank()) {
            ToastUtils.show("验证码无效")
            return
        }
        this.smsId = smsId

        if (countDownTime == null) {
            // Created once per view and registered as an observer of the view lifecycle. Later
            // successful code requests restart the same 60 s timer, ticking every 1000 ms.
            countDownTime = CountDownTime(mContext, tv_login_getCode, 60 * 1000L, 1000L, R.color.theme_blue)
            viewLifecycleOwner.lifecycle.addObserver(countDownTime!!)
        }
        countDownTime?.start()
    }

    // 登录
    private fun handleLogin(bean: LoginBean) {
        val token = bean.token
        // A blank token ends here without a message, so the user stays on the form.
        if (token.isNullOrBlank()) {
            return
        }
        MmkvCache.put("token", token)
        // only_id is asserted non-null, so a token with no only_id throws after the token is
        // already stored.
        MmkvCache.put("only_id", bean.only_id!!)
        // Publishes the token to the shared event view model before the info request, so observers
        // there see the new login first.
        getEventViewModel().tokenData.value = token
        // Its result arrives through loginInfoData and is handled by handleLoginInfo.
        mViewModel.getLoginInfo()
    }

    // 登录信息
    private fun handleLoginInfo(bean: LoginInfoBean) {
        // popBackStack with inclusive true removes loginFragment and everything above it. When
        // guideFlag is "1", the guidance screen is then pushed; otherwise the user lands on
        // whatever was below the login screen.
        if ("1" == bean.guideFlag) { // 是否需要首次引导，1 是
            nav().popBackStack(R.id.loginFragment, true)
            nav().jump(R.id.guidanceFragment)
        } else {
            nav().popBackStack(R.id.loginFragment, true)
        }
    }

    override fun lazyLoadData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the next view create a fresh timer bound to its own
        // tv_login_getCode and view lifecycle.
        countDownTime = null
    }
}
