package com.draveno.network.commoninterceptor;

import android.util.Log;

import g.c0;
import g.u;

import java.io.IOException;

/**
 *日志拦截器
 **/
public class CommonResponseInterceptor implements u {
    private static final String TAG = "ResponseInterceptor";

    @Override
    public c0 intercept(u.a_2 chain) throws IOException {
        // Logs elapsed milliseconds. If the call on the next line throws, nothing is logged.
        long l = System.currentTimeMillis();
        c0 proceed = chain.c(chain.request());
        l = System.currentTimeMillis() - l;
        Log.d(TAG, "requestTime=" + l);
        return proceed;
    }
}
