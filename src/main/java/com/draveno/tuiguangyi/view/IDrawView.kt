/*
 * Extends IBaseView; showDrawData receives a DrawBean, while onDrawSuccess carries no data.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.DrawBean

/**
 * 提现：提现信息、提现结果
 */
interface IDrawView : IBaseView {
    fun showDrawData(data: DrawBean)

    fun onDrawSuccess()
}
