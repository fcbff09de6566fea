/*
 * Callbacks every MVP view implements, so presenters can report errors and drive one loading
 * dialog.
 */
package com.draveno.tuiguangyi.base

/**
 * MVP 视图的公共回调：错误提示、加载弹窗
 */
interface IBaseView {
    fun showErrorMsg(msg: String)

    fun onErrorCode(code: Int, msg: String)

    fun showLoading(message: String)

    fun showLoading(message: String, canNotCancel: Boolean)

    fun hideLoading()
}
