/*
 * Shows a web page in an embedded WebView, titled and addressed by the two intent extras that
 * start() puts in, and shows an error toast and finishes when the URL is null or blank. The page's
 * JavaScript calls named handlers on the webview bridge, each with a JSON string payload. One
 * handler shares an image to WeChat through ShareSDK, one saves an image after a storage
 * permission check, and three copy text to the clipboard, confirming with the invite dialog or a
 * toast. Download links go to an external app through a chooser. Back navigation, from the title
 * button or the back key, steps through page history before leaving.
 */
package com.draveno.tuiguangyi.ui.activity

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.ui.dialog.InvitaCopyDialog
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ToastUtils

import kotlinx.android.synthetic.main.webview_activity.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：内嵌网页
 */
class WebViewActivity : BaseActivity<BasePresenter<*>>() {

    private var title: String? = null
    private var url: String? = null
    /**
     * Looked up again on each share rather than at init, then used for the client and
     * authorization checks.
     */
    private var wechatPlatform: Platform? = null

    /**
     * Built on the first copy confirmation and reused afterwards; NONE mode skips locking, so it
     * relies on being read from a single thread.
     */
    private val invitaDialog by lazy(mode = LazyThreadSafetyMode.NONE) {
        InvitaCopyDialog(mContext).builder()
    }
    /**
     * Public and replaceable; shareImage attaches whatever listener is held here at the time of
     * each share.
     */
    var platformActionListener: PlatformActionListener = ShareCallback()

    override fun setLayoutId(): Int = R.layout.webview_activity

    override fun init() {
        title = intent.getStringExtra(KEY_TITLE)
        url = intent.getStringExtra(KEY_URL)

        tv_title_text.text = title

        // A missing extra gives null, which isNullOrBlank treats like a blank string, so both
        // cases show the toast and finish.
        if (!url.isNullOrBlank()) {
            webview.loadUrl(url!!)
        } else {
            ToastUtils.show("页面加载出错")
            finish()
        }

        // 针对下载文件进行监听
        webview.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent().apply {
                // ACTION_VIEW on the download URL lets another app, such as a browser, fetch the
                // file instead of the WebView.
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
            }
            // resolveActivity is null when no installed app can view the URL; then the toast asks
            // for a browser instead of opening the chooser.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(
                    Intent.createChooser(
                        intent,
                        "请选择浏览器"
                    )
                )
            } else {
                ToastUtils.show("请下载浏览器")
            }
        }

        // Js调起微信分享
        webview.registerHandler("shareWx") { data, _ ->
            if (!data.isNullOrBlank()) {
                try {
                    // Malformed JSON is only logged; optString returns an empty string instead of
                    // throwing when the imgUrl key is absent.
                    val jsonObject = JSONObject(data)
                    val imgUrl = jsonObject.optString("imgUrl")
                    shareImage(imgUrl)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Js调起保存图片
        webview.registerHandler("conserveImg") { data, _ ->
            if (!data.isNullOrBlank()) {
                try {
                    // The loading dialog is shown before parsing so that the finally block hides
                    // it on every path, including a JSON error.
                    LoadDialog.showLoading(mContext, "")
                    val jsonObject = JSONObject(data)
                    val imgUrl = jsonObject.optString("imgUrl")
                    // The callback saves the image only when WRITE_EXTERNAL_STORAGE is granted; on
                    // denial nothing is saved.
                    checkPermissions(ImageSavePermissionCallback(imgUrl), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    //延时关闭加载框
                    GlobalScope.launch {
                        // hideLoading runs after a fixed 500 ms delay in GlobalScope, which is not
                        // tied to this activity's lifecycle.
                        delay(500)
                        hideLoading()
                    }
                }
            }
        }

        //Js调起邀请复制
        webview.registerHandler("linkInvite") { data, _ ->
            if (!data.isNullOrBlank()) {
                try {
                    val jsonObject = JSONObject(data)
                    val content = jsonObject.optString("content")
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // setText replaces the whole clipboard with the content before the dialog
                    // confirms the copy.
                    cmb.setText(content)
                    invitaDialog.setContentText("邀请链接复制成功").show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Js调起SVIP返利码复制
        webview.registerHandler("codeInvite") { data, _ ->
            if (!data.isNullOrBlank()) {
                try {
                    val jsonObject = JSONObject(data)
                    // Same flow as linkInvite, but it reads the code key and shows its own
                    // confirmation text.
                    val code = jsonObject.optString("code")
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setText(code)
                    invitaDialog.setContentText("SVIP返利码复制成功").show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Js复制对应文案
        webview.registerHandler("copywriting") { data, _ ->
            if (!data.isNullOrBlank()) {
                try {
                    val jsonObject = JSONObject(data)
                    val content = jsonObject.optString("content")
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setText(content)
                    // Unlike the two invite handlers, this copy is confirmed with a toast rather
                    // than the dialog.
                    ToastUtils.show("内容已复制到剪切板")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }


        // Mirrors the back key: it steps back through page history first and closes the activity
        // only at the first page.
        iv_title_back.setOnClickListener {
            if (webview.canGoBack()) {
                webview.goBack()
            } else {
                finish()
            }
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key while history remains; otherwise the key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setPaddingView(): View {
        return ll_webview
    }

    /**
     * Returns null because this screen has no presenter; all of its work goes through the WebView
     * and its handlers.
     */
    override fun setPresenter(): BasePresenter<*>? = null

    /**
     * 分享图片至微信好友
     * @param imgUrl String 图片路径
     */
    private fun shareImage(imgUrl: String) {
        // Returns silently when ShareSDK has no WeChat platform, but shows a toast when the WeChat
        // app is not installed.
        wechatPlatform = ShareSDK.getPlatform(Wechat.NAME)
        if (wechatPlatform == null) {
            return
        }
        if (!wechatPlatform!!.isClientValid) {
            ToastUtils.show("微信未安装,请先安装微信")
            return
        }
        //微信分享
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        // Shares as an image only, using the URL from the page payload under a fixed title.
        val params = Platform.ShareParams().apply {
            title = "示例应用"
            imageUrl = imgUrl
            shareType = Platform.SHARE_IMAGE
        }
        // The listener is set before share so that the outcome toast from ShareCallback reaches
        // the user.
        platform.platformActionListener = platformActionListener
        platform.share(params)
        //清除授权信息
        if (wechatPlatform!!.isAuthValid) {
            wechatPlatform!!.removeAccount(true);
        }
    }


    companion object {
        /**
         * Extra keys read by init; start() writes both under the same names.
         */
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
        /**
         * Callable from Java as WebViewActivity.start and the way to open this screen with both
         * extras set.
         */
        @JvmStatic
        fun start(context: Context, title: String, url: String) {
            Intent(context, WebViewActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_URL, url)
                context.startActivity(this)
            }
        }
    }
}
