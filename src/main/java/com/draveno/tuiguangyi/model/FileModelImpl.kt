/*
 * Fetches one page of file entries for a folder, optionally filtered by keywords, through
 * ApiService.getFileList. It passes the result, or the error message and code, to the listener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.FileBean

/**
 * 飞猫盘文件列表：folderId "0" 为根目录，keywords 非空时按关键字搜索
 */
@SuppressLint("CheckResult")
class FileModelImpl {
    /**
     * All three query values go to getFileList as given, with no trimming or defaulting here. An
     * empty folderId is sent as empty, not replaced with the root.
     */
    fun getFileData(folderId: String, pg: String, keywords: String, listener: IBaseModelListener<FileBean>) {
        RetrofitClient.create(ApiService::class.java).getFileList(folderId, pg, keywords)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<FileBean>() {
                    override fun onSuccess(data: FileBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }
                }))
    }
}
