/*
 * Declares the welfare calls. Each one returns nothing and sends its typed result, or an error
 * message and code, to the listener it is given; page numbers travel as strings.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BenefitsHallBean
import com.draveno.tuiguangyi.bean.BenefitsListBean
import com.draveno.tuiguangyi.bean.ExchangeBean
import com.draveno.tuiguangyi.bean.InvitedBean
import com.draveno.tuiguangyi.bean.SignBean

/**
 * 福利大厅：签到、福利点明细、兑换、邀请链接
 */
interface BenefitsModel {

    fun getBenefitsHallData(listener: IBaseModelListener<BenefitsHallBean>)

    fun getBenefitsList(page: String, listener: IBaseModelListener<BenefitsListBean>)

    fun getInvitedLink(listener: IBaseModelListener<InvitedBean>)

    fun purchaseByPoint(tid: String, listener: IBaseModelListener<ExchangeBean>)

    fun sign(flag: String, listener: IBaseModelListener<SignBean>)
}
