/*
 * Logs, at debug level, the milliseconds each call spends in the rest of the chain, and returns
 * the response unchanged.
 */
package com.draveno.network.commoninterceptor;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 *日志拦截器
 **/
public class CommonResponseInterceptor implements Interceptor {
    private static final String TAG = "ResponseInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long l = System.currentTimeMillis();
        // Timing ends when proceed returns, before the body is read.
        Response proceed = chain.proceed(chain.request());
        l = System.currentTimeMillis() - l;
        Log.d(TAG, "requestTime=" + l);
        return proceed;
    }
}
