/*
 * Drives the task publishing screen. Each method calls one model and hands the result to a
 * matching IReleaseTaskView method, or the error to showFailure. The five models are created
 * lazily on first use and then kept for the presenter's life. Upload URLs are read from MmkvCache
 * on every call, each with a built-in default, so a changed setting applies to the next upload.
 * charge and releaseTask open a loading dialog before sending their request, and releaseTask turns
 * code 2 into a payment prompt.
 */
package com.draveno.tuiguangyi.presenter

import com.luck.picture.lib.entity.LocalMedia
import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AmountBean
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.bean.TaskOrdBean
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.bean.UserInfoBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.model.ChargeModelImpl
import com.draveno.tuiguangyi.model.ReleaseTaskModelImpl
import com.draveno.tuiguangyi.model.TabsModelImpl
import com.draveno.tuiguangyi.model.UploadFileModelImpl
import com.draveno.tuiguangyi.model.UserModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.view.IReleaseTaskView

/**
 * 发布任务：附加福利、众包币余额、排名预估、图片上传、充值与发布
 */
class ReleaseTaskPresenter(mView: IReleaseTaskView) : BasePresenter<IReleaseTaskView>(mView) {
    /**
     * Each model is built on first use only; LazyThreadSafetyMode.NONE skips locking, which
     * assumes the presenter is used from one thread.
     */
    private val releaseTaskModel by lazy(LazyThreadSafetyMode.NONE) { ReleaseTaskModelImpl() }
    private val uploadFileModel by lazy(LazyThreadSafetyMode.NONE) { UploadFileModelImpl() }
    private val userModel by lazy(LazyThreadSafetyMode.NONE) { UserModelImpl() }
    private val tabsModel by lazy(LazyThreadSafetyMode.NONE) { TabsModelImpl() }
    private val chargeModel by lazy(LazyThreadSafetyMode.NONE) { ChargeModelImpl() }

    fun getAppendType() {
        tabsModel.getAppendTypeList(object : IBaseModelListener<AppendTypeListBean> {
            override fun onSuccess(data: AppendTypeListBean) {
                mView?.showAppendType(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun getUserInfo() {
        userModel.getUserInfo(object : IBaseModelListener<UserInfoBean> {
            override fun onSuccess(data: UserInfoBean) {
                mView?.showUserInfo(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun getAmount() {
        releaseTaskModel.getAmount(object : IBaseModelListener<AmountBean> {
            override fun onSuccess(data: AmountBean) {
                mView?.showAmount(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * The estimate is a background hint: a failure shows nothing.
     */
    fun getTaskOrd(mnum: String, customType: String, customValue: String, price: String) {
        // A fresh map is built on every call, so estimates never share leftover keys. The price
        // goes out under the key wprice, the same key that releaseTask uses.
        val map = HashMap<String, String>()
        map["mnum"] = mnum
        map["customType"] = customType
        map["customValue"] = customValue
        map["wprice"] = price
        releaseTaskModel.getTaskOrd(map, object : IBaseModelListener<TaskOrdBean> {
            override fun onSuccess(data: TaskOrdBean) {
                mView?.showTaskOrd(data)
            }

            override fun onError(msg: String, code: Int) {
            }
        })
    }

    fun uploadPhoto(media: LocalMedia) {
        // A stored img_upload_url value wins when set. The literal is used only when the key holds
        // nothing, since MmkvCache.get also returns the default for a null decode.
        val url = MmkvCache.get("img_upload_url", "https://upload.example/Public/imgquality/img_up_tgy.php")
        uploadFileModel.uploadImg(url, media, object : IBaseModelListener<UploadImgBean> {
            override fun onSuccess(data: UploadImgBean) {
                mView?.showUploadPhotoSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun uploadPhotos(medias: List<LocalMedia>) {
        // The same lookup as uploadPhoto, but under the imgs_upload_url key with its own default.
        val url = MmkvCache.get("imgs_upload_url", "https://upload.example/Public/imgquality/img_ups_tgy.php")
        uploadFileModel.uploadImgs(url, medias, object : IBaseModelListener<UploadImgsBean> {
            override fun onSuccess(data: UploadImgsBean) {
                mView?.showUploadPhotosSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun charge(payType: String, amount: String) {
        // Opened on the presenter's context, with an empty message, before the charge request
        // starts.
        LoadDialog.showLoading(context, "")
        // payType is passed as ChargeModel's state, so it takes the same values.
        chargeModel.charge(payType, amount, object : IBaseModelListener<ChargeBean> {
            override fun onSuccess(data: ChargeBean) {
                mView?.showChargeSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * The form keys of welfare/addTask. Status 2 means the coins don't cover the task: its msg is
     * the amount still to pay.
     */
    fun releaseTask(taskid: String, name: String, tid: String, mnum: String, wprice: String, cid: String,
                    completion_time: String, audit_cycle: String, step: String, audit: String, auditimgs: String,
                    descList: List<String>, descimgList: List<String>, customType: String, customValue: String) {
        // The fixed fields go in first; the numbered desc and descimg keys are added after them.
        val map = HashMap<String, String>()
        map["taskid"] = taskid
        map["name"] = name
        map["tid"] = tid
        map["mnum"] = mnum
        map["wprice"] = wprice
        map["cid"] = cid
        map["completion_time"] = completion_time
        map["audit_cycle"] = audit_cycle
        map["step"] = step
        map["audit"] = audit
        map["auditimgs"] = auditimgs
        map["customType"] = customType
        map["customValue"] = customValue
        // Keys are numbered from 1 in list order. A descList of two steps gives desc1 and desc2,
        // and an empty list adds no desc key at all.
        descList.forEachIndexed { index, s ->
            map["desc${index + 1}"] = s
        }
        // descimg keys are numbered apart from desc keys, so the two lists may differ in length; a
        // single image gives only descimg1.
        descimgList.forEachIndexed { index, s ->
            map["descimg${index + 1}"] = s
        }
        // The dialog opens only after the map is complete, right before the request is sent.
        LoadDialog.showLoading(context, "")
        releaseTaskModel.releaseTask(map, object : IBaseModelListener<Any> {
            override fun onSuccess(data: Any) {
                mView?.showReleaseSuccess()
            }

            override fun onError(msg: String, code: Int) {
                // Code 2 skips showFailure and opens the payment prompt with msg instead; every
                // other code goes to showFailure.
                if (code == 2) {
                    mView?.showPaymentDialog(msg)
                } else {
                    showFailure(msg, code)
                }
            }
        })
    }
}
