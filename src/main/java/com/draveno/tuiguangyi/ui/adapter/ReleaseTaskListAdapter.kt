/*
 * Binds each published-task record to a row of task_published_recycle_item. BaseQuickAdapter calls
 * convert for every row it shows, and rows are reused. So the method first writes the title and
 * four figures as text: reward, qlf, surplus_num and to_be_evaluated. It then styles the reward
 * badge from custom_flag. Last, it picks the status line text and colour and the action button's
 * visibility, background and label from tstatus.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation

class ReleaseTaskListAdapter :
    BaseQuickAdapter<ReleaseTaskListBean.PublishedTaskBody, BaseViewHolder>(R.layout.task_published_recycle_item) {
    /**
     * Hooks the adapter into the shared item-animation extension once, at construction, so every
     * instance animates rows the same way.
     */
    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: ReleaseTaskListBean.PublishedTaskBody) {
        holder.setText(R.id.tv_task_title, item.name)
            .setText(R.id.tv_task_coin, item.reward)
            .setText(R.id.tv_task_finished_num, item.qlf)
            .setText(R.id.tv_task_surplus_num, item.surplus_num)
            .setText(R.id.tv_task_wait_num, item.to_be_evaluated)

        // Putting the literal first means a null custom_flag goes to the else branch without a
        // null check. Only the exact string "1" gets the filled badge with white text; any other
        // value gets the outlined badge with theme-orange text.
        if ("1" == item.custom_flag) {
            holder.setBackgroundResource(R.id.tv_task_coin, R.drawable.bg_orange_radius04)
                .setTextColor(R.id.tv_task_coin, ContextCompat.getColor(context, R.color.white))
        } else {
            holder.setBackgroundResource(R.id.tv_task_coin, R.drawable.bg_orange_lu_radius4)
                .setTextColor(R.id.tv_task_coin, ContextCompat.getColor(context, R.color.theme_orange))
        }

        // tstatus is matched as a string with four cases: "-1", "0", "1" and "2". Each case sets
        // the status colour again, because a reused row still holds the previous item's styling.
        when (item.tstatus) {
            "-1" -> {
                // For "-1" the status line shows the text in scmt after a fixed prefix, in gray.
                // The button shows with a red background.
                holder.setText(R.id.tv_task_status,"拒绝原因：${item.scmt}")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.gray))
                    .setVisible(R.id.tv_task_edit, true)
                    .setBackgroundResource(R.id.tv_task_edit, R.drawable.bg_red_radius25_ripple)
                    .setText(R.id.tv_task_edit, "重新编辑")
            }
            "0" -> {
                // For "0" only the status text and colour change and the button is hidden, so its
                // old background and label do not matter.
                holder.setText(R.id.tv_task_status,"任务审核中，请耐心等待")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.theme_orange))
                    .setVisible(R.id.tv_task_edit, false)
            }
            "1" -> {
                // For "1" the status line shows surplus_time after a fixed prefix. The button
                // shows with the orange background and a label shared with "2".
                holder.setText(R.id.tv_task_status,"剩余时间：${item.surplus_time}")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.black))
                    .setVisible(R.id.tv_task_edit, true)
                    .setBackgroundResource(R.id.tv_task_edit, R.drawable.bg_orange_radius25_ripple)
                    .setText(R.id.tv_task_edit, "再来一单")

            }
            "2" -> {
                holder.setText(R.id.tv_task_status,"任务已完成")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.black))
                    .setVisible(R.id.tv_task_edit, true)
                    .setBackgroundResource(R.id.tv_task_edit, R.drawable.bg_orange_radius25_ripple)
                    .setText(R.id.tv_task_edit, "再来一单")
            }
        }

    }


}
