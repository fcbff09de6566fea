package com.draveno.tuiguangyi.utils.ext

import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.AppNetworkApi

/**
 * The app's Retrofit service, made on each read so a changed base URL is picked up. Its JVM
 * getter is getApiService(), so the function of that name lives in RequestExt.kt.
 */
val apiService: ApiService
    get() = AppNetworkApi.createService(ApiService::class.java)
