package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.ChargeBean

interface ChargeModel {
    /**
     * state "1" 支付宝, "2" 微信; amount is sent as typed.
     */
    fun charge(state: String, amount: String, listener: IBaseModelListener<ChargeBean>)
}
