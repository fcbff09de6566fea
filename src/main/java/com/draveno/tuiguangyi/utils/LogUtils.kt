/*
 * Writes error-level log messages, but only while isDebug is true.
 */
package com.draveno.tuiguangyi.utils

import android.util.Log

object LogUtils {
    private var isDebug = false

    @JvmStatic
    fun e(log: String, msg: String) {
        if (isDebug) {
            Log.e(log, msg)
        }
    }
}
