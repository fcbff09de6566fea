package com.draveno.tuiguangyi.utils.ext

import android.app.Activity
import android.content.Context
import com.draveno.tuiguangyi.alipay.PayLauncher
import com.draveno.tuiguangyi.alipay.PayResultListener
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 支付宝支付[sign]（服务端签好的订单串），成功后回调[onSuccess]
 */
fun Activity.toAliPay(sign: String, onSuccess: () -> Unit) {
    PayLauncher.create(this).setPayResultListener(object : PayResultListener {
        override fun onPaySuccess() {
            ToastUtils.show("充值成功")
            onSuccess()
        }

        override fun onPaying() = ToastUtils.show("去支付")

        override fun onPayFail() = ToastUtils.show("支付失败")

        override fun onPayCancel() = ToastUtils.show("取消支付")

        override fun onPayConnectError() = ToastUtils.show("支付出错")
    }).setPaySign(sign).pay()
}

/**
 * 微信支付：按服务端返回的订单参数拉起微信。The outcome comes back later through the WeChat
 * result screen, which posts "is_charge_success"; nothing is reported here.
 */
fun Context.toWeChatPay(data: ChargeBean) {
    val context = applicationContext
    // The request is sent from a worker thread, as the charge screens have always done.
    Thread {
        val api = WXAPIFactory.createWXAPI(context, data.appid)
        val request = PayReq()
        request.appId = data.appid
        request.partnerId = data.partnerid
        request.prepayId = data.prepayid
        request.nonceStr = data.noncestr
        request.timeStamp = data.timestamp
        request.packageValue = data.packages
        request.sign = data.sign
        api.sendReq(request)
    }.start()
}
