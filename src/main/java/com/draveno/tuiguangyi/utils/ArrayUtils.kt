package com.draveno.tuiguangyi.utils

import com.draveno.tuiguangyi.bean.AreaCodeBean
import com.draveno.tuiguangyi.utils.ext.toColonString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ArrayUtils {

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    // Same joining as the ext toColonString: ["a","b"] with "," gives "a,b".
    @JvmStatic
    fun listToString(list: List<String>, separator: String): String = list.toColonString(separator)

    /**
     * Parses the area-code list shipped in assets, a JSON array of {tel, tel_id} objects.
     */
    @JvmStatic
    fun jsonToList(json: String): List<AreaCodeBean> =
        Gson().fromJson<List<AreaCodeBean>>(json, object : TypeToken<List<AreaCodeBean>>() {}.type)
            ?: emptyList()
}
