package com.draveno.network.commoninterceptor;

import com.draveno.network.base.INetworkRequiredInfo;

import g.a0;
import g.c0;
import g.u;

import java.io.IOException;

/**
 * 通常的拦截器
 */

public class CommonRequestInterceptor implements u {

    /**
     * Queried on every request, so token or channel changes apply from the next call.
     */
    private INetworkRequiredInfo requiredInfo;

    public CommonRequestInterceptor(INetworkRequiredInfo requiredInfo) {
        this.requiredInfo = requiredInfo;
    }

    @Override
    public c0 intercept(u.a_2 chain) throws IOException {
        a0 original = chain.request();
        a0.a_2 requestBuilder = original.g();
        requestBuilder.a("os", "android");
        // Sends the version code under "version". TgyNetworkApi sends the version name under the
        // same key.
        requestBuilder.a("version", requiredInfo.getAppVersionCode());
        requestBuilder.a("token", requiredInfo.getToken());
        requestBuilder.a("channel", requiredInfo.getChannel());

        return chain.c(requestBuilder.b());
    }
}
