/*
 * Drives the submission screen by listing a folder's files, uploading several picked images and
 * submitting a task entry. The folder listing and the submission check their input first; blank
 * input shows a toast and sends no request. Each network result goes to its own view callback, and
 * each error goes to the base presenter's showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.FileBean
import com.draveno.tuiguangyi.bean.SubmitSuccessBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.model.FileModelImpl
import com.draveno.tuiguangyi.model.SubmitModelImpl
import com.draveno.tuiguangyi.model.UploadFileModelImpl
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.ISubmitView

class SubmitPresenter(mView: ISubmitView) : BasePresenter<ISubmitView>(mView) {

    private val mSubmitModel: SubmitModelImpl by lazy(LazyThreadSafetyMode.NONE) { SubmitModelImpl() }
    private val mUploadFileModel: UploadFileModelImpl by lazy(LazyThreadSafetyMode.NONE) { UploadFileModelImpl() }
    /**
     * All three models are created lazily on first use with no synchronization.
     */
    private val mFileModel: FileModelImpl by lazy(LazyThreadSafetyMode.NONE) { FileModelImpl() }


    fun loadFileData(folderId: String?, pg: String, keywords: String) {
        // A null, empty or whitespace-only folder id stops here with a toast, and the smart cast
        // lets folderId pass as non-null in the else branch.
        if (folderId.isNullOrBlank()) {
            ToastUtils.show("文件夹不存在")
        } else {
            mFileModel.getFileData(folderId, pg, keywords, object : IBaseModelListener<FileBean> {
                override fun onSuccess(data: FileBean) {
                    mView?.showFileData(data)
                }

                override fun onError(msg: String, code: Int) {
                    showFailure(msg,code)
                    // The view also gets onFileError, which no other error path in this file
                    // calls.
                    mView?.onFileError()
                }
            })
        }

    }

    fun submitTask(task_id: String, desc: String?, cloud: String, image: String) {
        // Only desc is checked, so task_id, cloud and image are passed on unchanged even when
        // blank.
        if (desc.isNullOrBlank()) {
            ToastUtils.show("投稿内容不能为空")
        } else {
            mSubmitModel.submitTask(task_id, desc, cloud, image, object : IBaseModelListener<SubmitSuccessBean> {
                override fun onSuccess(data: SubmitSuccessBean) {
                    mView?.showSubmitSuccess(data)
                }

                override fun onError(msg: String, code: Int) {
                    showFailure(msg,code)
                }
            })
        }
    }

    fun uploadMultiImgs(files: List<LocalMedia>?) {
        // Fall back to the default upload address when none is stored
        val url = MmkvCache.get("imgs_upload_url", "https://img.example/Public/imgquality/img_ups_tgy.php").let {
            if (it != null) {
                if (it.isNotBlank()) it else "https://img.example/Public/imgquality/img_ups_tgy.php"
            } else "https://img.example/Public/imgquality/img_ups_tgy.php"
        }
        // files must be non-null, because null throws NullPointerException, but an empty list is
        // passed on as it is.
        mUploadFileModel.uploadImgs(url, files!!, object : IBaseModelListener<UploadImgsBean> {
            override fun onSuccess(data: UploadImgsBean) {
                mView?.showUploadImgsSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }
        })
    }


}
