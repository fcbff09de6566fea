/*
 * Extends IBaseView with four callbacks; only showData and getOnlyIdSuccess carry data, a
 * RedPacketBean and a LoginBean respectively.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.RedPacketBean

/**
 * 红包任务界面
 */
interface IRedPacketView : IBaseView {
    fun showData(bean: RedPacketBean)

    fun getOnlyIdSuccess(bean: LoginBean)

    fun finishRedPacketTask()

    fun showNewHandFinish()
}
