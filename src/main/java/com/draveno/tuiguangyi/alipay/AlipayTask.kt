/*
 * Runs an Alipay payment on a background thread and reports the outcome to a listener.
 * doInBackground passes the order string to the SDK's payV2 and returns its result map, and
 * onPostExecute wraps that map in PayResult and routes its status code to one PayResultListener
 * callback.
 */
package com.draveno.tuiguangyi.alipay

import android.app.Activity
import android.os.AsyncTask
import com.alipay.sdk.app.PayTask

open class AlipayTask(val activity: Activity, val listener: PayResultListener?) : AsyncTask<String?, Void, Map<String, String>>() {
    private val resultSuccess = "9000"//成功
    private val resultProcessing = "8000"//正在处理中
    private val resultFailure = "4000"//订单失败
    private val resultCancelled = "6001"//用户中途取消
    private val resultNetworkError = "6002"//网络连接出错

    override fun doInBackground(vararg p0 : String?): Map<String, String>{
        // Only the first argument is read; calling with no argument, or with null, throws here.
        val sign = p0[0]!!
        val alipay = PayTask(activity)
        return alipay.payV2(sign, true)
    }

    override fun onPostExecute(p0: Map<String, String>?) {
        super.onPostExecute(p0)
        val payResult = PayResult(p0)
        val resultStatus = payResult.resultStatus()
        // Codes other than these five, or a null listener, produce no callback.
        when (resultStatus) {
            resultSuccess -> listener?.onPaySuccess()
            resultFailure -> listener?.onPayFail()
            resultProcessing -> listener?.onPaying()
            resultCancelled -> listener?.onPayCancel()
            resultNetworkError -> listener?.onPayConnectError()
            else -> {
            }
        }
    }
}
