/*
 * Extends IBaseView with one callback that receives a whole CoinListBean.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.CoinListBean

interface ICoinListView : IBaseView {
    fun showData(data: CoinListBean)
}
