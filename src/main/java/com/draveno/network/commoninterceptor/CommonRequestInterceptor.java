/*
 * OkHttp interceptor that adds os, version, token and channel headers to each request, taking the
 * last three from the INetworkRequiredInfo passed at construction.
 */
package com.draveno.network.commoninterceptor;

import com.draveno.network.base.INetworkRequiredInfo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 通常的拦截器
 */

public class CommonRequestInterceptor implements Interceptor {

    private INetworkRequiredInfo requiredInfo;

    public CommonRequestInterceptor(INetworkRequiredInfo requiredInfo) {
        this.requiredInfo = requiredInfo;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // addHeader appends rather than replaces, so a header already on the request is sent
        // twice. OkHttp rejects null values, so each getter must return non-null.
        requestBuilder.addHeader("os", "android");
        requestBuilder.addHeader("version", requiredInfo.getAppVersionCode());
        requestBuilder.addHeader("token", requiredInfo.getToken());
        requestBuilder.addHeader("channel", requiredInfo.getChannel());

        return chain.proceed(requestBuilder.build());
    }
}
