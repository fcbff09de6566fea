package com.draveno.network.wakenetwork;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Simulates a weak network for testing: a timeout, or a response body that arrives slowly.
 */
public class DoraemonWeakNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        WeakNetworkManager manager = WeakNetworkManager.get();
        if (manager.mType == WeakNetworkManager.TYPE_TIMEOUT) {
            throw new SocketTimeoutException("weak network: timeout");
        }
        Response response = chain.proceed(chain.request());
        if (manager.mType != WeakNetworkManager.TYPE_SPEED_LIMIT || response.body() == null) {
            return response;
        }
        ResponseBody body = response.body();
        byte[] bytes = body.bytes();
        try {
            // Holds the body back as long as the limit needs to deliver it.
            Thread.sleep(bytes.length * 1000L / Math.max(1, manager.mSpeedLimit));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return response.newBuilder()
                .body(ResponseBody.create(body.contentType(), bytes.length, new Buffer().write(bytes)))
                .build();
    }
}
