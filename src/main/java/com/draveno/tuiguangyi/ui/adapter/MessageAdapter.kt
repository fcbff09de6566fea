/*
 * Binds message rows into a layout passed in by the caller, and chooses their content by state.
 * For "1" or "2" a row gets a button label; for any other state it gets an amount line with a
 * unit. Every row then gets the time, the title, a status icon and a nested RecyclerView of
 * name/value lines drawn by MessageItemAdapter. Because state is a public var, a change applies to
 * rows bound after it.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.MessageBean
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation
import com.draveno.tuiguangyi.utils.ext.toColor

class MessageAdapter(var state:String, layoutId:Int) : BaseQuickAdapter<MessageBean.ListBean, BaseViewHolder>(layoutId) {

    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: MessageBean.ListBean) {
        // In these states the label reads "重新发布" (republish) only for mtid "10" with status "2",
        // and "去查看" (view) for every other item.
        if (state == "1" || state == "2") {
            if (item.mtid == "10" && item.status == "2") {
                holder.setText(R.id.tv_msg_look, "重新发布")
            } else {
                holder.setText(R.id.tv_msg_look, "去查看")
            }

        } else {
            // A null or blank amount hides the amount line, so the number and the unit are set
            // only when the line is shown.
            if (item.amount.isNullOrBlank()) {
                holder.setGone(R.id.ll_msg_money, true)
            }else {
                holder.setGone(R.id.ll_msg_money, false)
                holder.setText(R.id.tv_msg_number, item.amount)
                // Any mtid other than "11" or "8" clears the unit text.
                if (item.mtid == "11") {
                    holder.setText(R.id.tv_msg_unit, "众包币")
                }else if (item.mtid == "8") {
                    holder.setText(R.id.tv_msg_unit, "余额")
                } else {
                    holder.setText(R.id.tv_msg_unit, "")
                }
            }
        }
        holder.setText(R.id.tv_msg_time, item.in_time)
            .setText(R.id.tv_msg_title, item.title)

        // Status "1" shows the success icon and "2" the error icon. Any other value, null
        // included, hides the icon.
        when (item.status) {
            "1" -> {
                holder.setGone(R.id.iv_msg_icon, false)
                    .setImageDrawable(
                        R.id.iv_msg_icon,
                        ContextCompat.getDrawable(context, R.drawable.message_success_icon)
                    )
            }
            "2" -> {
                holder.setGone(R.id.iv_msg_icon, false)
                    .setImageDrawable(
                        R.id.iv_msg_icon,
                        ContextCompat.getDrawable(context, R.drawable.message_error_icon)
                    )
            }
            else -> {
                holder.setGone(R.id.iv_msg_icon, true)
            }
        }

        val view: RecyclerView = holder.getView(R.id.recyclerView_msg)

        // The nested list is filled only when child has entries, and emptied otherwise. Each bind
        // with entries creates a new inner adapter.
        if (item.child.isNullOrEmpty().not()) {

            val messageItemAdapter = MessageItemAdapter()
            view.init(LinearLayoutManager(context), messageItemAdapter)

            messageItemAdapter.setList(item.child)
        } else {
            view.adapter = null
        }

    }


    /**
     * Draws one name/value line of a message's child list, where item.color is a hex string
     * without the leading '#'.
     */
    class MessageItemAdapter: BaseQuickAdapter<MessageBean.ChildBean, BaseViewHolder>(R.layout.message_detail_recycle_item) {

        override fun convert(holder: BaseViewHolder, item: MessageBean.ChildBean) {
            holder.setText(R.id.msg_detail_name, item.name)
                .setText(R.id.msg_detail_text, item.value)
            // A blank color and "000000" both give black. Otherwise "FF6600", for example, is
            // passed to toColor as "#FF6600".
            if (item.color.isNullOrBlank() || item.color == "000000") {
                holder.setTextColor(R.id.msg_detail_text, "#000000".toColor())
            }else {
                holder.setTextColor(R.id.msg_detail_text, ("#" +item.color).toColor())
            }


        }

    }
}
