package com.draveno.tuiguangyi.alipay

/**
 * AlipayTask calls these from onPostExecute, so they run on the main thread.
 */
interface PayResultListener {
    //支付成功
    fun onPaySuccess()
    //正在处理中
    fun onPaying()
    //支付失败
    fun onPayFail()
    //支付取消
    fun onPayCancel()
    //网络连接错误
    fun onPayConnectError()
}
