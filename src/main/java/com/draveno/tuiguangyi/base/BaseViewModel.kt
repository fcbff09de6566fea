/*
 * Holds the LiveData a screen observes: a loading flag, the last error code, a list-failure flag
 * and a back-press event. showFailure ends loading and publishes the code together.
 */
package com.draveno.tuiguangyi.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel基类：加载弹窗、关闭界面、错误码（400 为登录过期，由 BaseActivity/BaseVmFragment 处理）
 */
open class BaseViewModel : ViewModel() {

    val showLoading = MutableLiveData<Boolean>()

    val errorCode = MutableLiveData<Int>()

    //列表加载失败，用于结束刷新/加载更多
    val refreshError = MutableLiveData<Boolean>()

    val uiChangeLiveData = UIChange()

    /**
     * A failed request ends any loading shown and reports its code.
     */
    fun showFailure(code: Int) {
        // Uses setValue, so it must be called on the main thread; a background thread would throw.
        showLoading.value = false
        errorCode.value = code
    }

    fun onBackPressed() {
        uiChangeLiveData.backPressedEvent.value = true
    }

    /**
     * An inner class, so each UIChange is tied to its own view model. The back-press LiveData can
     * be written only within the module and is exposed read-only.
     */
    inner class UIChange {
        internal val backPressedEvent = MutableLiveData<Boolean>()

        fun onBackPressedEvent(): LiveData<Boolean> = backPressedEvent
    }
}
