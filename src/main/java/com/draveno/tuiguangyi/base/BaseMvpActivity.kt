/*
 * Kotlin base for MVP activities whose presenter extends BasePresenter. onCreate locks the screen
 * to portrait, registers with AppManager, sets the layout and a translucent status bar, and pads
 * the view from setPaddingView. It then creates the presenter, observes it on the lifecycle and
 * calls init. Unlike the Java base, it binds no views, does not register on EventBus, and serves
 * as the click listener that subclasses can hand to their views. The IBaseView callbacks route to
 * toasts and LoadDialog.
 */
package com.draveno.tuiguangyi.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.AppManager
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.statusbar.StatusbarUtil
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * MVP 界面（Presenter + IBaseView）的 Activity 基类，BaseFragment 的 Activity 版本
 */
abstract class BaseMvpActivity<P : BasePresenter<*>> : AppCompatActivity(), IBaseView, View.OnClickListener {
    /**
     * Null when setPresenter returns null, in which case no lifecycle observer is added.
     */
    protected var mPresenter: P? = null
    protected val TAG = javaClass.simpleName
    /**
     * Assigned at the start of onCreate; using showLoading or startActivity before then throws.
     */
    protected lateinit var mContext: Context

    protected abstract fun setPresenter(): P?
    protected abstract fun setLayoutId(): Int
    protected abstract fun setPaddingView(): View?
    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AppManager.INSTANCE.addActivity(this)
        setContentView(setLayoutId())
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        StatusbarUtil.setImmersiveStatusBar(this, true)
        setPaddingView()?.setPadding(0, ActivityUtils.getStatusBarHeight(mContext), 0, 0)
        // The presenter drops its view when this activity is destroyed.
        mPresenter = setPresenter()
        // BasePresenter is accepted by addObserver, so it is a LifecycleObserver, and it receives
        // this activity's lifecycle events, including destroy.
        mPresenter?.let { lifecycle.addObserver(it) }
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed first, so it is not left attached to a finished activity.
        hideLoading()
        AppManager.INSTANCE.removeActivity(this)
    }

    /**
     * Does nothing by default; subclasses that pass this as their listener override it.
     */
    override fun onClick(v: View?) {}

    protected open fun startActivity(clazz: Class<*>) {
        startActivity(Intent(mContext, clazz))
    }

    protected fun isLogin(): Boolean = ActivityUtils.isLogin(this)

    @SuppressLint("CheckResult")
    fun checkPermissions(callback: PermissionCallback?, vararg permission: String) {
        // The lambda receives true only when every listed permission is granted.
        RxPermissions(this).request(*permission).subscribe { granted ->
            if (granted) {
                callback?.onGranted()
            } else {
                ToastUtils.show("未授权权限，部分功能不能正常使用")
                callback?.onDenied()
            }
        }
    }

    override fun showErrorMsg(msg: String) {
        hideLoading()
        ToastUtils.show(msg)
    }

    override fun onErrorCode(code: Int, msg: String) {
        hideLoading()
        ToastUtils.show(msg)
    }

    override fun showLoading(message: String) {
        LoadDialog.showLoading(mContext, message)
    }

    override fun showLoading(message: String, canNotCancel: Boolean) {
        LoadDialog.showLoading(mContext, message, canNotCancel)
    }

    override fun hideLoading() {
        LoadDialog.dismissLoading(mContext)
    }
}
