/*
 * Reports the result of a ShareSDK platform action to the user as a toast: cancelled, succeeded or
 * failed.
 */
package com.draveno.tuiguangyi.ui.activity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.draveno.tuiguangyi.utils.ToastUtils

import java.util.HashMap

class ShareCallback : PlatformActionListener {

    override fun onCancel(platform: Platform, action: Int) {
        ToastUtils.show("取消分享")
    }

    /**
     * Only this callback takes a nullable platform and params, and the toast ignores both.
     */
    override fun onComplete(platform: Platform?, action: Int, shareParams: HashMap<String, Any>?) {
        ToastUtils.show("邀请好友成功")
    }

    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
        ToastUtils.show("邀请好友失败")
    }

}
