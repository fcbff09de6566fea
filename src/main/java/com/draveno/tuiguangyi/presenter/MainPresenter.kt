/*
 * Connects the main screen's view to MainModelImpl: each public method starts one model request
 * and routes its result back through an IBaseModelListener. On success the returned bean goes to
 * the matching view method, and on error the message and code go to the inherited showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AppConfigBean
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.model.MainModelImpl
import com.draveno.tuiguangyi.view.IMainView

class MainPresenter(iMainView: IMainView) : BasePresenter<IMainView>(iMainView) {
    /**
     * The model is created on first use without locking, so that first access is expected to
     * happen on one thread.
     */
    private val mMainModel: MainModelImpl by lazy(LazyThreadSafetyMode.NONE) {
        MainModelImpl()
    }

    fun getAppConfig() {
        mMainModel.getAppConfig(object : IBaseModelListener<AppConfigBean> {
            override fun onSuccess(t: AppConfigBean) {
                // This is skipped when mView is null, so a reply that arrives without an attached
                // view is dropped.
                mView?.showAppConfig(t)
            }

            override fun onError(message: String, code: Int) {
                showFailure(message, code)
            }
        })
    }

    /**
     * 检查更新
     */
    fun checkAppVersion() {
        mMainModel.checkVersion(object : IBaseModelListener<VersionBean> {
            override fun onSuccess(data: VersionBean) {
                mView?.checkVersion(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }

        })
    }

}
