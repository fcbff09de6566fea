/*
 * Extends IBaseView with one callback that receives the whole area-code list at once.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.AreaCodeBean

/**
 * 区号选择界面
 */
interface IPhoneAreaCodeView : IBaseView {
    fun getAreaCodeData(data: List<AreaCodeBean>)
}
