/*
 * Hosts a BridgeWebView that loads a page URL passed in through start, and lets the page's
 * JavaScript call named native handlers. The URL travels as an intent extra; init reads it and
 * loads it, or closes the screen when it is missing or blank, then registers five bridge handlers.
 * Two handlers build ShareSDK web-page shares to WeChat friends or Moments, and copy the link to
 * the clipboard when the client check fails. The others send the stored token and bar heights to
 * the page, copy a link, or close the screen. The back key walks the web history before leaving.
 */
package com.draveno.tuiguangyi.ui.activity.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseActivity
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ClipBoardUtil
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil
import com.draveno.tuiguangyi.viewmodel.GeneralViewModel
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class WebFriendActivity : BaseActivity<GeneralViewModel>() {


    /**
     * Set once in init from the intent extra; null when the activity was started without the
     * URL_KEY extra.
     */
    private var url: String? = null
    /**
     * One listener instance is attached to whichever ShareSDK platform is used, in both share
     * methods.
     */
    var platformActionListener: PlatformActionListener = ShareActionListener()

    companion object {

        private const val URL_KEY = "url"

        // Puts the url under URL_KEY in a Bundle so that init can read it back from the intent
        // extras.
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebFriendActivity::class.java)
            val bundle = Bundle()
            bundle.putString(URL_KEY, url)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.webview_activity
    }

    override fun init() {

        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                url = extras.getString(URL_KEY)
            }
        }
        findViewById<View>(R.id.include_title).gone()
        // A blank URL such as two spaces counts as missing, so the user sees an error toast and
        // the screen is closed.
        if (url != null && !url!!.isBlank()) {
            findViewById<BridgeWebView>(R.id.webview).loadUrl(url!!)
        } else {
            ToastUtils.show("页面加载出错")
            finish()
        }
        //设置状态栏高度和导航栏高度
        findViewById<BridgeWebView>(R.id.webview).registerHandler("getTokenAndStatusBarHeight", object : BridgeHandler {
            @Throws(Exception::class)
            override fun handler(data: String?, function: CallBackFunction?) {
                // Only the exact payload Invite_friends triggers a reply; any other data is
                // ignored.
                if ("Invite_friends" == data) {
                    //最后将处理的结果返回给js
                    if (findViewById<BridgeWebView>(R.id.webview) != null) {
                        // The reply is a JavaScript call, not the bridge callback: with token abc,
                        // status bar 24 and navigation bar 48, the page runs
                        // getFacilityinfo('abc','24','48'). The token defaults to an empty string
                        // when none is cached.
                        findViewById<BridgeWebView>(R.id.webview)
                                .loadUrl(
                                        "javascript:getFacilityinfo('" + (MmkvCache.get("token", "") as String) + "','" + ActivityUtils.getStatusBarHeight(mContext)
                                                .toString() + "','" + StatusbarUtil.getNavigationBarHeight(mContext)
                                                .toString() + "')"
                                )
                    }

                }


            }
        })

        // Lets the page close this screen directly, whatever data it sends.
        findViewById<BridgeWebView>(R.id.webview).registerHandler("goback", object : BridgeHandler {
            @Throws(Exception::class)
            override fun handler(data: String?, function: CallBackFunction?) {
                finish()
            }
        })

        //分享好友的接口
        findViewById<BridgeWebView>(R.id.webview).registerHandler("ShareFriends", object : BridgeHandler {
            @Throws(Exception::class)
            override fun handler(data: String?, function: CallBackFunction?) {
                // Expects a JSON object. optString yields an empty string for absent keys, so a
                // payload without link shares nothing, and malformed JSON is only printed.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        val jsonObject = JSONObject(data)
                        val title = jsonObject.optString("title")
                        val content = jsonObject.optString("content")
                        val link = jsonObject.optString("link")
                        val imgUrl = jsonObject.optString("imgUrl")
                        if (!TextUtils.isEmpty(link)) {
                            shareWechat(link, content, title, imgUrl)
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }

                }
            }
        })

        //分享到朋友圈
        findViewById<BridgeWebView>(R.id.webview).registerHandler("ShareWechatMoments", object : BridgeHandler {
            @Throws(Exception::class)
            override fun handler(data: String?, function: CallBackFunction?) {
                // Same payload shape as ShareFriends, but routed to the Moments platform.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        val jsonObject = JSONObject(data)
                        val title = jsonObject.optString("title")
                        val link = jsonObject.optString("link")
                        val content = jsonObject.optString("content")
                        val imgUrl = jsonObject.optString("imgUrl")
                        if (!TextUtils.isEmpty(link)) {
                            shareWechatMoments(link, content, title, imgUrl)
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }

                }
            }

        })

        //复制分享链接
        findViewById<BridgeWebView>(R.id.webview).registerHandler("CopyLink", object : BridgeHandler {
            @Throws(Exception::class)
            override fun handler(data: String?, function: CallBackFunction?) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        val jsonObject = JSONObject(data)
                        // Only link is used; the other keys are read and discarded.
                        jsonObject.optString("title")
                        val link = jsonObject.optString("link")
                        jsonObject.optString("content")
                        jsonObject.optString("imgUrl")
                        // The link is copied without any WeChat client check, unlike in the share
                        // handlers.
                        if (!TextUtils.isEmpty(link)) {
                            //复制文字
                            ClipBoardUtil.setClipText(null, link)
                            ToastUtils.show("复制助力链接成功，快去粘贴分享")

                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }

                }
            }
        })

    }

    //返回键的监听
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //覆盖手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<BridgeWebView>(R.id.webview)!!.canGoBack()) {
            // Back is consumed while the page has history, so the user steps back through web
            // pages first; only at the first page does the default handling take over.
            findViewById<BridgeWebView>(R.id.webview).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 分享微信朋友圈
     */
    private fun shareWechatMoments(link: String, content: String, title: String, imgUrl: String) {
        // Differs from shareWechat only in the platform taken from ShareSDK.
        val weChat = ShareSDK.getPlatform(WechatMoments.NAME)
        weChat.removeAccount(true)
        // When the WeChat client check fails, the link goes to the clipboard instead, so the user
        // can paste it by hand.
        if (!weChat.isClientValid) {
            //复制文字
            ClipBoardUtil.setClipText(null, link)
            ToastUtils.show("未找到微信，已为您成功复制分享链接")

        } else {
            val sp = Platform.ShareParams()
            sp.text = content
            sp.title = title
            sp.url = link
            sp.imageUrl = imgUrl
            // SHARE_WEBPAGE sends a link card built from the title, text, url and image set above.
            sp.shareType = Platform.SHARE_WEBPAGE
            // Set before share so that result callbacks reach the shared listener instance.
            weChat.platformActionListener = platformActionListener
            weChat.share(sp)
        }
    }

    /**
     * 分享微信
     */
    private fun shareWechat(link: String, content: String, title: String, imgUrl: String) {
        val weChat = ShareSDK.getPlatform(Wechat.NAME)
        weChat.removeAccount(true)
        if (!weChat.isClientValid) {
            //复制文字
            ClipBoardUtil.setClipText(null, link)
            ToastUtils.show("未找到微信，已为您成功复制分享链接")
        } else {
            val sp = Platform.ShareParams()
            sp.text = content
            sp.title = title
            sp.url = link
            sp.imageUrl = imgUrl
            sp.shareType = Platform.SHARE_WEBPAGE
            // Same listener as the Moments share, so results from both platforms go to one object.
            weChat.platformActionListener = platformActionListener
            weChat.share(sp)

        }
    }


    override fun setViewsOnclick() {

    }

    override fun setPaddingView(): View? {
        return null
    }

    override fun createObserver() {
    }

    /**
     * All three callbacks are empty, so success, failure and cancellation of a share produce no
     * feedback.
     */
    internal class ShareActionListener : PlatformActionListener {

        override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {

        }

        override fun onError(arg0: Platform, i: Int, arg2: Throwable) {

        }

        override fun onCancel(arg0: Platform, i: Int) {

        }
    }
}
