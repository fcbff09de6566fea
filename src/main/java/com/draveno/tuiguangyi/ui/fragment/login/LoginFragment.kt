/*
 * Drives a login screen with two routes, handing off to an external app or moving to a user login
 * screen, and both need the agreement checkbox ticked. When the box is unchecked, a ProtocolDialog
 * with clickable agreement links must be accepted first. init builds the SpannableString once, so
 * it must run before any click shows the dialog. The external app returns through onNewIntent,
 * which stores the token and requests login info. createObserver then leaves this screen, and
 * opens the guidance screen as well when guideFlag is "1".
 */
package com.draveno.tuiguangyi.ui.fragment.login

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.LoginInfoBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.ui.dialog.ProtocolDialog
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.jump
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.openFmyApp
import com.draveno.tuiguangyi.viewmodel.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 登录
 */
class LoginFragment : BaseVmFragment<LoginViewModel>() {

    /**
     * Replaced each time the dialog is shown; only the latest instance is kept.
     */
    private var mProtocolDialog: ProtocolDialog? = null

    private lateinit var spannableString: SpannableString
    /**
     * The span offsets in init are found by searching this text, so both bracketed titles must
     * stay in it word for word.
     */
    private var text = "请您认真阅读《用户服务协议》和《隐私协议》的全部条款，接受后可开始使用我们的服务。"

    override fun createObserver() {
        // Null values are skipped; observing with viewLifecycleOwner stops delivery once the view
        // is destroyed.
        mViewModel.loginInfoData.observe(viewLifecycleOwner, Observer {
            it?.run {
                getLoginInfoSuccess(this)
            }
        })
    }

    override fun init() {
        spannableString = SpannableString(text)
        // The range covers the whole bracketed title including its marks: start is indexOf the
        // title, and end adds its length (8 characters here). If the title were missing, indexOf
        // would return -1 and setSpan would reject the range.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(mContext,"用户服务协议","https://help.example/archives/3001.html")
                }

                // Recolours the link with the theme colour in place of the default link colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(mContext, R.color.theme_orange)
                    ds.isUnderlineText = false//去除超链接的下划线
                }
            },
            text.indexOf("《用户服务协议》"),
            text.indexOf("《用户服务协议》") + "《用户服务协议》".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Same pattern as the first span, but it opens the privacy agreement page.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(mContext,"隐私协议","https://help.example/archives/3000.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(mContext, R.color.theme_orange)
                    ds.isUnderlineText = false//去除超链接的下划线
                }
            },
            text.indexOf("《隐私协议》"),
            text.indexOf("《隐私协议》") + "《隐私协议》".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    override fun lazyLoadData() {
    }

    override fun setPaddingView(): View = requireView().findViewById<LinearLayout>(R.id.ll_login)

    override fun setViewsOnclick() {
        requireView().findViewById<ImageView>(R.id.iv_login_back).click {
            nav(this).navigateUp()
        }
        requireView().findViewById<FrameLayout>(R.id.fl_login_register).click {
            nav(this).jump(R.id.action_loginFragment_to_registerFragment)
        }
        requireView().findViewById<FrameLayout>(R.id.fl_login_app).click {
            // An unchecked box routes the hand-off through the dialog, and accepting ticks the box
            // so later taps go straight through.
            if (!requireView().findViewById<CheckBox>(R.id.login_checkbox).isChecked) {
                mProtocolDialog = ProtocolDialog(mContext).build()
                    .setProtocolText(spannableString)
                    .setAgreeClick(View.OnClickListener {
                        requireView().findViewById<CheckBox>(R.id.login_checkbox).isChecked = true
                        toFmpAppLogin()
                    })
                mProtocolDialog?.show()
            } else {
                toFmpAppLogin()
            }
        }
        // Mirrors the external-app button, but its continuation moves to the user login screen.
        requireView().findViewById<FrameLayout>(R.id.fl_login_user).click {
            if (!requireView().findViewById<CheckBox>(R.id.login_checkbox).isChecked) {
                mProtocolDialog = ProtocolDialog(mContext).build()
                    .setProtocolText(spannableString)
                    .setAgreeClick(View.OnClickListener {
                        requireView().findViewById<CheckBox>(R.id.login_checkbox).isChecked = true
                        nav(this).jump(R.id.action_loginFragment_to_loginUserFragment)
                    })
                mProtocolDialog?.show()
            } else {
                nav(this).jump(R.id.action_loginFragment_to_loginUserFragment)
            }
        }
        // These direct links open the same two pages as the spans, without touching the checkbox.
        requireView().findViewById<TextView>(R.id.tv_login_fwxy).click {
            WebViewActivity.start(mContext,"用户服务协议","https://help.example/archives/3001.html")
        }
        requireView().findViewById<TextView>(R.id.tv_login_ysxy).click {
            WebViewActivity.start(mContext,"隐私协议","https://help.example/archives/3000.html")
        }
    }

    /**
     * Intents without extras are ignored. A missing or blank key only shows the failure toast.
     */
    fun onNewIntent(intent: Intent) {
        val bundle = intent.extras
        if (bundle != null) {
            val key = bundle.getString("SECOND_APP_KEY")
            if (!key.isNullOrBlank()) {
                // The token is cached before it is published to the event view model and before
                // login info is requested.
                MmkvCache.put("token", key)
                ToastUtils.show("登录成功")
                getEventViewModel().loginToken.value = key
                // The result arrives through loginInfoData and is handled in createObserver.
                mViewModel.getLoginInfo()
            } else {
                ToastUtils.show("授权失败")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getLoginInfoSuccess(bean: LoginInfoBean) {
        // Pops this screen first, then pushes guidance on top of the screen beneath; any other
        // flag value, null included, only goes back.
        if ("1" == bean.guideFlag) {
            nav(this).navigateUp()
            nav(this).jump(R.id.guidanceFragment)
        } else {
            nav(this).navigateUp()
        }
    }

    /**
     * 跳转外部应用登录，1 秒后关闭加载框
     */
    private fun toFmpAppLogin() {
        // The loading state is cleared after a fixed 1000 ms delay, not when the external app
        // responds.
        mViewModel.showLoading.value = true
        openFmyApp(this, "com.feemoo.activity.main.MainActivity", arrayOf("urikey"), arrayOf("login"))
        // This coroutine is not tied to the fragment lifecycle; the reset switches to the main
        // thread because LiveData.value must be set there.
        GlobalScope.launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                mViewModel.showLoading.value = false
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.fragment_login

}
