/*
 * Drives the balance store screen by forwarding successes to the view and errors to showFailure.
 * At construction it shows any cached store data, then on request it fetches fresh store data or
 * submits an exchange by product code. The cache read and both requests go through the same lazily
 * created balance model, so cached data appears first and a later fetch replaces it on the view.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BalanceExchangeBean
import com.draveno.tuiguangyi.bean.BalanceStoreBean
import com.draveno.tuiguangyi.model.BalanceModelImpl
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.view.IBalanceStoreView

class BalanceStorePresenter(mView: IBalanceStoreView) : BasePresenter<IBalanceStoreView>(mView) {
    private val balanceStoreModel by lazy(LazyThreadSafetyMode.NONE) { BalanceModelImpl() }

    init {
        try {
            //如果缓存读取失败则删除缓存
            loadCache()
        } catch (e: Exception) {
            // A failed read is treated as an unreadable cache, and the file named after the model
            // class, e.g. cacheDir + "/dataCache/BalanceModelImpl.dat", is deleted.
            FileUtils.deleteFile(context?.cacheDir.toString() + "/dataCache/" + balanceStoreModel.javaClass.simpleName + ".dat")
        }
    }

    //加载缓存
    private fun loadCache() {
        val cacheData = balanceStoreModel.getCacheData()
        // A null cache result shows nothing.
        cacheData?.let { mView?.showStoreData(it) }
    }

    fun getRemainStoreData() {
        balanceStoreModel.getBalanceStoreData(object : IBaseModelListener<BalanceStoreBean> {
            override fun onSuccess(data: BalanceStoreBean) {
                mView?.showStoreData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }
        })
    }

    fun exchange(pCode:String){
        balanceStoreModel.balanceExchange(pCode,object :IBaseModelListener<BalanceExchangeBean>{
            override fun onSuccess(data: BalanceExchangeBean) {
                mView?.exchangeSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
