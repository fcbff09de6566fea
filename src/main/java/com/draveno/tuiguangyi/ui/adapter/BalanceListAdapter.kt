/*
 * Fills each balance history row of the money detail layout from a BalanceListBean.ListBean with
 * the type name, the time, an optional pid line and a signed, colored amount. Row animation is set
 * once, when the adapter is built.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.BalanceListBean
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation

class BalanceListAdapter: BaseQuickAdapter<BalanceListBean.ListBean, BaseViewHolder>(R.layout.money_detail_recycle_item) {

    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: BalanceListBean.ListBean) {
        holder.setText(R.id.tv_money_name, item.type_name)
            .setText(R.id.tv_money_time, item.in_time)
        // Visibility is set on every bind, so a recycled row does not keep the pid line of an
        // earlier item.
        if (item.pid.isNullOrBlank()) {
            holder.setGone(R.id.ll_money_num, true)
        }else {
            holder.setGone(R.id.ll_money_num, false).setText(R.id.tv_money_num, item.pid)
        }
        // A minus anywhere in the text marks an outgoing amount, so "-5.00" is shown gray and
        // unchanged, while "5.00" becomes orange "+5.00". A null or blank money skips this step.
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
