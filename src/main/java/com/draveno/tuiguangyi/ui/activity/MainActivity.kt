/*
 * Runs the main screen. At startup it asks the presenter for a version check and the remote app
 * config, and the presenter answers through checkVersion and showAppConfig. Each callback sets a
 * flag. A forever-observer on the network_connection bus channel re-sends any request still
 * unanswered when the value turns true. A coroutine registers a connectivity receiver after ten
 * seconds, and onDestroy undoes the job, receiver, dialog and observer. The is_check_switch bus
 * value is published from the stored tishen preference at startup and again when the config
 * arrives.
 */
package com.draveno.tuiguangyi.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.Observer

import com.king.app.updater.AppUpdater
import com.draveno.network.environment.EnvironmentActivity
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.MyApplicationLike
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.base.BaseActivity
import com.draveno.tuiguangyi.bean.AppConfigBean
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.ui.dialog.IOSDialog
import com.draveno.tuiguangyi.view.IMainView
import com.draveno.tuiguangyi.presenter.MainPresenter
import com.draveno.tuiguangyi.receiver.NetWorkStateReceiver
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.AppManager
import com.draveno.tuiguangyi.utils.PreUtils
import com.draveno.tuiguangyi.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<MainPresenter>(), IMainView {

    /**
     * Set true only in checkVersion; while false, a true network value triggers another version
     * check.
     */
    private var isAppConfig = false
    /**
     * Set true only in showAppConfig; while false, a true network value triggers another config
     * request.
     */
    private var isCheckAppVersion = false
    private var receiver: NetWorkStateReceiver? = null

    @SuppressLint("AutoDispose")
    override fun init() {
        // Built before any presenter call, so checkVersion can reuse it through reset().
        myDialog = IOSDialog(mContext).builder()
        // 延迟注册网络状态监听
        job = GlobalScope.launch(Dispatchers.Main) {
            // If onDestroy cancels the job within these ten seconds, the receiver is never created
            // or registered, and onDestroy skips the unregister.
            delay(10000)
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (receiver == null) {
                receiver = NetWorkStateReceiver()
            }
            registerReceiver(receiver, filter)
        }
        // observeForever is not bound to the lifecycle, so onDestroy must remove this observer
        // explicitly.
        LiveDataBus.get().with("network_connection", Boolean::class.java, false).observeForever(networkObserver)
        // Until a config response stores a new value, the default "0" makes this publish false.
        postCheckSwitch(PreUtils.getString("tishen", "0"))
        mPresenter?.checkAppVersion()
        mPresenter?.getAppConfig()
    }

    private val networkObserver = Observer<Boolean> { b ->
        if (b) {
            if (!isAppConfig) mPresenter?.checkAppVersion()
            if (!isCheckAppVersion) mPresenter?.getAppConfig()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops a pending delayed registration from running after teardown.
        job?.cancel()
        receiver?.let { unregisterReceiver(it) }
        myDialog.dismiss()
        LiveDataBus.get().with("network_connection", Boolean::class.java, false).removeObserver(networkObserver)
    }

    // 双击返回键退出客户端
    private var mExitTime = 0L
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t stores t; a second press at t+1500 is within 2000 ms and
            // exits, but one at t+2500 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtils.show("再按一次退出")
                mExitTime = System.currentTimeMillis()
            } else {
                try {
                    // Sends the user to the home screen instead of finishing; if no home activity
                    // resolves or the launch throws, all activities are finished.
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addCategory(Intent.CATEGORY_HOME)
                    val mInfo =
                        packageManager.queryIntentActivities(intent, 0)
                    if (mInfo.isNotEmpty()) {
                        startActivity(intent)
                    } else {
                        AppManager.INSTANCE.finishAllActivity()
                    }
                } catch (e: Exception) {
                    AppManager.INSTANCE.finishAllActivity()
                }
            }
            // Back is always consumed here, so the default handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setPaddingView(): View? = null

    private var fromExtra: String? = null
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (extras != null) {
            // A matching FROM value selects tab index 4; FROM is then removed from the activity's
            // stored intent, the one onResume reads.
            fromExtra = extras.getString("FROM")
            if ("feemoo_sign" == fromExtra) {
                LiveDataBus.get().with<Int>("arouter_main_tabs").value = 4
            }
            this.intent.removeExtra("FROM")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the stored intent on each resume; removing FROM afterwards makes the tab switch
        // happen once.
        val intent = getIntent()
        val extras = intent.extras
        if (extras != null) {
            fromExtra = extras.getString("FROM")
            if ("feemoo_sign" == fromExtra) {
                LiveDataBus.get().with<Int>("arouter_main_tabs").value = 4
            }
            intent.removeExtra("FROM")
        }

    }

    override fun setLayoutId(): Int {
        // Applies the theme as a side effect before the layout id is returned.
        setTheme(R.style.AppTheme)
        return R.layout.main_activity
    }

    private lateinit var myDialog: IOSDialog
    override fun checkVersion(data: VersionBean) {
        isAppConfig = true
        // 是否强制更新
        if ("1" == data.is_upgrade) {
            // A forced upgrade opens UpdateAppActivity and finishes this screen; with a blank URL
            // nothing happens.
            var url = data.app_url
            if (!url.isNullOrBlank()) {
                UpdateAppActivity.start(mContext, url)
                finish()
            }
        } else {
            // A missing server version or one of exactly 0 means there is nothing to compare, so no
            // prompt is shown.
            if (null == data.server_version || 0 == data.server_version!!) return

            // Prompts only if the server version exceeds both the installed code and the last
            // prompted code. Example: installed 10, stored 11, server 11 gives no prompt; server
            // 12 stores 12 and prompts once.
            if (ActivityUtils.getVersionCode(mContext) < data.server_version!!
                && PreUtils.getInt("service_version_code", 0) < data.server_version!!
            ) {
                // Stored before the URL check, so a blank URL is also reported only once per
                // server version.
                PreUtils.putInt("service_version_code", data.server_version!!)
                var appUrl = data.app_url
                if (appUrl.isNullOrBlank()) {
                    ToastUtils.show("下载地址错误,您可以到应用商店更新最新版本")
                } else {
                    myDialog.reset().setTitle("提示").setMessage("检测到有新版本，是否更新？")
                        .setNegativeButton("忽略", null)
                        .setPositiveButton("更新",
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    ToastUtils.show("后台下载中…")
                                    val builder = AppUpdater.Builder()
                                    appUrl?.let { builder.setUrl(it).build(mContext).start() }
                                }
                            })
                        .show()
                }
            }
        }
    }

    private fun postCheckSwitch(s: String?) {
        // Any value other than "1", null included, publishes false.
        LiveDataBus.get().with<Boolean>("is_check_switch").setValue("1" == s)
    }

    @SuppressLint("AutoDispose")
    override fun showAppConfig(data: AppConfigBean) {
        isCheckAppVersion = true
        // Blank fields leave previously stored values untouched.
        if (!data.game_switch.isNullOrBlank()) {
            PreUtils.putString("game_switch", data.game_switch!!)
        }
        if (!data.img_base_url.isNullOrBlank()) {
            PreUtils.putString("img_base_url", data.img_base_url!!)
        }
        if (!data.img_upload_url.isNullOrBlank()) {
            PreUtils.putString("img_upload_url", data.img_upload_url!!)
        }
        if (!data.imgs_upload_url.isNullOrBlank()) {
            PreUtils.putString("imgs_upload_url", data.imgs_upload_url!!)
        }
        // Only switch type 0 uses the server's shield_switch. A blank value stores nothing but
        // still publishes false; any other type forces "1" and true.
        if (EnvironmentActivity.getVersionSwitchType(MyApplicationLike.getContext()) == 0) {
            if (!data.shield_switch.isNullOrBlank()) {
                PreUtils.putString("tishen", data.shield_switch!!)
            }
            postCheckSwitch(data.shield_switch)
        } else {
            PreUtils.putString("tishen", "1")
            LiveDataBus.get().with<Boolean>("is_check_switch").setValue(true)
        }
    }

    override fun setPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    private var job: Job? = null
}
