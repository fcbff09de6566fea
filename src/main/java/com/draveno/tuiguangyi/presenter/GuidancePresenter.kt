/*
 * Passes two user actions on to models and sends each result to the view. sign hands its flag to
 * the benefits model and gives the result to signSuccess. finishTask asks the guidance model to
 * finish the guide and only calls finishTask on success. Both send errors to showFailure. Each
 * model is created on first use with LazyThreadSafetyMode.NONE, so the first access takes no lock.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.SignBean
import com.draveno.tuiguangyi.model.BenefitsModelImpl
import com.draveno.tuiguangyi.model.GuidanceModelImpl
import com.draveno.tuiguangyi.view.IGuidanceView

/**
 * 新手指导Presenter
 *
 */
class GuidancePresenter(mView: IGuidanceView) : BasePresenter<IGuidanceView>(mView) {

    /**
     * 新手指导Model
     */
    private val mGuidanceModel: GuidanceModelImpl by lazy(LazyThreadSafetyMode.NONE) { GuidanceModelImpl() }

    /**
     * 福利Model
     */
    private val mBenefitsModel: BenefitsModelImpl by lazy(LazyThreadSafetyMode.NONE) { BenefitsModelImpl() }

    /**
     * 签到
     * @param flag String
     */
    fun sign(flag: String) {
        // The flag is passed through as given, and no loading dialog is shown before the request.
        mBenefitsModel.sign(flag, object : IBaseModelListener<SignBean> {

            override fun onSuccess(data: SignBean) {
                // The safe call drops the result when the view reference is null at callback time.
                mView?.signSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 完成新手指导
     */
    fun finishTask() {
        mGuidanceModel.finishTask(object : IBaseModelListener<Any> {

            // The returned payload is ignored, because only success matters here.
            override fun onSuccess(data: Any) {
                mView?.finishTask()
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

}
