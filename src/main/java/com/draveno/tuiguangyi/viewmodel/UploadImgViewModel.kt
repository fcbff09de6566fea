/*
 * Uploads picked images and publishes the resulting server paths through LiveData, choosing
 * between two paths by the cached "ucg_upload_type" flag. When the flag is "1", each file is split
 * into fixed-size parts. The app requests an upload task, fetches a signed URL for each part,
 * posts the part bytes with OkHttp, and after the last part asks the server to merge them.
 * Otherwise images go in one multipart request to a configurable URL. Parts and files are sent
 * strictly one after another, because each next request starts only from the previous success
 * callback, and OkHttp results are moved back to the main thread before LiveData or further calls
 * are touched.
 */
package com.draveno.tuiguangyi.viewmodel

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.bean.UploadLinkBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.api.AppNetworkApi
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

open class UploadImgViewModel : BaseViewModel() {
    /**
     * Receives the result of a single-image upload from either path; on the chunked path it is
     * built from the merged file's path.
     */
    var imageData = MutableLiveData<UploadImgBean>()
    /**
     * Receives multi-image results; the single-request path sets it once with the server response,
     * while the chunked path sets it once per finished file, each time with a new list holding
     * only that file's path.
     */
    var imagesData = MutableLiveData<UploadImgsBean>()

    /**
     * The mode flag is read on every call, so changing the cached value takes effect on the next
     * upload without recreating the view model.
     */
    fun uploadImg(file: LocalMedia,subType: String) {
        if ("1" == MmkvCache.get("ucg_upload_type", "")) {
            uploadForHuawei(file,subType)
        }else {
            uploadForFeemoo(file)
        }
    }

    /**
     * A null list is ignored without any message; an empty list either reaches
     * uploadMultiForHuawei, which stops at once and clears loading, or uploadMultiForFeemoo, which
     * returns early.
     */
    fun uploadImgs(files: List<LocalMedia>?,subType: String) {
        if (files == null) {
            return
        }
        if ("1" == MmkvCache.get("ucg_upload_type", "")) {
            uploadMultiForHuawei(0,files,subType)
        }else {
            uploadMultiForFeemoo(files)
        }
    }

    /**
     * Resolves the picked media to a local file and then starts the chunked upload; every early
     * exit shows the error toast before loading is switched on.
     */
    private fun uploadForHuawei(fileData: LocalMedia,subType: String) {
        try {
            var realPath :String? = fileData.availablePath
            if (realPath.isNullOrBlank()) {
                ToastUtils.show("获取图片异常")
                return
            }
            // A content URI is converted to a file path through FileUtils; if that gives null or
            // blank, the next check stops with the same toast.
            if (realPath.contains("content://")) {
                val uri = Uri.parse(realPath)
                realPath = FileUtils.getFilePathByUri_BELOWAPI11(uri)
            }
            if (realPath == null || realPath.isBlank()) {
                ToastUtils.show("获取图片异常")
                return
            }
            val file = File(realPath)

            // The part size in bytes comes from the cache as a string; a non-numeric value makes
            // toInt throw, and the catch below turns that into the error toast.
            val partSizeStr = MmkvCache.get("img_upload_part_size","10485760")
            val partSize = partSizeStr.toInt()
            // Ceiling division: a 10-byte file with partSize 4 gives 10 % 4 = 2, so chunkCount is
            // 10 / 4 + 1 = 3, while a 12-byte file gives exactly 3.
            val chunkCount: Int =
                if (file.length() % partSize == 0L) {
                    (file.length() / partSize).toInt()
                } else {
                    (file.length() / partSize + 1).toInt()
                }
            // The value from FileUtils.hexToBinary is sent as "hash" along with totalSize,
            // filename and sub_type to open an upload task; the response supplies task_id and the
            // part and merge URLs that uploadChunk needs.
            val binaryStr = FileUtils.hexToBinary(file, partSize)

            val params = HashMap<String, String>()
            params["hash"] = binaryStr
            params["totalSize"] = file.length().toString()
            params["filename"] = file.name
            params["sub_type"] = subType
            showLoading.value = true
            // Part numbering starts at 1; loading stays on until the merge callback or a failure
            // clears it.
            apiService.getAvatarUploadLink(params).result(
                {
                    uploadChunk(it, 1, chunkCount, partSize, file)
                },
                {
                    showFailure(it)
                }
            )
        } catch (e: Exception) {
            ToastUtils.show("获取图片异常")
        }
    }

    private fun uploadForFeemoo(fileData: LocalMedia) {
        // The cached URL is used only when it is neither null nor blank; otherwise the hard-coded
        // default below applies.
        val uploadimgurl = MmkvCache.get("img_upload_url","https://upload.example/Public/imgquality/img_up_tgy.php")
        var imgupUrl = "https://upload.example/Public/imgquality/img_up_tgy.php"
        if (!uploadimgurl.isNullOrBlank()) {
            imgupUrl = uploadimgurl
        }
        try {
            var realPath = fileData.availablePath
            if (realPath.isNullOrBlank()) {
                ToastUtils.show("获取图片异常")
                return
            }
            if (realPath.contains("content://")) {
                val uri = Uri.parse(realPath)
                realPath = FileUtils.getFilePathByUri_BELOWAPI11(uri)
            }
            if (realPath == null || realPath.isBlank()) {
                ToastUtils.show("获取图片异常")
                return
            }
            val file = File(realPath)
            // The media type is always image/jpeg whatever the file's real format, and the form
            // field name is "file".
            val requestFile: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
            //partName根据后台接口填写，没有特殊规定的话建议与name的传参key相同即可
            val imageBody = MultipartBody.Part.createFormData(
                "file",
                file.name,
                requestFile
            )
            showLoading.value = true
            apiService.uploadImage(imgupUrl,imageBody).result(
                {
                    showLoading.value = false
                    imageData.value = it
                },
                {
                    showFailure(it)
                }
            )
        }catch (e: Exception) {
            ToastUtils.show("获取图片异常")
        }
    }

    // Uploads chunk [index] of [chunkCount] to its signed URL; after the last one the parts are merged.
    private fun uploadChunk(
        uploadLinkData: UploadLinkBean,
        index: Int,
        chunkCount: Int,
        partSize: Int,
        file: File
    ) {
        // For each part the server is first asked for that part's signed URL, using the task id
        // and the 1-based part number; the bytes are read and posted only inside the success
        // callback.
        apiService.uploadChunk(uploadLinkData.upload_part_url!!, uploadLinkData.task_id!!, index.toString()).result(
            { uploadChunkLink ->
                val position: Long = index.toLong() * partSize - partSize
                // The offset is (index - 1) * partSize, computed in Long so large files do not
                // overflow Int; with partSize 4, part 3 starts at byte 8.
                val block = FileUtils.getBlock(position, file, partSize)
                if (block != null) {
                    val chunkBody: RequestBody =
                        RequestBody.create(MediaType.parse("text/plain"), block)
                    val request = Request.Builder()
                        .url(uploadChunkLink.sign_url!!)
                        .post(chunkBody)
                        .build()
                    val okHttpClient =
                        AppNetworkApi.getInstance().mOkHttpClient
                    // enqueue runs the request on OkHttp's background threads; if mOkHttpClient is
                    // null, the safe calls skip the request and the chain goes no further.
                    okHttpClient?.newCall(request)?.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            Handler(Looper.getMainLooper()).post {
                                showLoading.value = false
                                ToastUtils.show("上传失败")
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // Only the status code is read, never the body, so the response is
                            // closed at once to release the connection.
                            response.close()
                            if (response.code() == 200) {
                                // Posting to the main looper is needed because LiveData.value may
                                // only be set on the main thread, and the next service call also
                                // starts from there.
                                Handler(Looper.getMainLooper()).post {
                                    // With chunkCount 3, parts 1 and 2 recurse to the next part,
                                    // and part 3 triggers the merge whose path becomes imageData.
                                    if (index == chunkCount) {
                                        apiService.mergeHead(
                                                uploadLinkData.merge_part_url!!,
                                                uploadLinkData.task_id!!
                                            ).result(
                                            { mergeHeadBean ->
                                                showLoading.value = false
                                                imageData.value = UploadImgBean(mergeHeadBean.path)
                                            },
                                            { msg ->
                                                showFailure(msg)
                                            }
                                        )
                                    } else {
                                        uploadChunk(uploadLinkData, index + 1, chunkCount, partSize, file)
                                    }
                                }
                            } else {
                                // Any status other than 200 is handled like a network failure, so
                                // the user sees the same toast and no further parts are sent.
                                onFailure(call, IOException("HTTP " + response.code()))
                            }
                        }
                    })
                }
            },
            {
                showFailure(it)
            }
        )
    }

    /**
     * Sends all files in one multipart form under the repeated key "file[]".
     */
    private fun uploadMultiForFeemoo(fileData: List<LocalMedia>?) {
        val uploadimgurl = MmkvCache.get("imgs_upload_url","https://upload.example/Public/imgquality/img_ups_tgy.php")
        var imgupsUrl = "https://upload.example/Public/imgquality/img_ups_tgy.php"
        if (uploadimgurl.isNotBlank()) {
            imgupsUrl = uploadimgurl
        }
        try {
            if (fileData == null || fileData.isEmpty()) {
                return
            }
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

            for (data in fileData) {
                var realPath = data.availablePath
                if (realPath.contains("content://")) {
                    val uri = Uri.parse(realPath)
                    realPath = FileUtils.getFilePathByUri_BELOWAPI11(uri)
                }
                // Files whose path cannot be resolved are skipped without a message; the toast
                // appears only when no file at all was added.
                if (!realPath.isNullOrBlank()) {
                    val file = File(realPath)
                    val requestFile: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
                    builder.addFormDataPart("file[]", file.name, requestFile)
                }
            }
            // The service receives the list of built parts rather than the whole multipart body.
            val parts = builder.build().parts()
            if (parts.size > 0) {
                showLoading.value = true
                apiService.uploadImages(imgupsUrl,parts).result(
                    {
                        showLoading.value = false
                        imagesData.value = it
                    },
                    {
                        showFailure(it)
                    }
                )
            }else {
                ToastUtils.show("获取图片异常")
            }
        }catch (e: Exception) {
            ToastUtils.show("获取图片异常")
        }
    }

    /**
     * i is the position in fileData; the method walks the list one file at a time, and the i >=
     * size check ends the run and clears loading.
     */
    private fun uploadMultiForHuawei(i: Int,fileData: List<LocalMedia>,subType: String) {
        if (i >= fileData.size) {
            showLoading.value = false
            return
        }
        try {
            var realPath: String? = fileData[i].availablePath
            if (realPath.isNullOrBlank()) {
                ToastUtils.show("获取图片异常")
                // An unreadable entry shows the toast but does not abort the batch; processing
                // moves straight on to the next file.
                uploadMultiForHuawei(i + 1, fileData, subType)
                return
            }
            if (realPath.contains("content://")) {
                val uri = Uri.parse(realPath)
                realPath = FileUtils.getFilePathByUri_BELOWAPI11(uri)
            }
            if (realPath == null || realPath.isBlank()) {
                ToastUtils.show("获取图片异常")
                uploadMultiForHuawei(i + 1, fileData, subType)
                return
            }
            val file = File(realPath)

            val partSizeStr = MmkvCache.get("img_upload_part_size","10485760")
            val partSize = partSizeStr.toInt()
            val chunkCount: Int =
                if (file.length() % partSize == 0L) {
                    (file.length() / partSize).toInt()
                } else {
                    (file.length() / partSize + 1).toInt()
                }
            val binaryStr = FileUtils.hexToBinary(file, partSize)

            val params = HashMap<String, String>()
            params["hash"] = binaryStr
            params["totalSize"] = file.length().toString()
            params["filename"] = file.name
            params["sub_type"] = subType
            showLoading.value = true
            // The file index and the list are passed through the chunk chain so the merge callback
            // can resume with the next file.
            apiService.getAvatarUploadLink(params).result(
                {
                    uploadChunkForMulti(it, 1, chunkCount, partSize, file, i, fileData, subType)
                },
                {
                    showFailure(it)
                }
            )
        } catch (e: Exception) {
            ToastUtils.show("获取图片异常")
        }
    }

    // Same as uploadChunk, but after merging a file it continues with the next one in [fileData].
    private fun uploadChunkForMulti(
        uploadLinkData: UploadLinkBean,
        i: Int,
        chunkCount: Int,
        partSize: Int,
        file: File, index: Int, fileData: List<LocalMedia>, subType: String) {
        // Here i is the 1-based part number and index is the file's position in fileData, the
        // reverse of their roles in uploadMultiForHuawei.
        apiService.uploadChunk(uploadLinkData.upload_part_url!!, uploadLinkData.task_id!!, i.toString()).result(
            { uploadChunkLink ->
                val position: Long = i.toLong() * partSize - partSize
                val block = FileUtils.getBlock(position, file, partSize)
                if (block != null) {
                    val chunkBody: RequestBody =
                        RequestBody.create(MediaType.parse("text/plain"), block)
                    val request = Request.Builder()
                        .url(uploadChunkLink.sign_url!!)
                        .post(chunkBody)
                        .build()
                    val okHttpClient =
                        AppNetworkApi.getInstance().mOkHttpClient
                    okHttpClient?.newCall(request)?.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            Handler(Looper.getMainLooper()).post {
                                showLoading.value = false
                                ToastUtils.show("上传失败")
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            response.close()
                            if (response.code() == 200) {
                                Handler(Looper.getMainLooper()).post {
                                    if (i == chunkCount) {
                                        apiService.mergeHead(
                                                uploadLinkData.merge_part_url!!,
                                                uploadLinkData.task_id!!
                                            ).result(
                                            { mergeHeadBean ->
                                                val uploadImgsBean = UploadImgsBean(arrayListOf())
                                                // A new UploadImgsBean holding a single path is
                                                // posted for each merged file, so observers that
                                                // want every path must collect them across updates.
                                                uploadImgsBean.list?.add(mergeHeadBean.path!!)
                                                imagesData.value = uploadImgsBean
                                                // The next file starts only after this file's merge
                                                // succeeds; a failed part or merge ends the batch
                                                // for the remaining files.
                                                uploadMultiForHuawei(index + 1,fileData,subType)
                                            },
                                            { msg ->
                                                showFailure(msg)
                                            }
                                        )
                                    } else {
                                        // Moves on to the next part of the same file, keeping the
                                        // file index and list unchanged.
                                        uploadChunkForMulti(uploadLinkData, i + 1, chunkCount, partSize, file,index,fileData,subType)
                                    }
                                }
                            } else {
                                onFailure(call, IOException("HTTP " + response.code()))
                            }
                        }
                    })
                }
            },
            {
                showFailure(it)
            }
        )
    }
}
