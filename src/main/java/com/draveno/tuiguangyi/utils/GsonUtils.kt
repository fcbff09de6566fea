package com.draveno.tuiguangyi.utils

import com.draveno.tuiguangyi.utils.gson.GsonUtil

/**
 * The Kotlin name for GsonUtil, which keeps the one shared Gson.
 */
object GsonUtils {

    @JvmStatic
    fun <T> j2O(json: String, clazz: Class<T>): T = GsonUtil.getInstance().j2O(json, clazz)

    @JvmStatic
    fun o2J(obj: Any): String = GsonUtil.getInstance().o2J(obj)
}
