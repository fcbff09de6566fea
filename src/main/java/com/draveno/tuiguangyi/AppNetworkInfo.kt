/*
 * Supplies the network layer with fixed app details (version name and code, debug off), the
 * Application given to the constructor, the token stored in MmkvCache under "token" with an empty
 * default, and the channel from CheckUtils.
 */
package com.draveno.tuiguangyi

import android.app.Application
import com.draveno.network.base.INetworkRequiredInfo
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.CheckUtils

class AppNetworkInfo(mApplication: Application) :
        INetworkRequiredInfo {
    private val application: Application
    override fun getAppVersionName(): String {
        return "1.30.11"
    }

    override fun getAppVersionCode(): String {
        return 19.toString()
    }

    override fun getApplicationContext(): Application {
        return application
    }

    override fun getToken(): String {
        return MmkvCache.get("token", "")
    }

    override fun getChannel(): String {
        // A null channel becomes an empty string, so callers never get null here.
        return if (CheckUtils.getChannel(application) == null) "" else CheckUtils.getChannel(application)!!
    }

    override fun isDebug(): Boolean {
        return false
    }

    init {
        application = mApplication
    }
}
