/*
 * Extends IBaseView with four callbacks: file data or its failure through showFileData and
 * onFileError, plus the results of submitting and of uploading several images.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.FileBean
import com.draveno.tuiguangyi.bean.SubmitSuccessBean
import com.draveno.tuiguangyi.bean.UploadImgsBean

interface ISubmitView : IBaseView {
    fun showFileData(bean: FileBean)

    fun onFileError()

    fun showSubmitSuccess(bean: SubmitSuccessBean)

    fun showUploadImgsSuccess(bean: UploadImgsBean)
}
