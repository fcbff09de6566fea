/*
 * Asks the main model for version information and forwards the result to the about-us view, or
 * sends errors to the base presenter's showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.model.MainModelImpl
import com.draveno.tuiguangyi.view.IAboutUsView

class AboutUsPresenter(mView: IAboutUsView) : BasePresenter<IAboutUsView>(mView) {
    /**
     * Created lazily without locking, so a model exists only after the first checkVersion2 call,
     * and access is expected from one thread.
     */
    private val mainModel by lazy(LazyThreadSafetyMode.NONE) { MainModelImpl() }

    fun checkVersion2() {
        mainModel.checkVersion(object : IBaseModelListener<VersionBean> {
            override fun onSuccess(data: VersionBean) {
                // If mView is null, the version result is dropped.
                mView?.checkVersion(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }

        })
    }

}
