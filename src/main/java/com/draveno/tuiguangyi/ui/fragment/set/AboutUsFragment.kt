/*
 * Builds the about screen, showing the installed version name and offering back navigation, the
 * service and privacy agreement pages, and a manual update check. Tapping check asks the view
 * model for version data. A non-null result posted to updateAppData is handed to checkVersion,
 * which picks a forced update, an "up to date" toast or an optional update dialog. The version
 * label also counts taps in clickCount to open a password-guarded environment screen.
 */
package com.draveno.tuiguangyi.ui.fragment.set

import android.view.View
import com.draveno.network.environment.EnvironmentActivity
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseVmFragment
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.activity.UpdateAppActivity
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.appUpdater
import com.draveno.tuiguangyi.utils.ext.click
import com.draveno.tuiguangyi.utils.ext.nav
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.utils.ext.textString
import com.draveno.tuiguangyi.viewmodel.AboutUsViewModel
import kotlinx.android.synthetic.main.fragment_about_us.*

class AboutUsFragment : BaseVmFragment<AboutUsViewModel>() {

    // Counts taps on the version label. It is set back to 0 only by the prompt's cancel or confirm
    // actions.
    private var clickCount = 0


    override fun setLayoutId(): Int = R.layout.fragment_about_us

    override fun setPaddingView(): View = ll_aboutus

    override fun init() {
        tv_title_text.text = "关于我们"
        tv_about_version.text =
            "V ${ActivityUtils.getVersionName(mContext)}"
    }

    override fun lazyLoadData() {

    }

    override fun createObserver() {
        mViewModel.updateAppData.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so checkVersion always receives a bean.
            it ?: return@observe
            checkVersion(it)
        }
    }

    override fun setViewsOnclick() {

        iv_title_back.click {
            nav().navigateUp()
        }

        tv_about_check.click {
            mViewModel.checkVersion()
        }

        tv_about_fwxy.click {
            WebViewActivity.start(mContext, "用户服务协议", "https://help.example/archives/3001.html")
        }

        tv_about_ysxy.click {
            WebViewActivity.start(mContext, "隐私协议", "https://help.example/archives/3000.html")
        }

        // The eighth tap on the version opens a password prompt for the environment screen
        tv_about_version.setOnClickListener {
            // The post-increment compares the old value. Taps one to seven see 0 to 6, and the
            // eighth sees 7 and leaves the counter at 8. Further taps cannot match again until a
            // dialog action resets it.
            if (clickCount++ == 7) {
                showAlert(
                    title = "请输入密码",
                    cancelable = false,
                    isInput = true,
                    cancel = "取消",
                    onCancel = {
                        clickCount = 0
                    },
                    onInputSure = {
                        if (it.textString() == "PASSWORD_PLACEHOLDER") {
                            startActivity(EnvironmentActivity::class.java)
                        } else {
                            ToastUtils.show("密码输入有误")
                        }
                        clickCount = 0
                    }
                )
            }
        }
    }

    // A forced update applies when is_upgrade is "1". If its link is blank, nothing happens. If
    // server_version is null, nothing is shown. A server_version of 0 counts as up to date. For
    // example, with installed code 12, a server version of 12 shows the toast, while 15 stores 15
    // and offers the dialog.
    private fun checkVersion(bean: VersionBean) {
        if ("1" == bean.is_upgrade) {
            //会强制更新
            val downloadLink = bean.app_url
            if (!downloadLink.isNullOrBlank()) {
                UpdateAppActivity.start(mContext, bean.app_url!!)
                // Finishing the host activity removes it from the back stack behind the update
                // screen.
                activity?.finish()
            }
        } else if (bean.server_version != null) {
            if (bean.server_version == 0 || ActivityUtils.getVersionCode(
                    mContext
                ) >= bean.server_version!!
            ) {
                ToastUtils.show("当前是最新版本")
            } else {
                // The server version is saved before the user chooses, so it is kept even if they
                // pick ignore.
                MmkvCache.put("service_version_code", bean.server_version!!)
                //不强制更新可以跳过
                val downloadLink = bean.app_url
                if (downloadLink.isNullOrBlank()) {
                    ToastUtils.show("下载地址错误,请到应用商店或官网下载最新版本")
                } else {
                    showAlert(
                        message = "检测到有新版本，是否更新？",
                        cancel = "忽略",
                        sure = "更新",
                        onSure = {
                            appUpdater(bean.app_url!!)
                        })
                }
            }
        }

    }
}
