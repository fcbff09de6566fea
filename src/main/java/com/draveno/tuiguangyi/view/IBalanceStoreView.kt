/*
 * showStoreData receives the store contents; exchangeSuccess receives the BalanceExchangeBean
 * returned after a successful exchange.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.BalanceExchangeBean
import com.draveno.tuiguangyi.bean.BalanceStoreBean

/**
 * 余额商城：余额与可兑换服务、兑换结果
 */
interface IBalanceStoreView : IBaseView {
    fun showStoreData(data: BalanceStoreBean)

    fun exchangeSuccess(data: BalanceExchangeBean)
}
