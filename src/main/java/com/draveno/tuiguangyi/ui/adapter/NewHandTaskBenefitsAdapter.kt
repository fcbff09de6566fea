/*
 * Binds new-user task rows of the red task layout from BenefitsHallBean.NewTaskBean: the icon, the
 * title, a price with a "+" prefix and a status button whose text, color and background follow
 * iscomplete. The description view is hidden on every bind. Unlike the other adapters here, this
 * one sets no item animation.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.BenefitsHallBean
import com.draveno.tuiguangyi.utils.ext.loadImage

class NewHandTaskBenefitsAdapter :
    BaseQuickAdapter<BenefitsHallBean.NewTaskBean, BaseViewHolder>(R.layout.red_task_recycle_item) {


    override fun convert(holder: BaseViewHolder, item: BenefitsHallBean.NewTaskBean) {
        // The image is requested only when icon has text, and a null or blank icon leaves the view
        // untouched.
        if (item.icon.isNullOrBlank().not()) {
            loadImage(holder.getView(R.id.iv_task_img), context, item.icon)
        }

        holder.setText(R.id.tv_task_title, item.text)
            .setGone(R.id.tv_task_desc, true)
            .setText(R.id.tv_task_price, "+${item.price}")

        // An iscomplete of "0" gives the white "去完成" (go complete) button and "1" gives the orange
        // "待领取" (to claim) one. Any other value, null included, falls to the gray "已完成"
        // (completed) state.
        when (item.iscomplete) {
            "0" -> {
                holder.setText(R.id.tv_task_status, "去完成")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.white))
                    .setBackgroundResource(R.id.tv_task_status, R.drawable.bg_orange_radius25)

            }

            "1"->{
                holder.setText(R.id.tv_task_status, "待领取")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.theme_orange))
                    .setBackgroundResource(R.id.tv_task_status, R.drawable.bg_orange_lu_radius25)
            }

            else -> {
                holder.setText(R.id.tv_task_status, "已完成")
                    .setTextColor(R.id.tv_task_status, ContextCompat.getColor(context, R.color.gray))
                    .setBackgroundResource(R.id.tv_task_status, R.drawable.bg_appcolor_radius25)
            }
        }



    }
}
