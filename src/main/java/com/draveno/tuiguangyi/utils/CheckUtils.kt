package com.draveno.tuiguangyi.utils

import android.content.Context
import android.content.pm.PackageManager

object CheckUtils {
    private const val CHANNEL_KEY = "CHANNEL"

    /**
     * The install channel from the manifest's application meta-data "CHANNEL"; null when it is
     * not set.
     */
    @JvmStatic
    fun getChannel(context: Context): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(CHANNEL_KEY)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * A mainland number (area "86" or "+86") is 1 followed by ten digits; other areas only need
     * 5 to 15 digits, since their formats differ.
     */
    @JvmStatic
    fun isMobileNO(mobile: String?, areaCode: String?): Boolean {
        if (mobile.isNullOrBlank()) return false
        return if (areaCode == "86" || areaCode == "+86") {
            mobile.matches(Regex("^1\\d{10}$"))
        } else {
            mobile.matches(Regex("^\\d{5,15}$"))
        }
    }

    @JvmStatic
    fun isQQInstall(context: Context): Boolean = isInstalled(context, "com.tencent.mobileqq")

    @JvmStatic
    fun isWeixinAvilible(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
