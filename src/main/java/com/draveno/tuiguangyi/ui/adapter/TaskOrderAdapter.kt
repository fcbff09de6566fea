/*
 * Binds each task order item to one row of task_order_recycle_item, filling in the title,
 * remaining count, viewer count, reward, employer avatar, up to three participant avatars and a
 * status line. The library calls convert each time a row is bound, and rows are reused across
 * items. That is why every branch sets the look or visibility it needs instead of relying on
 * layout defaults. The custom_flag value picks the reward badge style. The tstatus code picks the
 * status text and colour and whether tv_task_edit is shown: only "2" (rejected, with the reason)
 * shows it.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.HaveTaskBean
import com.draveno.tuiguangyi.utils.ext.loadImage
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation
import de.hdodenhof.circleimageview.CircleImageView

class TaskOrderAdapter : BaseQuickAdapter<HaveTaskBean.ListBean, BaseViewHolder>(R.layout.task_order_recycle_item) {
    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: HaveTaskBean.ListBean) {
        holder.setText(R.id.tv_task_title, item.name)
            .setText(R.id.tv_task_remain, item.surplus_num)
            .setText(R.id.tv_task_look, item.views + "人正在看")
            .setText(R.id.tv_task_pay, item.reward)
        // A null, empty or whitespace-only employer avatar falls to the else branch, which loads
        // the bundled icon_moren drawable, so the head image is set on every bind.
        if (!item.employer_avatar.isNullOrBlank()) {
            val view1 = holder.getView<CircleImageView>(R.id.head_task_image)
            view1.loadImage(context, item.employer_avatar)
        } else {
            holder.getView<CircleImageView>(R.id.head_task_image).loadImage(R.drawable.icon_moren)
        }
        // 赏金
        if ("1" == item.custom_flag) {
            // Only a custom_flag of exactly "1" gets the bg_orange_radius04 background with white
            // text. Any other value, including null, gets bg_orange_lu_radius4 with theme_orange
            // text. Both branches set background and colour so a reused row never keeps the
            // previous item's style.
            holder.setBackgroundResource(R.id.tv_task_pay, R.drawable.bg_orange_radius04)
                .setTextColor(R.id.tv_task_pay, ContextCompat.getColor(context, R.color.white))
        } else {
            holder.setBackgroundResource(R.id.tv_task_pay, R.drawable.bg_orange_lu_radius4)
                .setTextColor(R.id.tv_task_pay, ContextCompat.getColor(context, R.color.theme_orange))
        }
        // 头像
        val avatars: List<String>? = item.avatars
        // A null or empty avatar list hides the whole fl_task_heads group.
        if (avatars != null && !avatars.isEmpty()) {
            // Slots fill from index 0 upward: head1 gets avatars[0], head2 gets avatars[1] and
            // head3 gets avatars[2]. With five entries only the first three are shown and the rest
            // are ignored.
            if (avatars.size >= 3) {
                // The group is made visible again because a reused row may have hidden it for an
                // earlier item without avatars.
                holder.setGone(R.id.fl_task_heads, false)
                holder.getView<CircleImageView>(R.id.img_task_head3).loadImage(context, avatars[2])
                holder.getView<CircleImageView>(R.id.img_task_head2).loadImage(context, avatars[1])
                holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context, avatars[0])
                holder.setGone(R.id.img_task_head3, false).setGone(R.id.img_task_head2, false)
                    .setGone(R.id.img_task_head1, false)
            } else if (avatars.size == 2) {
                holder.setGone(R.id.fl_task_heads, false)
                holder.getView<CircleImageView>(R.id.img_task_head2).loadImage(context, avatars[1])
                holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context, avatars[0])
                // With two avatars head3 is hidden explicitly, since the reused row may have shown
                // it for a three-avatar item.
                holder.setGone(R.id.img_task_head3, true).setGone(R.id.img_task_head2, false)
                    .setGone(R.id.img_task_head1, false)
            } else if (avatars.size == 1) {
                holder.setGone(R.id.fl_task_heads, false)
                holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context, avatars[0])
                // With one avatar only head1 stays visible, and head2 and head3 are both hidden.
                holder.setGone(R.id.img_task_head3, true).setGone(R.id.img_task_head2, true)
                    .setGone(R.id.img_task_head1, false)
            } else {
                holder.setGone(R.id.fl_task_heads, true)
            }
        } else {
            holder.setGone(R.id.fl_task_heads, true)
        }
        // 状态
        when(item.tstatus) {
            "0" -> holder.setGone(R.id.tv_task_edit, true)
                .setText(R.id.tv_task_look2, item.audit_cycle_time + " 前审核完成")
                .setTextColor(R.id.tv_task_look2, ContextCompat.getColor(context, R.color.black))
            "1" -> holder.setGone(R.id.tv_task_edit, true)
                .setText(R.id.tv_task_look2, "完成时间：" + item.c_time)
                .setTextColor(R.id.tv_task_look2, ContextCompat.getColor(context, R.color.theme_orange))
            "2" -> holder.setGone(R.id.tv_task_edit, false)
                .setText(R.id.tv_task_look2, "拒绝原因：" + item.comment)
                .setTextColor(R.id.tv_task_look2, ContextCompat.getColor(context, R.color.gray))
            "-1" -> holder.setGone(R.id.tv_task_edit, true)
                .setText(R.id.tv_task_look2, "投稿截止时间：" + item.end_time)
                .setTextColor(R.id.tv_task_look2, ContextCompat.getColor(context, R.color.black))
        }
    }
}
