/*
 * Requests one page of the benefits list from the benefits model and shows it on the view, or
 * reports errors through showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BenefitsListBean
import com.draveno.tuiguangyi.model.BenefitsModelImpl
import com.draveno.tuiguangyi.view.IBenefitsDetailView

class BenefitsDetailPresenter(mView: IBenefitsDetailView) : BasePresenter<IBenefitsDetailView>(mView) {
    /**
     * Created lazily without synchronization, so the model exists only once getData has been
     * called, and access is expected from one thread.
     */
    private val benefitsModel by lazy(LazyThreadSafetyMode.NONE) { BenefitsModelImpl() }

    fun getData(page: String) {
        benefitsModel.getBenefitsList(page, object : IBaseModelListener<BenefitsListBean> {
            override fun onSuccess(data: BenefitsListBean) {
                mView?.showBenefitsListData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }

        })
    }
}
