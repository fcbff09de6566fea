/*
 * Declares how a page of coin listings is requested and returned as CoinListBean.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.CoinListBean

interface CoinModel {
    fun getCoinList(page:String,listener: IBaseModelListener<CoinListBean>)
}
