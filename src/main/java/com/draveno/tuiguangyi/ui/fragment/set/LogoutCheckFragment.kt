/*
 * Runs the SMS check before an account logout. The fragment shows the account and phone passed in
 * its arguments and asks the view model for an SMS code. Each smsData result stores the message id
 * and starts a 60-second countdown on the send button. The next button requires a sent SMS and an
 * entered code before calling checkLogout. When isCheck emits true, the fragment leaves itself and
 * jumps to logoutMsgFragment with both values.
 */
package com.draveno.tuiguangyi.ui.fragment.set

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.ui.widget.ClearEditText
import com.draveno.tuiguangyi.utils.TextUtil
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.jumpHasOptions
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.viewmodel.LogoutCheckViewModel

class LogoutCheckFragment : BaseVmFragment<LogoutCheckViewModel>() {

    /**
     * Set only by startCountdown; while empty, the next button refuses to check and asks the user
     * to send an SMS first.
     */
    private var msgId: String? = null
    /**
     * Refreshed from the input on every next click; navigateToMsgPage later forwards it.
     */
    private var uCode: String? = null

    companion object {
        const val ACCOUNT_KEY = "bundle_account"
        const val PHONE_KEY = "bundle_phone"
    }

    /**
     * Built on the first successful send and reused for later sends.
     */
    private var timer: CountDownTime? = null

    override fun setLayoutId(): Int = R.layout.fragment_logout_check
    override fun lazyLoadData() {}

    override fun init() {
        val topTitleTxtv = requireView().findViewById<TextView>(R.id.tv_title_text)!!
        topTitleTxtv.text = "注销申请"
        val arg = arguments
        if (arg != null) {
            val account = arg.getString(ACCOUNT_KEY)
            val phone = arg.getString(PHONE_KEY)
            val accountTxtv = requireView().findViewById<TextView>(R.id.tv_account)!!
            accountTxtv.text = account
            val phoneTxtv = requireView().findViewById<TextView>(R.id.tv_phone_number)!!
            phoneTxtv.text = phone
        }
        val nextBtn = requireView().findViewById<TextView>(R.id.tv_next)!!
        val edCode = requireView().findViewById<ClearEditText>(R.id.edCode)!!
        TextUtil.changeLoginButtonBg(nextBtn, edCode)
    }

    override fun setPaddingView(): View {
        return requireView().findViewById<LinearLayout>(R.id.ll_logout)!!
    }

    override fun createObserver() {
        // Every SMS result starts the countdown again and replaces msgId.
        mViewModel.smsData.observe(viewLifecycleOwner, {
            startCountdown(it)
        })
        // Only true navigates; a false result does nothing here.
        mViewModel.isCheck.observe(viewLifecycleOwner, {
            if (it) navigateToMsgPage()
        })
    }

    override fun setViewsOnclick() {
        //返回
        val backImgv = requireView().findViewById<ImageView>(R.id.iv_title_back)!!
        backImgv.click {
            nav().navigateUp()
        }
        //发送验证码
        val sendCodeBtn = requireView().findViewById<TextView>(R.id.send_code_btn)!!
        sendCodeBtn.click {
            mViewModel.getSmsCode()
        }

        //校验验证码
        val nextBtn = requireView().findViewById<TextView>(R.id.tv_next)!!
        nextBtn.click {
            val edCode = requireView().findViewById<ClearEditText>(R.id.edCode)!!
            uCode = edCode.text.toString().trim()
            // The SMS check comes first, so a typed code is ignored until a message id exists.
            if (TextUtils.isEmpty(msgId)) {
                ToastUtils.show("请先发送验证码短信")
                return@click
            } else if (TextUtils.isEmpty(uCode)) {
                ToastUtils.show("请输入验证码")
                return@click
            } else {
                // Both values were checked non-empty just above.
                mViewModel.checkLogout(msgId!!, uCode!!)
            }
        }
    }

    /**
     * 验证码发送成功，记录短信id并开始倒计时
     */
    private fun startCountdown(bean: SmsCodeBean) {
        msgId = bean.msgid
        // The timer is built once, so it is registered as a lifecycle observer only once, on the
        // fragment's own lifecycle rather than the view's.
        if (timer == null) {
            timer = CountDownTime(
                mContext,
                view?.findViewById<TextView>(R.id.send_code_btn),
                60 * 1000,
                1000
            )
            lifecycle.addObserver(timer!!)
        }
        timer?.start()
    }

    private fun navigateToMsgPage() {
        //设置导航，跳转
        nav().navigateUp()
        val navController = nav()
        val bundle = Bundle()
        bundle.putString("bundle_msgid", msgId)
        bundle.putString("bundle_ucode", uCode)
        navController.jumpHasOptions(
            R.id.logoutMsgFragment,
            bundle
        )
    }

    /**
     * Disables the send button while counting down and shows the remaining whole seconds. For
     * example, millisUntilFinished 59400 gives 59400 / 1000 = 59, shown as "59s后重新获取".
     */
    class CountDownTime(
        var context: Context?,
        var view: View?,
        millisInFuture: Long, countDownInterval: Long
    ) :
        CountDownTimer(millisInFuture, countDownInterval), LifecycleObserver {
        /**
         * Stops ticking when the owner is destroyed and drops the view and context so later
         * callbacks skip their UI work.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onActivityDestroy(owner: LifecycleOwner) {
            cancel()
            view = null
            context = null
        }

        override fun onFinish() {
            // Re-enables the button for a new send only if the view and context were not cleared
            // on destroy.
            if (view != null && context != null) {
                view!!.isClickable = true
                (view as TextView).text = ("重新发送")
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // The button stays unclickable on every tick, so a repeat request waits for onFinish.
            if (view != null && context != null) {
                view!!.isClickable = false
                (view as TextView).text = (millisUntilFinished / 1000).toString() + "s" + "后重新获取"
            }
        }
    }
}
