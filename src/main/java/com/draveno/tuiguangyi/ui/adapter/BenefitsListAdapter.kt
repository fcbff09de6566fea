/*
 * Shows one points-ledger row per item, reusing the balance ledger layout. Type name and time are
 * always shown, the pid line only when pid has text, and the amount only when money has text.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.BenefitsListBean
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation

/**
 * Rows of the points ledger, in the balance ledger's row layout.
 */
class BenefitsListAdapter : BaseQuickAdapter<BenefitsListBean.ListBean, BaseViewHolder>(R.layout.money_detail_recycle_item) {

    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: BenefitsListBean.ListBean) {
        holder.setText(R.id.tv_money_name, item.type_name)
            .setText(R.id.tv_money_time, item.in_time)
        // GONE rather than invisible, so a row without a pid collapses that line.
        if (item.pid.isNullOrBlank()) {
            holder.setGone(R.id.ll_money_num, true)
        } else {
            holder.setGone(R.id.ll_money_num, false).setText(R.id.tv_money_num, item.pid)
        }
        // For example, "-20" stays "-20" in gray and "20" becomes "+20" in orange. The test is
        // only whether a minus sign appears anywhere in the string.
        item.money?.takeIf { it.isNotBlank() }?.let {
            // Spent points are gray as given; earned ones orange with a "+".
            if (it.contains("-")) {
                holder.setTextColor(R.id.tv_money_money, ContextCompat.getColor(context, R.color.gray))
                    .setText(R.id.tv_money_money, it)
            } else {
                holder.setTextColor(R.id.tv_money_money, ContextCompat.getColor(context, R.color.theme_orange))
                    .setText(R.id.tv_money_money, "+$it")
            }
        }
    }
}
