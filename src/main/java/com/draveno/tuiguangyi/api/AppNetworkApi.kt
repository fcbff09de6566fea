/*
 * Configures the shared network client for this app. It subclasses NetworkApi to supply the formal
 * and test base URLs and adds no interceptor of its own. It also maps results through a handler
 * that turns a BaseResponse whose status is not "1" into a thrown ServerException. A single lazily
 * built instance backs every entry point, and createService asks it for a Retrofit for the given
 * service class before creating the proxy.
 */
package com.draveno.tuiguangyi.api

import com.draveno.network.base.NetworkApi
import com.draveno.network.errorhandler.ExceptionHandler
import io.reactivex.functions.Function
import okhttp3.Interceptor

class AppNetworkApi : NetworkApi() {
    companion object{
        /**
         * SYNCHRONIZED makes concurrent first calls build exactly one client; later calls only
         * read the stored value.
         */
        private val lazyInstance: Lazy<AppNetworkApi> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { return@lazy AppNetworkApi() }

        @JvmStatic
        fun getInstance() : AppNetworkApi {
            return lazyInstance.value
        }

        @JvmStatic
        fun <T> createService(service : Class<T>) : T {
            // The class is passed twice: once to choose the Retrofit and once to build the proxy
            // from it.
            return getInstance()
                    .getRetrofit(service)
                    .create(service)
        }

        // The names the older models call this same client by
        @get:JvmName("instanceAlias")
        val instance: AppNetworkApi get() = getInstance()
        fun <T> getService(service: Class<T>): T = createService(service)
        fun <T> create(service: Class<T>): T = createService(service)
        fun schedulers(): AppNetworkApi = getInstance()
        fun scheduler(): AppNetworkApi = getInstance()
    }

    fun <T> create(service: Class<T>): T = createService(service)

    /**
     * Returns this client itself, just as schedulers and scheduler return the singleton.
     */
    fun transformer(): AppNetworkApi = this

    override fun getFormalUrl(): String {
        return "https://api.promo.example/index.php/"
    }

    override fun getTestUrl(): String {
        return "http://192.168.3.200:9010/"
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getAppErrorHandler(): Function<T, T> {
        // The cast only relabels the type: apply takes Any and hands back its input, so type
        // erasure keeps it working for any T.
        return ResponseErrorHandler as Function<T, T>
    }

    override fun getInterceptor(): Interceptor? {
        return null
    }

    /**
     * 对Http请求结果进行预处理
     */
    private object ResponseErrorHandler : Function<Any, Any> {
        override fun apply(o: Any): Any {
            if (o is BaseResponse<*>) {
                /**
                 * 解析服务器返回数据基类BaseResponse,判断返回状态码
                 */
                val response = o as BaseResponse<Any>
                // A null status also differs from "1", so it is treated as an error too.
                if ("1" != response.getStatus()) {
                    // 状态码不为"1"时作为服务器错误抛出
                    val exception: ExceptionHandler.ServerException = ExceptionHandler.ServerException()
                    // Error responses must carry a numeric status and a non-null msg.
                    // Otherwise toInt or !! throws before a ServerException can be built.
                    exception.setCode(response.getStatus()?.toInt()!!)
                    exception.setMessage(response.getMsg()!!)
                    throw exception
                }
            }
            // Values that are not a BaseResponse, and responses whose status is "1", pass through
            // unchanged.
            return o
        }
    }
}
