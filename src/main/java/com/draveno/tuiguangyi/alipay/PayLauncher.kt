/*
 * Fluent builder that collects an order string and a result listener, then starts an AlipayTask on
 * AsyncTask's thread pool when pay is called; each setter returns this, so calls can chain after
 * create.
 */
package com.draveno.tuiguangyi.alipay

import android.app.Activity
import android.os.AsyncTask

class PayLauncher(private val activity: Activity) {
    private var listener: PayResultListener? = null
    private var paySign: String = ""
    private fun executePay(paySign: String) {
        // A new task is built on every call, since an AsyncTask can only execute once.
        AlipayTask(activity, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paySign)
    }

    fun pay() {
        executePay(paySign)
    }

    fun setPayResultListener(listener: PayResultListener?): PayLauncher {
        this.listener = listener
        return this
    }

    fun setPaySign(paySign: String): PayLauncher {
        this.paySign = paySign
        return this
    }

    companion object {
        @JvmStatic
        fun create(delegate: Activity): PayLauncher {
            return PayLauncher(delegate)
        }
    }

}
