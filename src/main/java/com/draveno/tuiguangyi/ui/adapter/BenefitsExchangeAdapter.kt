/*
 * Binds point-exchange rows and registers tv_exchange as a child click view at construction. Taps
 * on it reach the fragment's item-child click listener along with the row position.
 */
package com.draveno.tuiguangyi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.BenefitsHallBean

/**
 * 福利点兑换项目; the exchange button is the row's child click (BenefitsHallFragment).
 */
class BenefitsExchangeAdapter :
    BaseQuickAdapter<BenefitsHallBean.RewardBean, BaseViewHolder>(R.layout.benefits_exchange_item) {

    init {
        addChildClickViewIds(R.id.tv_exchange)
    }

    override fun convert(holder: BaseViewHolder, item: BenefitsHallBean.RewardBean) {
        // The note view is gone when the note is null or blank, so it takes no space in the row.
        holder.setText(R.id.tv_exchange_name, item.name)
            .setText(R.id.tv_exchange_note, item.note)
            .setGone(R.id.tv_exchange_note, item.note.isNullOrBlank())
            .setText(R.id.tv_exchange_points, "${item.points}福利点")
    }
}
