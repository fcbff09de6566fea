/*
 * Concrete NetworkApi whose formal and test URLs are the same host, and which returns null for
 * both the app error handler and the interceptor. getService builds a Retrofit proxy for an
 * interface from the lazily created singleton.
 */
package com.draveno.network;

import com.draveno.network.base.NetworkApi;

import io.reactivex.functions.Function;

import okhttp3.Interceptor;

public class TestNetworkApi extends NetworkApi {
    @Override
    public String getFormalUrl() {
        return "https://api.douban.com";
    }

    @Override
    public String getTestUrl() {
        return "https://api.douban.com";
    }

    @Override
    public <T> Function<T, T> getAppErrorHandler() {
        return null;
    }

    @Override
    public Interceptor getInterceptor() {
        return null;
    }

    /**
     * 获取单例
     *
     * @return TestNetworkApi
     */
    public static TestNetworkApi getInstance() {
        // The inner null check stops two threads that both passed the outer one from each creating
        // an instance, and volatile on sInstance makes the finished object visible to other
        // threads.
        if (sInstance == null) {
            synchronized (TestNetworkApi.class) {
                if (sInstance == null) {
                    sInstance = new TestNetworkApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取service实例
     *
     * @param t class
     * @return service实例
     */
    public static <T> T getService(Class<T> t) {
        return getInstance().getRetrofit(t).create(t);
    }

    private static volatile TestNetworkApi sInstance;
}
