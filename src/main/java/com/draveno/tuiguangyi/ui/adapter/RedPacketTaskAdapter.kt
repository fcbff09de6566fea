/*
 * Binds each red-packet task row by loading the icon with Glide and setting the name, description
 * and reward, then styles the status button by state. State "1" shows a go-earn label, adding
 * complete_num/num progress when num is set and not "1". State "2" shows an orange pending-claim
 * label. Any other state shows a read-novel label for the task whose id is "1", and a gray
 * completed label otherwise. State and id are compared as strings, so a null state falls to that
 * last branch.
 */
package com.draveno.tuiguangyi.ui.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.RedPacketBean

class RedPacketTaskAdapter : BaseQuickAdapter<RedPacketBean.TaskListBean, BaseViewHolder>(R.layout.red_task_recycle_item) {
    override fun convert(holder: BaseViewHolder, item: RedPacketBean.TaskListBean) {
        // A null or blank icon skips the load and leaves the image view as it is.
        item.icon?.let {
            if (!it.isBlank())
                Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.iv_task_img))
        }
        holder.setText(R.id.tv_task_title, item.name)
                .setGone(R.id.tv_task_desc, false)
                .setText(R.id.tv_task_desc, item.describe)
                .setText(R.id.tv_task_price, "+" + item.prize + "元")
        if ("1" == item.state) {
            // A null, blank or "1" num means a single-step task, so no progress is shown. For
            // example, complete_num 2 and num 5 gives 去赚(2/5).
            if (item.num.isNullOrBlank() || "1" == item.num)
                holder.setText(R.id.tv_task_status, "去赚")
            else
                holder.setText(R.id.tv_task_status, "去赚(${item.complete_num}/${item.num})")
            holder.setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.white))
                    .setBackgroundResource(R.id.tv_task_status, R.drawable.bg_orange_radius06_ripple)
        } else if ("2" == item.state) {
            holder.setText(R.id.tv_task_status, "待领取")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.theme_orange_color))
                    .setBackgroundResource(R.id.tv_task_status, R.drawable.bg_orange_light_radius06_ripple)
        } else {
            if ("1" == item.id) {
                holder.setText(R.id.tv_task_status, "看小说")
                        .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.white))
                        .setBackgroundResource(R.id.tv_task_status, R.drawable.bg_orange_radius06_ripple)
            } else {
                holder.setText(R.id.tv_task_status, "已完成")
                        .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.text_gray_999))
                        .setBackgroundResource(R.id.tv_task_status, R.drawable.bg_gray_f9_radius06)
            }
        }
    }
}
