/*
 * Binds each passed submission row with an avatar, nickname and time. A blank or missing logo
 * shows the bundled default avatar instead of loading a URL.
 */
package com.draveno.tuiguangyi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.utils.ext.loadImage
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 任务详情里其他人已通过的投稿（接单者只看得到这些）：头像、昵称、时间
 */
class TaskUserSubmitAdapter : BaseQuickAdapter<SubmitListBean.ListBean, BaseViewHolder>(R.layout.task_detail_submit_user_item) {
    override fun convert(holder: BaseViewHolder, item: SubmitListBean.ListBean) {
        if (!item.logo.isNullOrBlank()) {
            // logo is passed as it is, without the imageUrl base-path expansion that other
            // adapters use.
            holder.getView<CircleImageView>(R.id.img_submit_head).loadImage(context, item.logo)
        } else {
            holder.getView<CircleImageView>(R.id.img_submit_head).loadImage(R.drawable.icon_moren)
        }
        holder.setText(R.id.tv_submit_name, item.nickname)
            .setText(R.id.tv_submit_date, item.in_time)
    }
}
