package com.draveno.tuiguangyi.utils.statusbar

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusbarUtil {

    /**
     * Lays the page under a transparent status bar; [dark] asks for dark icons on a light page
     * (Android 6 and later).
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setImmersiveStatusBar(activity: Activity, dark: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }

    // Callers without a context: the system resources hold the same dimension.
    @JvmStatic
    fun getNavigationBarHeight(): Int = navigationBarHeight(Resources.getSystem())

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = navigationBarHeight(context.resources)

    private fun navigationBarHeight(res: Resources): Int {
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /**
     * Full screen for games: hides both bars until the user swipes from an edge.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun hideNavigationBarStatusBar(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
