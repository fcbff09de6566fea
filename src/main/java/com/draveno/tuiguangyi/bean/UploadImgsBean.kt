package com.draveno.tuiguangyi.bean

/**
 * The paths of uploaded images, in upload order.
 */
class UploadImgsBean(var list: MutableList<String>? = null)
