/*
 * Backs the settings screen with two separate flows: saving an avatar and nickname through the
 * settings model, and uploading one picked image through the upload model. Each flow reports
 * success to its own view callback and sends errors to the base presenter's showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.model.SettingModelImpl
import com.draveno.tuiguangyi.model.UploadFileModelImpl
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.view.ISettingView

class SettingPresenter(mView: ISettingView) : BasePresenter<ISettingView>(mView) {
    /**
     * Both models are built lazily with no locking, so first use is expected on a single thread.
     */
    private val mSettingModel: SettingModelImpl by lazy(LazyThreadSafetyMode.NONE) { SettingModelImpl() }
    private val mUploadFileModel: UploadFileModelImpl by lazy(LazyThreadSafetyMode.NONE) { UploadFileModelImpl() }

    fun saveUserInfo(avatar: String, nickname: String) {
        mSettingModel.editUserInfo(avatar, nickname, object : IBaseModelListener<Any> {
            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }

            override fun onSuccess(data: Any) {
                mView?.editUserInfoSuccess()
            }
        })
    }

    fun uploadAvatar(localMedia: LocalMedia?) {
        // Fall back to the default upload address when none is stored
        val url = MmkvCache.get("img_upload_url", "https://img.example/Public/imgquality/img_up_tgy.php").let {
            if (it != null) {
                if (it.isNotBlank()) it else "https://img.example/Public/imgquality/img_up_tgy.php"
            } else "https://img.example/Public/imgquality/img_up_tgy.php"
        }
        // localMedia must be non-null here, because a null value throws NullPointerException
        // before any upload starts.
        mUploadFileModel.uploadImg(url, localMedia!!, object : IBaseModelListener<UploadImgBean> {
            override fun onSuccess(data: UploadImgBean) {
                mView?.uploadPhoto(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }
        })
    }


}
