package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Each method chains compose and drops the returned value, so the CheckResult lint warning is
 * silenced for the whole class.
 */
@SuppressLint("CheckResult")
class UploadFileModelImpl : UploadFileModel {
    override fun uploadImg(uploadUrl:String,localMedia: LocalMedia, listener: IBaseModelListener<UploadImgBean>) {
        try {
            // Media that were cropped but not compressed use cutPath, and any compressed media use
            // compressPath. Otherwise Android 10 (API Q) exactly uses sandboxPath and every other
            // version uses realPath. For example, isCut true and isCompressed true gives
            // compressPath.
            val imgUrl = if (localMedia.isCut && !localMedia.isCompressed)//裁剪后未压缩
                localMedia.cutPath
            else if (localMedia.isCompressed || (localMedia.isCut && localMedia.isCompressed))//裁剪后并压缩，不裁剪照样压缩
                localMedia.compressPath
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) localMedia.sandboxPath else localMedia.realPath

            // A null or blank choice falls back to localMedia.path.
            var url = if (imgUrl.isNullOrBlank()) localMedia.path else imgUrl
            if (url.contains("content://")) {
                val uri = Uri.parse(url)
                url = FileUtils.getFilePathByUri_BELOWAPI11(uri)
            }
            if (!url.isNullOrBlank()) {
                val file = File(url)
                val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
                val body: MultipartBody.Part? =
                    MultipartBody.Part.createFormData("file", file.name, requestFile)
                RetrofitClient.create(ApiService::class.java).uploadImage(uploadUrl,body!!)
                    .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<UploadImgBean>() {
                        override fun onFailure(errorMsg: String, code: Int) {
                            listener.onError(errorMsg,code)
                        }

                        override fun onSuccess(data: UploadImgBean) {
                            listener.onSuccess(data)
                        }
                    }))

            } else {
                // Local failures show a toast and end the listener's wait with an error.
                ToastUtils.show("获取图片异常")
                listener.onError("获取图片异常", -1)
            }
        }catch (e:Exception){
            ToastUtils.show("获取图片异常")
            listener.onError("获取图片异常", -1)
        }
    }

    override fun uploadImgs(uploadUrl:String,localMedias: List<LocalMedia>, listener: IBaseModelListener<UploadImgsBean>) {
        try {
            // An empty list returns at once, before any part is built or the listener is called.
            if(localMedias.isEmpty()) return
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            localMedias.forEach { localMedia ->
                val imgUrl = if (localMedia.isCut && !localMedia.isCompressed)//裁剪后未压缩
                    localMedia.cutPath
                else if (localMedia.isCompressed || (localMedia.isCut && localMedia.isCompressed))//裁剪后并压缩，不裁剪照样压缩
                    localMedia.compressPath
                else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) localMedia.sandboxPath else localMedia.realPath

                var url = if (imgUrl.isNullOrBlank()) localMedia.path else imgUrl
                if (url.contains("content://")) {
                    val uri = Uri.parse(url)
                    url = FileUtils.getFilePathByUri_BELOWAPI11(uri)
                }
                if (!url.isNullOrBlank()) {
                    val file = File(url)
                    val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
                    // Every image is added under the same field name "file[]"; media whose path
                    // resolves blank are left out without error.
                    requestBody.addFormDataPart("file[]", file.name, requestFile)
                }
            }
            // The built parts are sent as a list, and only if at least one image passed the path
            // checks; if none did, only a toast is shown.
            val list = requestBody.build().parts()
            if(list.size>0){
                RetrofitClient.create(ApiService::class.java).uploadImages(uploadUrl,list)
                    .compose(RetrofitClient.instance.applySchedulers(object : BaseObserver<UploadImgsBean>() {
                        override fun onFailure(errorMsg: String, code: Int) {
                            listener.onError(errorMsg,code)
                        }

                        override fun onSuccess(data: UploadImgsBean) {
                            listener.onSuccess(data)
                        }
                    }))
            }else{
                ToastUtils.show("获取图片异常")
            }
        }catch (e:Exception){
            ToastUtils.show("获取图片异常")
            listener.onError("获取图片异常", -1)
        }
    }

}
