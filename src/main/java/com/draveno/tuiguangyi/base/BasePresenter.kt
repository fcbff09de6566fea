/*
 * Base for presenters that hold a nullable view and drop it when the ON_DESTROY lifecycle event
 * arrives. Request failures go through showFailure, which runs callback first and then hands the
 * message to the view if it is still attached. callback always closes the loading dialog. Code 400
 * wipes the stored login data and the cache, then restarts MainActivity as a new task. Code 4
 * opens BindPhoneActivity.
 */
package com.draveno.tuiguangyi.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.draveno.tuiguangyi.MainActivity
import com.draveno.tuiguangyi.ui.activity.user.BindPhoneActivity
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.PreUtils
import com.draveno.tuiguangyi.utils.ToastUtils

abstract class BasePresenter<V : IBaseView>(var mView: V?) : LifecycleObserver {
    protected val TAG = this.javaClass.simpleName

    /**
     * Created on first access without synchronization, so only one thread should touch it.
     */
    protected val mMap: MutableMap<String, String> by lazy (LazyThreadSafetyMode.NONE) {HashMap<String, String>()}

    /**
     * A Fragment view yields its host activity, which is null when the fragment is detached. Any
     * other view type, or a view already cleared, yields null, so every use must be null-guarded.
     */
    protected val context: Context?
        get() {
            return if (mView is Fragment) {
                (mView as Fragment).activity
            } else if (mView is Activity) {
                mView as Activity
            } else {
                null
            }
        }

     protected fun callback(errorMsg: String, code: Int) {
        LoadDialog.dismissLoading(context)

        if (code == 400) { //清除登录信息并回到首页
            MmkvCache.put("token","")
            MmkvCache.put("only_id","")
            PreUtils.putString("user_head_url","")
            FileUtils.deleteDirectory("${context?.cacheDir}/dataCache")
            context?.let {
                val intent = Intent(it, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the existing task, so after the logout
                // MainActivity is the only screen left.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                it.startActivity(intent)
            }
        } else if (code == 4) {
            ToastUtils.show("请先绑定手机")
            context?.startActivity(Intent(context,BindPhoneActivity::class.java))
        }
    }

    /**
     * 释放资源
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestory(owner: LifecycleOwner) {
        // From here on, mView?. calls do nothing, and the presenter no longer keeps the destroyed
        // view reachable.
        mView = null
    }

    protected fun showFailure(errorMsg: String, code: Int) {
        callback(errorMsg, code)
        mView?.showErrorMsg(errorMsg)
    }
}
