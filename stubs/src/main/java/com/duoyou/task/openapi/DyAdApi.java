// Stand-in for the Duoyou ad SDK (not served by the registries here): an ad service, so it opens nothing.
package com.duoyou.task.openapi;

import android.content.Context;
import android.util.Log;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    /** The real SDK opens its ad-task list for this user; here the request is only logged. */
    public void jumpAdList(Context context, String userId, int type) {
        Log.i("DyAdApi", "ad list not available here (user " + userId + ", type " + type + ")");
    }
}
