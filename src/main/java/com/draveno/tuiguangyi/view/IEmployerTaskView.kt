/*
 * Extends IBaseView with one callback that receives the whole EmployerTaskBean at once.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.EmployerTaskBean

/**
 * 雇主主页
 */
interface IEmployerTaskView : IBaseView {
    fun showData(data: EmployerTaskBean)
}
