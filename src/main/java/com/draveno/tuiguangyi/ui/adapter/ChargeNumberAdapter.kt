/*
 * Lists preset top-up amounts as strings with 元 appended, and marks the row at selectedPosition
 * with orange text and the selected background.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R

/**
 * 充值金额预设；selectedPosition -1 highlights none.
 */
class ChargeNumberAdapter(private var selectedPosition: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.charge_number_item) {

    /**
     * Stores the index only; the adapter has to be notified before the rows show the change.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The comparison uses layoutPosition, so the highlight follows the on-screen order.
        val selected = holder.layoutPosition == selectedPosition
        holder.setText(R.id.tv_charge_number, "${item}元")
            .setTextColor(R.id.tv_charge_number, ContextCompat.getColor(context, if (selected) R.color.theme_orange else R.color.gray_666))
            .setBackgroundResource(R.id.tv_charge_number, if (selected) R.drawable.bg_charge_select else R.drawable.bg_charge_normal)
    }
}
