/*
 * Loads one page of the coin list through CoinModelImpl and passes the CoinListBean to the view.
 * No loading dialog is shown and no input is checked.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.CoinListBean
import com.draveno.tuiguangyi.model.CoinModelImpl
import com.draveno.tuiguangyi.view.ICoinListView

class CoinListPresenter(mView: ICoinListView) : BasePresenter<ICoinListView>(mView) {
    private val coinModel by lazy(LazyThreadSafetyMode.NONE) { CoinModelImpl() }
    /**
     * page is passed through unchanged as a string, and failures go to showFailure.
     */
    fun getData(page: String) {
        coinModel.getCoinList(page, object : IBaseModelListener<CoinListBean> {
            override fun onSuccess(data: CoinListBean) {
                mView?.showData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
