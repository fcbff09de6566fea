/*
 * Base fragment that inflates the layout from setLayoutId, gets a fragment-scoped ViewModel of the
 * class that getVmClazz resolves, and then runs the setup steps in a fixed order. The order is
 * status-bar padding, shared loading/back/error observers, init, createObserver, then
 * setViewsOnclick. mContext and mViewModel are set only in onViewCreated, so anything that uses
 * them must run after it. On resume it schedules lazyLoadData once, after lazyLoadTime
 * milliseconds, and then listens to the sticky "network_connection" bus event. An error code of
 * 400 clears the stored login data and relaunches MainActivity in a fresh task.
 */
package com.draveno.tuiguangyi.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.draveno.tuiguangyi.MainActivity
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getVmClazz
import com.draveno.tuiguangyi.utils.ext.nav

/**
 *   fragment基类
 */
abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {
    /**
     * Becomes false only inside the delayed runnable, after lazyLoadData. While observe is being
     * registered it is still true, so a network value delivered during that call does not trigger
     * onNetworkStateChanged.
     */
    private var isFirstLoad = true//是否第一次加载
    lateinit var mViewModel: VM
    protected val TAG: String = javaClass.simpleName
    protected lateinit var mContext: Context
    protected var mHandler: Handler = Handler(Looper.getMainLooper())


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is the host activity; if the fragment has no activity, this throws.
        mContext = activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context")
        // Scoped to this fragment, not the activity, so each fragment instance has its own
        // ViewModel.
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        // A null view skips padding; otherwise the top padding equals the status bar height, so
        // content starts below the bar.
        setPaddingView()?.setPadding(0, ActivityUtils.getStatusBarHeight(mContext), 0, 0)
        //创建通用livedata回调
        registerDefUIChange()
        // init runs after the shared observers, so setup code can already toggle showLoading;
        // observers and click listeners are added after it.
        init()
        createObserver()
        setViewsOnclick()
    }

    /**
     * fragment 懒加载
     */
    private fun onVisible() {
        // During onResume the lifecycle state is still STARTED, so this passes on the first resume
        // and stays blocked once isFirstLoad is false.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirstLoad) {
            // Pending posts are removed in onDestroy, so a fragment destroyed within the delay
            // never calls lazyLoadData.
            mHandler.postDelayed(Runnable {
                lazyLoadData()
                // Only true values received after the first load call onNetworkStateChanged; false
                // values are ignored.
                LiveDataBus.getInstance()
                        .withStick("network_connection", Boolean::class.javaPrimitiveType, false)
                        .observe(this, { aBoolean->
                            if (!isFirstLoad && aBoolean) {
                                onNetworkStateChanged()
                            }
                        })
                //lazyLoadData方法调用后再修改isFirstLoad，否则里面使用isFirstLoad作为条件时不好区分
                isFirstLoad = false
            }, lazyLoadTime())
        }
    }

    open fun onNetworkStateChanged() {}

    /**
     * 设置需要延迟加载的时间，子类可以Override这个方法
     */
    open fun lazyLoadTime(): Long {
        return 200
    }

    /**
     * 创建liveData回调
     */
    private fun registerDefUIChange() {
        // true shows the shared loading dialog and false dismisses it; these observers stop with
        // the view lifecycle.
        mViewModel.showLoading.observe(viewLifecycleOwner, {
            if (it) {
                LoadDialog.showLoading(mContext)
            } else {
                LoadDialog.dismissLoading(mContext)
            }
        })
        mViewModel.uiChangeLiveData.onBackPressedEvent()
            .observe(viewLifecycleOwner, {
                // Each back event from the ViewModel pops one navigation destination.
                nav().navigateUp()
            })
        mViewModel.errorCode.observe(viewLifecycleOwner, { code ->
            if (code == 400){
                ToastUtils.show("登录过期")
                MmkvCache.remove("token")
                MmkvCache.remove("only_id")
                getEventViewModel().loginState().value = ""
                FileUtils.deleteDirectory("${mContext.cacheDir}/dataCache")
                val intent = Intent(mContext, MainActivity::class.java)
                // These flags clear the existing task, so MainActivity starts as its only
                // activity.
                intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                mContext.startActivity(intent)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutId(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a loading dialog left open and drops delayed lazy-load posts.
        LoadDialog.dismissLoading(mContext)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    //设置布局 返回布局文件id
    protected abstract fun setLayoutId(): Int

    /**
     * 是否需要设置全屏沉浸,设置后，通过setPadding 占位状态栏，
     * 具体逻辑实现在父类实现
     */
    protected abstract fun setPaddingView(): View?

    //初始化view
    protected abstract fun init()

    //是否初始化
    fun isContextInitialized(): Boolean {
        // Lets subclasses check whether onViewCreated has run before they touch view-dependent
        // state.
        return this::mContext.isInitialized
    }

    /**
     * 点击事件
     */
    protected abstract fun setViewsOnclick()


    //创建livedata观察者
    protected abstract fun createObserver()

    /**
     * 懒加载时间一到后就会调用这个方法，所以这个方法里要谨慎处理逻辑
     */
    protected abstract fun lazyLoadData()

    protected fun startActivity(clazz: Class<*>) {
        val intent = Intent(mContext, clazz)
        startActivity(intent)
    }

}
