// Stand-in for the Umeng push SDK: a push service is a server-driven outside service; the served AAR also needs
// Umeng's common SDK at run time, which no registry here serves. The app only reports each screen's start to it.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Reports an app start for the push statistics; there is no push service here. */
    public void onAppStart() {
    }
}
