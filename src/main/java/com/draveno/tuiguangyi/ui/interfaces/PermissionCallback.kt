package com.draveno.tuiguangyi.ui.interfaces

/**
 * 权限申请结果：全部授权时 onGranted，否则 onDenied
 */
interface PermissionCallback {
    fun onGranted()

    fun onDenied()
}
