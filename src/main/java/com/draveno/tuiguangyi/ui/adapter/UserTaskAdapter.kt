/*
 * Binds each employer task item to one row of task_user_recycle_item, using the same rules as the
 * task order rows but with no status line. Each row shows the employer avatar (or the icon_moren
 * fallback), title, reward, viewer count and remaining count. It also shows a reward badge styled
 * by custom_flag and up to three participant avatars. Every styled or hideable view is set on each
 * bind because the library reuses row views across items.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.EmployerTaskBean
import com.draveno.tuiguangyi.utils.ext.loadImage
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation
import de.hdodenhof.circleimageview.CircleImageView

class UserTaskAdapter : BaseQuickAdapter<EmployerTaskBean.TaskListBean, BaseViewHolder>(R.layout.task_user_recycle_item) {
    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: EmployerTaskBean.TaskListBean) {
        // A blank or null avatar loads the local icon_moren drawable, so the previous item's
        // picture is always replaced.
        if (!item.employer_avatar.isNullOrBlank()) {
            val view1 = holder.getView<CircleImageView>(R.id.head_task_image)
            view1.loadImage(context, item.employer_avatar)
        } else {
            holder.getView<CircleImageView>(R.id.head_task_image).loadImage(R.drawable.icon_moren)
        }
        holder.setText(R.id.tv_task_title, item.name)
            .setText(R.id.tv_task_pay, item.reward)
            .setText(R.id.tv_task_look, item.views + "人正在看")
            .setText(R.id.tv_task_remain, item.surplus_num)
        // 赏金
        if ("1" == item.custom_flag) {
            // A custom_flag of "1" gives a filled-style badge with white text, and anything else,
            // including null, gives the other drawable with theme_orange text.
            holder.setBackgroundResource(R.id.tv_task_pay, R.drawable.bg_orange_radius04)
                .setTextColor(R.id.tv_task_pay, ContextCompat.getColor(context, R.color.white))
        } else {
            holder.setBackgroundResource(R.id.tv_task_pay, R.drawable.bg_orange_lu_radius4)
                .setTextColor(R.id.tv_task_pay, ContextCompat.getColor(context, R.color.theme_orange))
        }
        val avatars: List<String>? = item.avatars
        // A null or empty list hides fl_task_heads.
        if (avatars != null && !avatars.isEmpty()) {
            // Given four avatars, only avatars[0..2] go to head1..head3.
            if (avatars.size >= 3) {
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
                // Two avatars: head3 is hidden explicitly so a recycled row cannot still show it.
                holder.setGone(R.id.img_task_head3, true).setGone(R.id.img_task_head2, false)
                    .setGone(R.id.img_task_head1, false)
            } else if (avatars.size == 1) {
                holder.setGone(R.id.fl_task_heads, false)
                holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context, avatars[0])
                // One avatar: only head1 remains visible.
                holder.setGone(R.id.img_task_head3, true).setGone(R.id.img_task_head2, true)
                    .setGone(R.id.img_task_head1, false)
            } else {
                holder.setGone(R.id.fl_task_heads, true)
            }
        } else {
            holder.setGone(R.id.fl_task_heads, true)
        }
    }
}
