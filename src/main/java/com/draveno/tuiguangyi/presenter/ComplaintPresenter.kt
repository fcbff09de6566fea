/*
 * Validates a complaint form and submits it through the complaint model, and separately uploads
 * picked images to an upload URL read from the MMKV cache. Both paths report through callbacks:
 * successes go to the attached view, failures go to showFailure from BasePresenter. The two calls
 * share no state, so they can run in any order.
 */
package com.draveno.tuiguangyi.presenter

import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.model.ComplaintModelImpl
import com.draveno.tuiguangyi.model.UploadFileModelImpl
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IComplaintView

/**
 * 投诉页面 Presenter
 */
class ComplaintPresenter(mView: IComplaintView) : BasePresenter<IComplaintView>(mView) {

    /**
     * Both models are created lazily, so a presenter that only submits complaints never builds the
     * upload model.
     */
    private val mComplaintModel by lazy { ComplaintModelImpl() }
    private val mUploadFileModel by lazy { UploadFileModelImpl() }

    /**
     * 提交投诉
     */
    fun submitComplaint(taskId: String, desc: String?, type: String?, image: String?) {
        // Checks run in the order type, reason, screenshot, and only the first empty or
        // whitespace-only field is reported. For example, with type and desc both blank only the
        // type prompt shows, and nothing is sent.
        when {
            type.isNullOrBlank() -> ToastUtils.show("请选择投诉类型")
            desc.isNullOrBlank() -> ToastUtils.show("投诉理由不能为空")
            image.isNullOrBlank() -> ToastUtils.show("请提交截图凭证")
            else -> {
                mComplaintModel.complaint(taskId, desc, type, image, object : IBaseModelListener<Any> {
                    override fun onSuccess(data: Any) {
                        mView?.showComplaintsSuccess()
                    }

                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }
                })
            }
        }
    }

    /**
     * 上传图片
     */
    fun uploadImages(list: List<LocalMedia>?) {
        // A cached value that is null or blank falls back to the built-in upload URL, so the
        // request always gets a non-empty address.
        val imgsUploadUrl = MmkvCache.get("imgs_upload_url", "https://upload.example/Public/imgquality/img_ups_tgy.php")
            .takeIf { !it.isNullOrBlank() } ?: "https://upload.example/Public/imgquality/img_ups_tgy.php"
        // The list must be non-null, because a null list throws here before any upload starts.
        mUploadFileModel.uploadImgs(imgsUploadUrl, list!!, object : IBaseModelListener<UploadImgsBean> {
            override fun onSuccess(data: UploadImgsBean) {
                mView?.showUploadImgsSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
