/*
 * Extends IBaseView with a single callback that takes a HaveTaskBean.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.HaveTaskBean

/**
 * 我的接单列表页：一页接单数据
 */
interface IHaveTaskItemView : IBaseView {
    fun showTaskList(data: HaveTaskBean)
}
