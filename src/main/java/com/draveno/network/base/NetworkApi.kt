package com.draveno.network.base

import com.draveno.network.environment.EnvironmentActivity
import com.draveno.network.environment.IEnvironment
import com.draveno.network.errorhandler.HttpErrorHandler
import com.draveno.network.commoninterceptor.CommonRequestInterceptor
import com.draveno.network.commoninterceptor.CommonResponseInterceptor
import com.draveno.network.wakenetwork.DoraemonWeakNetworkInterceptor
import com.draveno.network.wakenetwork.WeakNetworkManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the two hosts through IEnvironment, plus an error-mapping function and an
 * optional interceptor; the companion's init must run before any subclass is constructed.
 */
abstract class NetworkApi : IEnvironment {

    /**
     * Built on first use and then reused by every Retrofit instance this object creates.
     */
    var mOkHttpClient: OkHttpClient? = null
    var mBaseUrl: String = ""

    /**
     * Reads the companion's state at construction time, so a later call to init does not change
     * the host of an existing instance.
     */
    init {
        mBaseUrl = if (mIsFormal)  {
            formalUrl
        } else {
            testUrl
        }
        // A server address set on the environment screen's settings replaces both hosts.
        EnvironmentActivity.getServerUrl(iNetworkRequiredInfo?.applicationContext)?.let { mBaseUrl = it }
    }

    companion object {
        var iNetworkRequiredInfo: INetworkRequiredInfo? = null
        /**
         * 同时一个应用中可能存在调用不同主机域名的服务, 避免Retrofit.Builder().baseurl()频繁操作, 所以内置一个保存 baseurl和Retrofit实例的 hashmap。
         */
        var retrofitHashMap = HashMap<String, Retrofit>()
        /**
         * Stays true until init reads the stored environment, so without init the formal host is
         * chosen.
         */
        var mIsFormal = true
        @JvmStatic
        fun init(networkRequiredInfo: INetworkRequiredInfo) {
            iNetworkRequiredInfo = networkRequiredInfo
            mIsFormal = EnvironmentActivity.isOfficialEnvironment(networkRequiredInfo.applicationContext)
            val networkType = EnvironmentActivity.getNetworkType(networkRequiredInfo.applicationContext)
            // Hands the stored network type to the weak-network manager, which the weak-network
            // interceptor added in getOkHttpClient belongs to.
            WeakNetworkManager.get().mType = networkType
        }
    }

    /**
     * Application interceptors run in the order added: the subclass interceptor, then the common
     * request and response interceptors, then logging in debug builds. The weak-network
     * interceptor is a network interceptor, so it runs after all of them.
     */
    private fun getOkHttpClient(): OkHttpClient {
        if (mOkHttpClient == null) {
            val okHttpBuilder = OkHttpClient.Builder()
            okHttpBuilder.let {
                if (getInterceptor() != null) {
                    it.addInterceptor(getInterceptor()!!)
                }
                //添加弱网拦截器
                it.addNetworkInterceptor(DoraemonWeakNetworkInterceptor())
                //添加默认的公共请求拦截器
                it.addInterceptor(CommonRequestInterceptor(iNetworkRequiredInfo!!))
                //添加返回结果拦截器
                it.addInterceptor(CommonResponseInterceptor())

                // Logs full request and response bodies, and only in debug builds.
                if (iNetworkRequiredInfo?.isDebug!!) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                    it.addInterceptor(httpLoggingInterceptor)
                }
                it.connectTimeout(20, TimeUnit.SECONDS)
                it.readTimeout(20, TimeUnit.SECONDS)
            }
            mOkHttpClient = okHttpBuilder.build()
        }
        return mOkHttpClient!!
    }

    /**
     * 处理http请求结果的处理函数
     */
    abstract fun <T> getAppErrorHandler() :  Function<T, T>

    /**
     * 处理请求接口返回的公共参数
     */
    abstract fun getInterceptor(): Interceptor?

    /**
     * 在rxjava进行线程调度时,对子线程做操作(如json解析)的处理函数
     *
     * @param observer
     */
    fun <T> applySchedulers(observer: Observer<T>) : ObservableTransformer<T, T> {
        // Upstream work runs on the io scheduler and results arrive on the main thread. Each item
        // passes through the subclass's error handler, and upstream errors are passed to
        // HttpErrorHandler, which decides what the stream continues with.
        return  object  : ObservableTransformer<T, T>{
            override fun apply(upstream: Observable<T>): ObservableSource<T> {
                val observable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(getAppErrorHandler<T>())
                        .onErrorResumeNext(HttpErrorHandler<T>())
                // The given observer is subscribed here, inside apply, and the same stream is also
                // returned to the caller.
                observable.subscribe(observer)
                return observable
            }

        }
    }

    fun getRetrofit(service: Class<*>): Retrofit {
        // The key joins the base URL and the interface's full class name, so two interfaces on one
        // host get separate Retrofit entries that share this object's OkHttpClient.
        if (retrofitHashMap[mBaseUrl + service.name] != null) {
            return retrofitHashMap[mBaseUrl + service.name]!!
        }
        val builder: Retrofit.Builder = Retrofit.Builder()
        builder.apply {
            baseUrl(mBaseUrl)
            client(getOkHttpClient())
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
        val retrofit: Retrofit = builder.build()
        // The map lives in the companion, so all NetworkApi instances share it.
        retrofitHashMap[mBaseUrl + service.name] = retrofit
        return retrofit
    }


}
