package com.draveno.tuiguangyi.base

import com.draveno.tuiguangyi.utils.CacheUtils
import java.lang.reflect.ParameterizedType

/**
 * Model that keeps its last response in dataCache/<Model class name><key>.dat, so a screen can show it
 * before the network answers.
 */
abstract class BaseCacheModel<T> {
    private var cacheData: T? = null

    @Suppress("UNCHECKED_CAST")
    private val dataClass: Class<T>
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>

    fun loadCacheData(key: String) {
        cacheData = CacheUtils.readCache(javaClass.simpleName + key, dataClass)
    }

    fun fileSave(json: String, key: String) {
        CacheUtils.fileSave(json, javaClass.simpleName + key)
    }

    fun getCacheData(): T? = cacheData
}
