/*
 * Extends IBaseView; signSuccess carries a SignBean, while finishTask carries no data.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.SignBean

/**
 * 新手指导界面
 */
interface IGuidanceView : IBaseView {
    fun signSuccess(data: SignBean)

    fun finishTask()
}
