/*
 * Shows a web page full-screen in a WebView, with title, URL and a screen mode passed as intent
 * extras by start. init reads the extras, then loads the URL, or shows a toast and finishes when
 * the URL is blank. When the mode is "0" it requests landscape and sets the close button's
 * margins. It also turns JavaScript alerts into native dialogs and wires the close button. Back
 * presses are not passed to the base handling, so leaving goes through the close button.
 */
package com.draveno.tuiguangyi.ui.activity.home

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil
import kotlinx.android.synthetic.main.game_web_activity.*

class WebGameActivity : BaseActivity<BasePresenter<*>>() {

    companion object {
        private const val TITLE_KEY = "title"
        private const val URL_KEY = "url"
        private const val SCREEN_KEY = "screen"

        @JvmStatic
        fun start(context: Context, title: String, url: String, screen: String) {
            val intent = Intent(context, WebGameActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(SCREEN_KEY, screen)
            context.startActivity(intent)
        }
    }

    private var title: String? = null
    private var url: String? = null
    private var screen: String? = null

    override fun init() {
        StatusbarUtil.hideNavigationBarStatusBar(this)
        // Each of these fields is null if its extra was not put on the intent.
        title = intent.getStringExtra(TITLE_KEY)
        url = intent.getStringExtra(URL_KEY)
        screen = intent.getStringExtra(SCREEN_KEY)
        if (!url.isNullOrBlank()) {
            webview.loadUrl(url!!)
        } else {
            ToastUtils.show("页面加载出错")
            finish()
        }
        if("0" == screen)
        {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            val mLayoutParams = ll_close.layoutParams as FrameLayout.LayoutParams
            // setMargins takes pixels. Landscape uses a smaller top offset (60) than the other
            // mode (100).
            mLayoutParams.setMargins(40, 60, 40, 40);//4个参数按顺序分别是左上右下
        }else{
            val mLayoutParams = ll_close.layoutParams as FrameLayout.LayoutParams
            mLayoutParams.setMargins(40, 100, 40, 40);//4个参数按顺序分别是左上右下
        }
        webview.setWebChromeClient(object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // The dialog is built only while the activity is not finishing, because mContext
                // is the activity itself.
                if (!isFinishing) {
                    AlertDialog.Builder(mContext)
                            .setMessage(message)
                            .setNeutralButton("确定") { dialog, _ ->
                                dialog?.dismiss()
                                // Hides the system bars again after the dialog closes, as init
                                // does on start.
                                StatusbarUtil.hideNavigationBarStatusBar(this@WebGameActivity)
                            }
                            .show()
                    // Cancelling right away lets the page script continue without waiting for the
                    // dialog. Returning true tells the WebView the alert was handled, so it shows
                    // no dialog of its own.
                    result?.cancel()
                }
                return true
            }
        })
        ll_close.setOnClickListener {
            // Reads the current orientation from the resource configuration rather than from the
            // requested one.
            val o = mContext.resources.configuration.orientation
            if (o == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                finish()
            } else {
                finish()
            }
        }
    }

    override fun setPaddingView(): View? {
        return null
    }

    override fun setPresenter(): BasePresenter<*>? {
        return null
    }

    override fun setLayoutId(): Int {
        return R.layout.game_web_activity
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns false without calling super, so the default handling does not leave the
        // page. Every other key goes to the base class.
        return if(keyCode == KeyEvent.KEYCODE_BACK){

            false
        }else {
            super.onKeyDown(keyCode, event)
        }
    }
}
