/*
 * Binds search-result tasks to rows of task_search_recycle_item. Each row gets the title,
 * remaining count, viewer count, reward badge, the employer's face image and up to three
 * participant heads. BaseQuickAdapter reuses row views, so every branch sets the images and
 * visibility it depends on again. The code never relies on what a previous item left behind.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation
import com.draveno.tuiguangyi.utils.ext.loadImage
import de.hdodenhof.circleimageview.CircleImageView

class SearchAdapter :
    BaseQuickAdapter<NewestTaskBean.ListBean, BaseViewHolder>(R.layout.task_search_recycle_item) {
    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: NewestTaskBean.ListBean) {
        holder.setText(R.id.tv_task_title, item.name)
            .setText(R.id.tv_task_remain, item.surplus_num)
            .setText(R.id.tv_task_look, "${item.views}人正在看")
            .setText(R.id.tv_task_coin, item.reward)
        // A null or blank URL shows the default face, not the one of a recycled row.
        if (!item.employer_avatar.isNullOrBlank()) {
            holder.getView<CircleImageView>(R.id.img_task_face).loadImage(context, item.employer_avatar)
        } else {
            holder.getView<CircleImageView>(R.id.img_task_face).loadImage(R.drawable.icon_moren)
        }
        // Same badge rule as the published-task list: only the string "1" gets the filled orange
        // style.
        if ("1" == item.custom_flag) {
            holder.setBackgroundResource(R.id.tv_task_coin, R.drawable.bg_orange_radius04)
                .setTextColor(R.id.tv_task_coin, ContextCompat.getColor(context, R.color.white))
        } else {
            holder.setBackgroundResource(R.id.tv_task_coin, R.drawable.bg_orange_lu_radius4)
                .setTextColor(R.id.tv_task_coin, ContextCompat.getColor(context, R.color.theme_orange))
        }
        // The list is non-null and non-empty from here on, so the sizes below start at 1.
        if (!item.avatars.isNullOrEmpty()) {
            val list = item.avatars!!
            // Show up to three participant avatars
            when {
                // With three or more avatars only indexes 0 to 2 are loaded; for example, a list
                // of five fills head1, head2 and head3 from elements 0, 1 and 2 and ignores the
                // other two. The container is shown again because an earlier item may have hidden
                // it.
                list.size >= 3 -> {
                    holder.setGone(R.id.fl_task_heads, false)
                    holder.getView<CircleImageView>(R.id.img_task_head3).loadImage(context, item.avatars!![2])
                    holder.getView<CircleImageView>(R.id.img_task_head2).loadImage(context, item.avatars!![1])
                    holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context, item.avatars!![0])
                    holder.setGone(R.id.img_task_head3, false)
                        .setGone(R.id.img_task_head2, false)
                        .setGone(R.id.img_task_head1, false)
                }
                // With two avatars, head3 is hidden so a reused row does not keep a third face
                // from another task.
                list.size == 2 -> {
                    holder.setGone(R.id.fl_task_heads, false)
                    holder.getView<CircleImageView>(R.id.img_task_head2).loadImage(context, item.avatars!![1])
                    holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context, item.avatars!![0])
                    holder.setGone(R.id.img_task_head3, true)
                        .setGone(R.id.img_task_head2, false)
                        .setGone(R.id.img_task_head1, false)
                }
                // With one avatar, only head1 stays visible and the other two are hidden.
                list.size == 1 -> {
                    holder.setGone(R.id.fl_task_heads, false)
                    holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context, item.avatars!![0])
                    holder.setGone(R.id.img_task_head3, true)
                        .setGone(R.id.img_task_head2, true)
                        .setGone(R.id.img_task_head1, false)
                }
                else -> {
                    holder.setGone(R.id.fl_task_heads, true)
                }
            }
        } else {
            // A null or empty avatar list hides the whole head container.
            holder.setGone(R.id.fl_task_heads, true)
        }
    }
}
