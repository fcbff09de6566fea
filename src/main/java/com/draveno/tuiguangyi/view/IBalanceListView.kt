/*
 * The presenter hands each loaded page of balance records to showData.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.BalanceListBean

/**
 * 余额明细：一页流水
 */
interface IBalanceListView : IBaseView {
    fun showData(data: BalanceListBean)
}
