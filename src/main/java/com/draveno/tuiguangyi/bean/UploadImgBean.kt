package com.draveno.tuiguangyi.bean

/**
 * An uploaded image's path, relative to the image base URL.
 */
class UploadImgBean(var pic: String? = null)
