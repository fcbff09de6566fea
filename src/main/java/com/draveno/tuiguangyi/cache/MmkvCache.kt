/*
 * Reads, writes and removes string and int values by key in the default MMKV store, which is
 * looked up again on every access.
 */
package com.draveno.tuiguangyi.cache

import com.tencent.mmkv.MMKV

/**
 * 键值缓存（token、配置项等），MMKV.initialize 在 MyApplicationLike.onCreate 中调用
 */
object MmkvCache {
    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    /**
     * Returns default both when the key is absent and when decodeString yields null, so callers
     * never get null.
     */
    fun get(key: String, default: String): String = mmkv.decodeString(key, default) ?: default

    fun put(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun put(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
