package com.draveno.tuiguangyi.utils

import android.app.Activity
import android.content.Context
import android.view.View
import com.draveno.tuiguangyi.utils.ext.isLogin
import java.math.BigDecimal
import java.math.RoundingMode

object ActivityUtils {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Compared with the server's integer version to offer an update.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * Logged in means a token is stored; the activity only marks where the check is made.
     */
    @JvmStatic
    fun isLogin(activity: Activity): Boolean = isLogin()

    /**
     * Rounds half up to [scale] decimals, e.g. ("1.005", "2") gives "1.01". Text that is not a
     * number comes back unchanged.
     */
    @JvmStatic
    fun numberFormat(value: String, scale: String): String = try {
        BigDecimal(value.trim()).setScale(scale.toInt(), RoundingMode.HALF_UP).toPlainString()
    } catch (e: NumberFormatException) {
        value
    }

    // The name the Java callers use.
    @JvmStatic
    fun NumberFormat(value: String, scale: String): String = numberFormat(value, scale)

    /**
     * [part] as a percentage of [total] with two decimals, e.g. (3, 4) gives "75.00"; a zero
     * total gives "0".
     */
    @JvmStatic
    fun getPercent(part: Float, total: Float): String =
        if (total == 0f) "0" else numberFormat((part.toDouble() / total * 100).toString(), "2")

    /**
     * Window position for a popup next to [anchor]: below it, or above it when the space below
     * is too small for [contentView], right-aligned to the screen. Use with Gravity.TOP|START.
     */
    @JvmStatic
    fun calculatePopWindowPos(anchor: View, contentView: View): IntArray {
        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        val screenHeight = getScreenHeight(anchor.context)
        val screenWidth = getScreenWidth(anchor.context)
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val windowHeight = contentView.measuredHeight
        val windowWidth = contentView.measuredWidth
        val showUp = screenHeight - anchorLoc[1] - anchor.height < windowHeight
        return intArrayOf(
            screenWidth - windowWidth,
            if (showUp) anchorLoc[1] - windowHeight else anchorLoc[1] + anchor.height
        )
    }
}
