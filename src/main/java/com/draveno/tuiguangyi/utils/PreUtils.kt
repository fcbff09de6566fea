/*
 * Exposes the app's private preferences file named by PREF_NAME as static helpers that Java code
 * can call directly. Each method looks up the same file through MyApplicationLike.application(),
 * so the application must be set up before any call. The put methods write with apply and return
 * nothing, while the Return variants write with commit and report success. clear empties the file
 * but keeps IS_FIRST.
 */
package com.draveno.tuiguangyi.utils

import android.content.Context
import com.draveno.tuiguangyi.MyApplicationLike

object PreUtils {

    const val PREF_NAME = "config"

    @JvmStatic
    fun clear() {
        val sp = MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // IS_FIRST is read before the wipe so it can be written back; a missing key yields an
        // empty string.
        val isFirst = sp.getString("IS_FIRST", "")
        // The clear and the re-put are two separate edits applied in order, so readers briefly see
        // the file without IS_FIRST in between.
        sp.edit().clear().apply()
        // If IS_FIRST was never set, it is now stored as an empty string rather than staying
        // absent.
        sp.edit().putString("IS_FIRST", isFirst).apply()
    }

    /**
     * 获取保存Boolean的值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    @JvmStatic
    fun getBoolean(
        key: String, defaultValue: Boolean
    ): Boolean {
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // and the same holds for the other getters.
        return MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(
            key, defaultValue
        )
    }

    /**
     * 获取保存Int的值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(
            key, defaultValue
        )
    }

    /**
     * 获取保存String的值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    @JvmStatic
    fun getString(
        key: String, defaultValue: String
    ): String? {
        // defaultValue comes back only when the key is absent.
        return MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(
            key, defaultValue
        )
    }


    /**
     * 存 boolean 值
     *
     * @param key
     * @param value
     */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        // apply updates the in-memory copy at once and writes to disk later, so failures are not
        // reported.
        MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key, value)
            .apply()
    }


    /**
     * 存 boolean 值
     *
     * @param key
     * @param value
     */
    @JvmStatic
    fun putBooleanReturn(key: String, value: Boolean): Boolean {
        // commit blocks the caller until the disk write ends and returns false if it failed.
        return MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key, value)
            .commit()
    } /**
     * 存 int 值
     *
     * @param key
     * @param value
     */
    @JvmStatic
    fun putInt(key: String, value: Int) {
        MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(key, value)
            .apply()
    }


    /**
     * 存 int 值
     *
     * @param key
     * @param value
     */
    @JvmStatic
    fun putIntReturn(key: String, value: Int): Boolean {
        return MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(key, value)
            .commit()
    }

    /**
     * 存 String 值
     *
     * @param key
     * @param value
     */
    @JvmStatic
    fun putString(key: String, value: String) {
        MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }

    /**
     * 存 String 值
     *
     * @param key
     * @param value
     */
    @JvmStatic
    fun putStringReturn(key: String, value: String): Boolean {
        return MyApplicationLike.application().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .commit()
    }

}
