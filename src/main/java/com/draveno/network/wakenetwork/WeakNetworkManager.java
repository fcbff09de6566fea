package com.draveno.network.wakenetwork;

/**
 * Holds the weak-network mode chosen on the environment screen; DoraemonWeakNetworkInterceptor
 * applies it to each request.
 */
public class WeakNetworkManager {
    public static final int TYPE_OFF = 0;
    public static final int TYPE_TIMEOUT = 1;
    public static final int TYPE_SPEED_LIMIT = 2;

    private static final WeakNetworkManager INSTANCE = new WeakNetworkManager();

    public int mType = TYPE_OFF;

    /** Bytes per second in speed-limit mode. */
    public long mSpeedLimit = 10 * 1024;

    public static WeakNetworkManager get() {
        return INSTANCE;
    }
}
