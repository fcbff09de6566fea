/*
 * Extends IBaseView; editUserInfoSuccess carries nothing, while uploadPhoto receives an
 * UploadImgBean.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.UploadImgBean

interface ISettingView : IBaseView {
    fun editUserInfoSuccess()

    fun uploadPhoto(data: UploadImgBean)
}
