/*
 * showBenefitsListData receives one loaded BenefitsListBean of benefit-point records for display.
 */
package com.draveno.tuiguangyi.view

import com.draveno.tuiguangyi.base.IBaseView
import com.draveno.tuiguangyi.bean.BenefitsListBean

/**
 * 福利点明细界面
 */
interface IBenefitsDetailView : IBaseView {
    fun showBenefitsListData(data: BenefitsListBean)
}
