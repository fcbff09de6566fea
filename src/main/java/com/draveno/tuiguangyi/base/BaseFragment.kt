/*
 * A base fragment that inflates a layout and builds its presenter once the host activity exists.
 * It registers the presenter on the fragment lifecycle, pads one view by the status bar height,
 * and then calls the subclass's init. It also provides shared helpers for loading dialogs, error
 * toasts, runtime permissions, login checks and launching a fixed external app or a web page
 * instead.
 */
package com.draveno.tuiguangyi.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.draveno.network.utils.NetWorkUtils
import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.ToastUtils

abstract class BaseFragment<P : BasePresenter<*>> : Fragment(), IBaseView, View.OnClickListener {
    protected var mPresenter: P? = null
    protected val TAG = javaClass.simpleName

    /**
     * mContext is only assigned in onActivityCreated, so this returns false before then; reading
     * mContext earlier throws instead.
     */
    fun isContextInitialized(): Boolean = this::mContext.isInitialized

    protected lateinit var mContext: Context
    protected abstract fun setPresenter(): P?
    protected abstract fun setLayoutId(): Int
    protected abstract fun init()
    protected abstract fun setPaddingView(): View?
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(setLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast fails with an exception if the fragment is not attached to an activity at this
        // point.
        mContext = activity as Context
        mPresenter = setPresenter()
        if (mPresenter != null) {
            // Because addObserver accepts it, P must be a LifecycleObserver, so the presenter
            // receives this fragment's lifecycle events from here on.
            lifecycle.addObserver(mPresenter!!)
        }
        val paddingView = setPaddingView()
        // If no padding view is given, the padding step is skipped.
        paddingView?.setPadding(0, ActivityUtils.getStatusBarHeight(mContext), 0, 0)
        // init runs last, so subclasses can rely on mContext, the presenter and the padding
        // already being set.
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any loading dialog still showing when the fragment goes away.
        hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {}

    /**
     * 通过Class跳转界面
     */
    protected fun startActivity(clazz: Class<*>) {
        startActivity(Intent(mContext, clazz))
    }

    /**
     * Both conditions must hold. If the fragment is detached, activity is null, the comparison
     * with true fails, and the result is false.
     */
    protected fun isLogin(): Boolean =
        NetWorkUtils.isNetConnected(mContext) &&
                activity?.let { ActivityUtils.isLogin(it) } == true

    @SuppressLint("CheckResult")
    fun checkPermissions(callback: PermissionCallback?, vararg permission: String) {
        // RxPermissions emits a single value that is true only if every requested permission is
        // granted. Otherwise the denied path runs and shows a toast.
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

    /**
     * 打开飞猫网盘应用
     */
    protected fun openFmyAPP() {
        try {
            val packageManager = mContext.packageManager
            val it = packageManager.getLaunchIntentForPackage("com.feemoo")
            // A null launch intent means the package is not installed or has no launcher entry, so
            // a web page opens instead.
            if (it != null) {
                startActivity(it)
            } else {
                //跳转到飞猫云官网
                WebViewActivity.start(mContext, "飞猫盘", "https://www.feimaoyun.com/wap.html")
            }
        } catch (e: Exception) {
            ToastUtils.show("请更新飞猫盘到最新版本！")
        }
    }

    /**
     * 打开飞猫网盘应用中的指定界面
     */
    protected fun openFmyActivity(activityPath: String, key: Array<String>, value: Array<String>) {
        val packageManager = mContext.packageManager
        val it = packageManager.getLaunchIntentForPackage("com.feemoo")
        if (it != null) {
            // On success the dialog is left showing until hideLoading runs elsewhere, such as in
            // onDestroy. It is dismissed here only when the launch throws.
            showLoading("")
            it.setClassName("com.feemoo", activityPath)
            val bundle = Bundle()
            for (i in key.indices) {
                // Keys and values are paired by index, so value must have at least as many entries
                // as key; any extra values are ignored.
                bundle.putString(key[i], value[i])
            }
            it.putExtras(bundle)
            try {
                startActivity(it)
            } catch (e: Exception) {
                hideLoading()
                ToastUtils.show("请更新飞猫盘到最新版本！")
            }
        } else {
            //跳转到飞猫云官网
            WebViewActivity.start(mContext, "飞猫盘", "https://www.feimaoyun.com/wap.html")
        }
    }
}
