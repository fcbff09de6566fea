/*
 * Fills each coin history row of the same money detail layout from a CoinListBean.ListBean with
 * act_name, the time, a tid line only when tid has text, and a signed, colored amount.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.CoinListBean
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation

class CoinListAdapter: BaseQuickAdapter<CoinListBean.ListBean, BaseViewHolder>(R.layout.money_detail_recycle_item) {

    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: CoinListBean.ListBean) {
        holder.setText(R.id.tv_money_name, item.act_name)
            .setText(R.id.tv_money_time, item.in_time)
        // Both branches set visibility, so a recycled row drops a tid line left over from an
        // earlier item.
        if (item.tid.isNullOrBlank()) {
            holder.setGone(R.id.ll_money_num, true)
        }else {
            holder.setGone(R.id.ll_money_num, false).setText(R.id.tv_money_num, item.tid)
        }
        // For example, "-3" stays gray and unchanged, while "3" is shown in orange as "+3". A null
        // or blank money skips the amount.
        item.money?.takeIf { it.isNotBlank() }?.let {
            if (it.contains("-")) {
                holder.setTextColor(R.id.tv_money_money, ContextCompat.getColor(context, R.color.gray))
                    .setText(R.id.tv_money_money, item.money)
            }else {
                holder.setTextColor(R.id.tv_money_money, ContextCompat.getColor(context, R.color.theme_orange))
                    .setText(R.id.tv_money_money, "+${item.money}")
            }
        }


    }
}
