package com.draveno.tuiguangyi.utils

import android.os.SystemClock

object ClickUtils {
    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = 0L

    /**
     * True when the click may go through: callers drop the click on false. One timestamp is
     * shared by every view, so a second tap anywhere within 500 ms is ignored.
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_DELAY_TIME) return false
        lastClickTime = now
        return true
    }
}
