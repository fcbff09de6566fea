/*
 * Sends the text read from a scanned code to the login model to sign in a PC session, and tells
 * IScanLoginView when that succeeds.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.model.LoginModelImpl
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IScanLoginView

/**
 * 扫码登录
 *
 */
class ScanLoginPresenter(mView: IScanLoginView) : BasePresenter<IScanLoginView>(mView) {
    private val loginModel by lazy(LazyThreadSafetyMode.NONE) { LoginModelImpl() }

    /**
     * 用扫码得到的内容登录电脑端
     */
    fun loginPC(
        content: String?
    ) {
        when {
            content.isNullOrBlank() -> {
                ToastUtils.show("登录信息获取失败")
            }
            else -> {
                // The content is forwarded unparsed and without a loading dialog, and failures go
                // to the shared showFailure handler.
                loginModel.loginPC(content, object : IBaseModelListener<Any>{
                    override fun onSuccess(data: Any) {
                        mView?.showLoginSuccess()
                    }

                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }
                })
            }
        }
    }
}
