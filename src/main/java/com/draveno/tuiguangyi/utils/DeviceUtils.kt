/*
 * Returns the device ID from TelephonyManager, which may be null, or an empty string when a
 * SecurityException is thrown, as when the phone-state permission is not granted.
 */
package com.draveno.tuiguangyi.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.draveno.tuiguangyi.MyApplicationLike

object DeviceUtils {
    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getIMEI(): String? {
        var deviceId: String? = ""
        try {
            val telephonyManager =
                MyApplicationLike.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            deviceId = telephonyManager.deviceId
        } catch (e: SecurityException) {
            e.printStackTrace()
            deviceId = ""
        }
        return deviceId
    }
}
