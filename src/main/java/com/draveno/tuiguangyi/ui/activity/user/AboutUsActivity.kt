/*
 * Shows the about screen with the app version and routes taps to going back, a version check
 * through the presenter, or web pages for two agreements. Tapping the version label repeatedly
 * opens a password prompt for the environment screen. The presenter answers the check by calling
 * checkVersion, which opens a forced-update screen, offers a background download, or reports that
 * the app is current. One IOSDialog built in init serves both the password prompt and the update
 * prompt, so init must run before either is used.
 */
package com.draveno.tuiguangyi.ui.activity.user

import android.view.View
import com.king.app.updater.AppUpdater
import com.draveno.network.environment.EnvironmentActivity
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseMvpActivity as BaseActivity
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.presenter.AboutUsPresenter
import com.draveno.tuiguangyi.ui.activity.UpdateAppActivity
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ClickUtils
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IAboutUsView
import kotlinx.android.synthetic.main.about_us_activity.*

class AboutUsActivity : BaseActivity<AboutUsPresenter>(), IAboutUsView {
    // Counts taps on the version label; either button of the password dialog resets it to 0.
    private var clickCount = 0
    private lateinit var myDialog: IOSDialog
    override fun init() {
        tv_title_text.text = "关于我们"
        tv_about_version.text = "V ${ActivityUtils.getVersionName(mContext)}"
        myDialog = IOSDialog(mContext).builder()
        iv_title_back.setOnClickListener(this)
        tv_about_check.setOnClickListener(this)
        tv_about_fwxy.setOnClickListener(this)
        tv_about_ysxy.setOnClickListener(this)
        // Tapping the version label repeatedly opens a password prompt for the environment screen
        tv_about_version.setOnClickListener {
            // The post-increment compares the old count, so taps one to seven see 0 to 6 and
            // return, and the eighth sees 7 and opens the prompt. Later taps see 8 or more and do
            // nothing until a dialog button resets the count.
            if (clickCount++ != 7) {
                return@setOnClickListener
            }
            myDialog.setGone()
                    .setTitle("请输入密码")
                    .setShowEdit()
                    .setCancelable(false)
                    .setNegativeButton("取消", View.OnClickListener {
                        clickCount = 0
                    })
                    .setPositiveButton("确定", View.OnClickListener {
                        // editMsg is asserted non-null because setShowEdit above turned on the
                        // input; the typed text must match the fixed string exactly, with no
                        // trimming.
                        if (myDialog.editMsg!!.text.toString() != "PASSWORD_PLACEHOLDER") {
                            ToastUtils.show("密码输入有误")
                        } else {
                            startActivity(EnvironmentActivity::class.java)
                        }
                        clickCount = 0
                    })
                    .show()
        }

    }

    override fun onClick(v: View?) {
        // A click goes on only when isFastClick returns true; otherwise the tap is dropped.
        if (!ClickUtils.isFastClick()) {
            return
        }
        when (v) {
            iv_title_back -> finish()
            tv_about_check -> mPresenter?.checkVersion2()
            tv_about_fwxy -> WebViewActivity.start(mContext, "示例应用用户协议", "https://www.company.example/static/wap/useragree.html")
            tv_about_ysxy -> WebViewActivity.start(mContext, "隐私协议", "https://www.company.example/static/wap/privacyagree.html")
        }
    }

    override fun setPaddingView(): View = ll_aboutus

    override fun setPresenter(): AboutUsPresenter = AboutUsPresenter(this)
    override fun setLayoutId(): Int = R.layout.about_us_activity
    override fun checkVersion(data: VersionBean) {
        // A forced upgrade with a non-blank URL hands off to the update screen and closes this
        // one. With a blank URL nothing happens, because the else-if branch is then skipped.
        if ("1" == data.is_upgrade) {
            val url = data.app_url
            if (!url.isNullOrBlank()) {
                UpdateAppActivity.start(mContext, url)
                finish()
                return
            }
        } else if (data.server_version != null) {
            // A server_version of 0 counts as no newer version. For example, local code 12 and
            // server 15 caches 15 and offers the update, while server 12 or 0 shows the up-to-date
            // toast; a null server_version shows nothing.
            if (data.server_version != 0 && ActivityUtils.getVersionCode(mContext) < data.server_version!!) {
                //缓存最新版本号
                MmkvCache.put("service_version_code", data.server_version!!)
                val url = data.app_url
                if (!url.isNullOrBlank()) {
                    myDialog.setGone()
                            .setTitle("提示")
                            .setMsg("检测到有新版本，是否更新？")
                            .setNegativeButton("忽略", null)
                            .setPositiveButton("更新", View.OnClickListener {
                                AppUpdater.Builder()
                                        .setUrl(data.app_url!!)
                                        .build(mContext)
                                        .start()
                                ToastUtils.show("后台下载中…")
                            })
                            .show()
                    return
                }
                ToastUtils.show("下载地址错误,您可以到官网更新最新版本")
            } else {
                ToastUtils.show("当前是最新版本")
            }
        }
    }
}
