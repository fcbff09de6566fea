/*
 * Shows a confirmation screen for a scanned login request. start() packs the scanned content and a
 * type into the launch intent, and init() reads the content back and routes the close, cancel and
 * confirm views to onClick. Confirming passes the content to the presenter's loginPC, and the
 * presenter calls back through showLoginSuccess, which toasts and closes the screen.
 */
package com.draveno.tuiguangyi.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.presenter.ScanLoginPresenter
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IScanLoginView
import kotlinx.android.synthetic.main.scan_login_activity.*

class ScanLoginActivity : BaseActivity<ScanLoginPresenter>(), IScanLoginView {

    private var content: String? = null

    override fun init() {
        // The literal must match CONTENT_KEY in start(). If the activity is launched without that
        // extra, content stays null and is passed to loginPC as null.
        content = intent.getStringExtra("content")
        iv_scanlogin_close.setOnClickListener(this)
        tv_scanlogin_confirm.setOnClickListener(this)
        tv_scanlogin_cancel.setOnClickListener(this)
    }

    override fun showLoginSuccess() {
        ToastUtils.show("登录成功")
        finish()
    }

    override fun onClick(v: View?) {
        // Returns early whenever isFastClick() is false, so every action below is gated by it,
        // including the login request.
        if (!ClickUtils.isFastClick()) return
        when (v) {
            iv_scanlogin_close, tv_scanlogin_cancel -> finish()
            // The safe call means nothing is sent if the presenter reference is null.
            tv_scanlogin_confirm -> mPresenter?.loginPC(content)
        }
    }

    override fun setPaddingView(): View {
        return ll_scanlogin
    }

    override fun setPresenter(): ScanLoginPresenter {
        return ScanLoginPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.scan_login_activity
    }

    companion object {

        /**
         * These keys are the only contract between start() and init().
         */
        private const val CONTENT_KEY    = "content"
        private const val TYPE_KEY       = "type"

        @JvmStatic
        fun start(context: Context, scanContent: String, type: String) {
            val intent = Intent(context, ScanLoginActivity::class.java)
            intent.putExtra(CONTENT_KEY, scanContent)
            intent.putExtra(TYPE_KEY, type)
            context.startActivity(intent)
        }
    }
}
