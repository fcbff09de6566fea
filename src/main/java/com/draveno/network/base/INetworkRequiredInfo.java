package com.draveno.network.base;

import android.app.Application;

/**
 * What the network module needs from the app: versions, context, the login token and the channel.
 */
public interface INetworkRequiredInfo {
    String getAppVersionName();

    String getAppVersionCode();

    Application getApplicationContext();

    String getToken();

    String getChannel();

    boolean isDebug();
}
