/*
 * Declares the balance calls: exchanging with a pCode, fetching one page of balance records, and
 * loading store data. Each call reports its result or error to an IBaseModelListener instead of
 * returning it.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BalanceExchangeBean
import com.draveno.tuiguangyi.bean.BalanceListBean
import com.draveno.tuiguangyi.bean.BalanceStoreBean

interface BalanceModel {
    fun balanceExchange(pCode: String, listener: IBaseModelListener<BalanceExchangeBean>)

    fun getBalanceList(page: String, listener: IBaseModelListener<BalanceListBean>)

    fun getBalanceStoreData(listener: IBaseModelListener<BalanceStoreBean>)
}
