/*
 * Loads one page of balance records from the balance model and shows it on the view, or reports
 * errors through showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BalanceListBean
import com.draveno.tuiguangyi.model.BalanceModelImpl
import com.draveno.tuiguangyi.view.IBalanceListView

class BalanceListPresenter(mView: IBalanceListView) : BasePresenter<IBalanceListView>(mView) {
    private val balanceModel by lazy(LazyThreadSafetyMode.NONE) { BalanceModelImpl() }

    /**
     * Each call issues its own request, and the presenter keeps no page state, so the caller
     * chooses which page string to send.
     */
    fun getBalanceList2(page: String) {
        balanceModel.getBalanceList(page, object : IBaseModelListener<BalanceListBean> {
            override fun onSuccess(data: BalanceListBean) {
                mView?.showData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }

        })
    }
}
