/*
 * Lets the user bind an Alipay account by entering an account, a real name and an ID card number,
 * then passing them to a BindAccountPresenter created for this screen. The bind button reads and
 * normalizes the three fields and calls the presenter. The presenter reports success through
 * showBindSuccess, which clears the loading state, notifies listeners on the shared LiveDataBus,
 * returns RESULT_OK and closes the screen.
 */
package com.draveno.tuiguangyi.ui.activity.money

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.presenter.BindAccountPresenter
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IBindAccountView
import java.util.Locale

class BindAliPayActivity : BaseActivity<BindAccountPresenter>(), IBindAccountView {

    /*设置布局*/
    override fun setLayoutId(): Int {
        return R.layout.bind_alipay_activity
    }

    /*初始化*/
    override fun init() {
        val bindAccountText = findViewById<TextView>(R.id.tv_title_text)
        bindAccountText.text = "绑定支付宝"
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_bindalipay_bind).setOnClickListener {
            // Taps are ignored whenever ClickUtils.isFastClick returns false, so the presenter is
            // not called for those taps.
            if (!ClickUtils.isFastClick()) return@setOnClickListener
            val bindAliPayAlipay =
                findViewById<EditText>(R.id.et_bindalipay_alipay).text.toString().trim()
            val bindAliPayRealName =
                findViewById<EditText>(R.id.et_bindalipay_realname).text.toString().trim()
            // Locale.ROOT keeps the uppercase conversion independent of the device language, so a
            // Turkish locale cannot turn "i" into a dotted capital.
            val bindAliPayIDCard =
                findViewById<EditText>(R.id.et_bindalipay_idcard).text.toString().trim()
                    .toUpperCase(Locale.ROOT)
            // The fields are not checked here, so an empty field reaches the presenter as an empty
            // string.
            mPresenter?.bindAliPay("1", bindAliPayAlipay, bindAliPayRealName, bindAliPayIDCard)
        }
    }

    /*设置需要padding的View*/
    override fun setPaddingView(): View {
        return findViewById<LinearLayout>(R.id.ll_bindalipay)
    }

    /*绑定P层*/
    override fun setPresenter(): BindAccountPresenter {
        return BindAccountPresenter(this)
    }


    override fun showBindSuccess() {
        hideLoading()
        ToastUtils.show("绑定支付宝成功")
        // Observers registered on this key receive true.
        LiveDataBus.getInstance().with("is_bind_draw_info_success").value = true
        // The launching intent is returned unchanged as the result data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
