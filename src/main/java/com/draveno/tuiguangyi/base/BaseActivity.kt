/*
 * Base class for every screen, parameterised by its ViewModel type. onCreate sets up the window
 * and status bar, inflates the subclass layout, then creates the ViewModel from the generic type.
 * Next it wires default observers for the loading dialog, back-press events and error code 400.
 * Only then does it call the subclass hooks in a fixed order: init, createObserver,
 * setViewsOnclick. Each instance registers with AppManager on create and removes itself on
 * destroy.
 */
package com.draveno.tuiguangyi.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.umeng.message.PushAgent
import com.draveno.tuiguangyi.MainActivity
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.AppManager
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getVmClazz
import com.draveno.tuiguangyi.utils.hide.HideIMEUtil
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil

/**
 * desc : 所有Activity的基类
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Taken from the runtime class, so it holds the concrete subclass name.
     */
    protected val TAG = javaClass.simpleName
    protected lateinit var mContext: Context
    /**
     * Bound to the looper of the constructing thread; the !! throws if that thread has no looper.
     */
    protected var mHandler: Handler = Handler( Looper.myLooper()!!)
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM
    /**
     * 是否第一次加载
     */
    private var isFirstLoad = true

    /**
     * 注册UI 事件
     */
    private fun registerDefUIChange() {
        //显示或关闭加载弹窗
        mViewModel!!.showLoading.observe(this, Observer { show: Boolean ->
            if (show) {
                LoadDialog.showLoading(mContext!!)
            } else {
                LoadDialog.dismissLoading(mContext!!)
            }
        })
        //关闭界面
        mViewModel!!.uiChangeLiveData.onBackPressedEvent().observe(this, Observer { onBackPressed() })
        //登录过期时清除登录信息并回到首页
        mViewModel!!.errorCode.observe(this, Observer { integer ->
            if (integer == 400) {
                // Reached only for code 400; other values are ignored here.
                ToastUtils.show("登录过期")
                MmkvCache.remove("token")
                MmkvCache.remove("only_id")
                getEventViewModel().getLoginStatus().setValue("")
                FileUtils.deleteDirectory(mContext!!.cacheDir.toString() + "/dataCache")
                val intent = Intent(mContext, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
                // MainActivity starts as the only screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                mContext!!.startActivity(intent)
            }
        })
    }

    /**
     * 创建LiveData数据观察者
     */
    protected abstract fun createObserver()

    /**
     * 设置根view paddingTop
     */
    protected abstract fun setPaddingView(): View?

    /**
     * 设置布局id
     */
    protected abstract fun setLayoutId(): Int

    /**
     * 初始化view
     */
    protected abstract fun init()

    /**
     * 添加点击事件
     */
    protected abstract fun setViewsOnclick()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        PushAgent.getInstance(this).onAppStart()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Paired with removeActivity in onDestroy.
        AppManager.INSTANCE.addActivity(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The layout is set before any hook runs, so subclasses can find their views in
        // setPaddingView and init.
        setContentView(setLayoutId())
        // getVmClazz resolves the VM class from this instance; the !! throws if it returns null.
        mViewModel = ViewModelProvider(this)[getVmClazz(this)!!]
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        StatusbarUtil.setImmersiveStatusBar(this, true)
        try {
            // A failure here is printed and ignored so that the rest of onCreate still runs.
            HideIMEUtil.wrap(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //给根view设置状态栏高度的paddingTop
        setPaddingView()?.setPadding(0, ActivityUtils.getStatusBarHeight(mContext), 0, 0);
        // Must follow the ViewModel assignment; it runs before createObserver, so default
        // observers are registered before the subclass ones.
        registerDefUIChange()
        init()
        createObserver()
        setViewsOnclick()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closes any loading dialog opened with this context before the activity goes away.
        LoadDialog.dismissLoading(mContext!!)
        AppManager.INSTANCE.removeActivity(this)
    }

    /**
     * 外部 App 回调（如登录结果）转交给当前界面
     */
    open fun onIntent(intent: Intent) {}

    /**
     * Shortcut that builds an explicit Intent for clz and starts it from this activity.
     */
    protected open fun startActivity(clz: Class<*>?){
        this@BaseActivity.startActivity(Intent(this@BaseActivity,clz))
    }
}
