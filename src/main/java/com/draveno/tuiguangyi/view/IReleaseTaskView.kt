/*
 * Extends IBaseView with the callbacks of task release: lookups (append types, user info, amount,
 * task order), single and multiple image uploads, charging and its payment prompt, and the final
 * release.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.AmountBean
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.bean.TaskOrdBean
import com.draveno.tuiguangyi.bean.UploadImgBean
import com.draveno.tuiguangyi.bean.UploadImgsBean
import com.draveno.tuiguangyi.bean.UserInfoBean

interface IReleaseTaskView : IBaseView {
    fun showAppendType(data: AppendTypeListBean)

    fun showUserInfo(data: UserInfoBean)

    fun showAmount(data: AmountBean)

    fun showTaskOrd(data: TaskOrdBean)

    fun showUploadPhotoSuccess(data: UploadImgBean)

    fun showUploadPhotosSuccess(data: UploadImgsBean)

    // 众包币不足：data 为还需支付的金额
    fun showPaymentDialog(data: String)

    /**
     * Receives the same ChargeBean type that IChargeView's showChargeSuccess receives.
     */
    fun showChargeSuccess(data: ChargeBean)

    fun onRechargeSuccess()

    fun showReleaseSuccess()
}
