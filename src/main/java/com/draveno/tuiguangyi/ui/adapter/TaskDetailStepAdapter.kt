/*
 * Binds task steps with a one-based number, the description and an optional picture loaded through
 * ImageViewAdapter.imageUrl.
 */
package com.draveno.tuiguangyi.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.utils.ext.loadImage

/**
 * 任务详情的步骤：序号、说明，有图时显示图片（点图看大图由界面处理）
 */
class TaskDetailStepAdapter : BaseQuickAdapter<TaskDetailBean.StepBean, BaseViewHolder>(R.layout.task_detail_step_item) {
    override fun convert(holder: BaseViewHolder, item: TaskDetailBean.StepBean) {
        // The number comes from the item's position in the data, so the first step shows 1.
        holder.setText(R.id.tv_step_num, "${getItemPosition(item) + 1}")
            .setText(R.id.tv_step_desc, item.description)
            .setGone(R.id.iv_step_img, item.pic.isNullOrBlank())
        // The image view is hidden above when pic is blank, so loading is skipped in the same
        // case.
        if (!item.pic.isNullOrBlank()) {
            holder.getView<ImageView>(R.id.iv_step_img).loadImage(context, ImageViewAdapter.imageUrl(item.pic))
        }
    }
}
