/*
 * Extends IBaseView with two callbacks: one without data for a filed complaint, and one that
 * receives the UploadImgsBean of uploaded images.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.UploadImgsBean

interface IComplaintView : IBaseView {
    fun showComplaintsSuccess()

    fun showUploadImgsSuccess(data: UploadImgsBean)
}
