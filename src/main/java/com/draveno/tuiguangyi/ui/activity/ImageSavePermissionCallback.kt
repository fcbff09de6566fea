/*
 * Saves the image at the given URL through FileUtils once permission is granted; a denial does
 * nothing.
 */
package com.draveno.tuiguangyi.ui.activity

import com.draveno.tuiguangyi.ui.interfaces.PermissionCallback
import com.draveno.tuiguangyi.utils.FileUtils

class ImageSavePermissionCallback(private val imageUrl: String) :
    PermissionCallback {
    override fun onGranted() {
        FileUtils.saveImageToLocal(imageUrl)
    }

    override fun onDenied() {

    }

}
