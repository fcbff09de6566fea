/*
 * Loads the list of phone area codes through PhoneAreaCodeModelImpl, which is given the
 * presenter's context. The list is then passed to the view, or the failure is reported through
 * showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AreaCodeBean
import com.draveno.tuiguangyi.model.PhoneAreaCodeModelImpl
import com.draveno.tuiguangyi.view.IPhoneAreaCodeView

class PhoneAreaCodePresenter(iPhoneAreaCodeView: IPhoneAreaCodeView) : BasePresenter<IPhoneAreaCodeView>(iPhoneAreaCodeView) {

    private val mPhoneAreaCodeModel: PhoneAreaCodeModelImpl by lazy(LazyThreadSafetyMode.NONE) {
        PhoneAreaCodeModelImpl()
    }

    fun getAreaCode() {
        // Without a context the method returns at once, so no request is made and neither callback
        // runs.
        val context = context ?: return
        mPhoneAreaCodeModel.showAreaCodeView(context, object : IBaseModelListener<List<AreaCodeBean>> {
            override fun onSuccess(t: List<AreaCodeBean>) {
                mView?.getAreaCodeData(t)
            }

            override fun onError(message: String, code: Int) {
                showFailure(message, code)
            }
        })
    }
}
