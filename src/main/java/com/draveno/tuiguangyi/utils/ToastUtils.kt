package com.draveno.tuiguangyi.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.draveno.tuiguangyi.MyApplicationLike

object ToastUtils {
    private val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    /**
     * Shown on the application context, so it outlives the screen that raised it. Calls from a
     * worker thread are moved to the main thread, where a Toast must be made.
     */
    @JvmStatic
    fun show(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplicationLike.instance, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { show(msg) }
        }
    }
}
