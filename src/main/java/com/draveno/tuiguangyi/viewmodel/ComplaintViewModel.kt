/*
 * Validates a complaint form and submits it for a task, on top of the image-upload base class. On
 * success it closes the screen and posts true on the is_complaint_success LiveDataBus channel so
 * that other observers can react.
 */
package com.draveno.tuiguangyi.viewmodel

import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class ComplaintViewModel : UploadImgViewModel() {
    fun complaint(
        task_id: String,
        desc: String?,
        type: String?,
        image: String?
    ) {
        // Type is checked before description and image, so an empty form shows the complaint-type
        // prompt first.
        when {
            type.isNullOrBlank() -> ToastUtils.show("请选择投诉类型")
            desc.isNullOrBlank() -> ToastUtils.show("投诉理由不能为空")
            image.isNullOrBlank() -> ToastUtils.show("请提交截图凭证")
            else -> {
                showLoading.value = true
                getApiService().submitComplaint(task_id, desc, type, image).result({
                    showLoading.value = false
                    onBackPressed()
                    // Posted after onBackPressed, so observers of this key get the flag while the
                    // screen is closing.
                    LiveDataBus.getInstance()
                        .with("is_complaint_success").value = true
                    ToastUtils.show("已投诉，请等待处理。成功将直接发放奖励")
                }, {
                    showFailure(it)
                })
            }
        }

    }
}
