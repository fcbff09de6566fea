/*
 * Declares the image uploads, one picture at a time or several in one call. The caller supplies
 * the target URL, and the listener gets back the stored path or paths.
 */
package com.draveno.tuiguangyi.model

import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.bean.UploadImgsBean

interface UploadFileModel {
    /**
     * 单张图片上传到 uploadUrl（配置 img_upload_url）
     */
    fun uploadImg(uploadUrl: String, localMedia: LocalMedia, listener: IBaseModelListener<UploadImgBean>)

    /**
     * 多张图片一次上传到 uploadUrl（配置 imgs_upload_url）
     */
    fun uploadImgs(uploadUrl: String, localMedias: List<LocalMedia>, listener: IBaseModelListener<UploadImgsBean>)
}
