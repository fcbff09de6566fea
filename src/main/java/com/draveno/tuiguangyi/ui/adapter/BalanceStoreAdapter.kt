/*
 * Renders exchangeable store items and highlights the row whose layout position equals
 * selectedPosition, using orange text and the selected background.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.BalanceStoreBean

/**
 * 余额商城的可兑换服务；selectedPosition -1 highlights none.
 */
class BalanceStoreAdapter(private var selectedPosition: Int) :
    BaseQuickAdapter<BalanceStoreBean.ListBean, BaseViewHolder>(R.layout.item_balance_store) {

    /**
     * This only stores the index. The caller must notify the adapter before rows rebind with the
     * new highlight.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: BalanceStoreBean.ListBean) {
        val selected = holder.layoutPosition == selectedPosition
        // The name is note followed directly by label, so note "A" with label "B" shows "AB"; a
        // null part prints as "null".
        holder.setText(R.id.tv_store_name, "${item.note}${item.label}")
            .setText(R.id.tv_store_consume, "${item.consume}元")
            .setTextColor(R.id.tv_store_name, ContextCompat.getColor(context, if (selected) R.color.theme_orange else R.color.normal))
            .setBackgroundResource(R.id.ll_store_item, if (selected) R.drawable.bg_charge_select else R.drawable.bg_charge_normal)
    }
}
