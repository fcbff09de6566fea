/*
 * A CountDownTimer that disables a TextView and shows the seconds left on each tick, then
 * re-enables it in the given color when done. It is also a lifecycle observer. Once added to a
 * lifecycle, it cancels on destroy and drops its view and context, after which onTick and onFinish
 * return early.
 */
package com.draveno.tuiguangyi.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.draveno.tuiguangyi.R

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点、显示剩余秒数，结束后恢复为[color]色的“重新发送”
 */
class CountDownTime(
    private var context: Context?,
    private var view: TextView?,
    millisInFuture: Long,
    countDownInterval: Long,
    @ColorRes private val color: Int
) : CountDownTimer(millisInFuture, countDownInterval), LifecycleObserver {

    // 界面销毁时停止计时，之后的回调不再碰界面
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        cancel()
        view = null
        context = null
    }

    override fun onTick(millisUntilFinished: Long) {
        val tv = view ?: return
        val ctx = context ?: return
        tv.isClickable = false
        tv.isEnabled = false
        tv.setTextColor(ContextCompat.getColor(ctx, R.color.gray))
        // Integer division, so 59 400 ms left shows "59s后重新获取".
        tv.text = "${millisUntilFinished / 1000}s后重新获取"
    }

    override fun onFinish() {
        val tv = view ?: return
        val ctx = context ?: return
        tv.isClickable = true
        tv.isEnabled = true
        tv.setTextColor(ContextCompat.getColor(ctx, color))
        tv.text = "重新发送"
    }
}
