/*
 * Binds each task hall entry: the name, the remaining count, the viewer text, the reward badge,
 * the employer avatar and up to three participant avatars. The badge style is chosen by
 * custom_flag. Every branch sets the images, styles and visibility it handles, so a recycled
 * holder carries nothing over from its previous row.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.utils.ext.loadImage
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation
import de.hdodenhof.circleimageview.CircleImageView

class TaskHallAdapter :
    BaseQuickAdapter<NewestTaskBean.ListBean, BaseViewHolder>(R.layout.task_hall_recycle_item) {
    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: NewestTaskBean.ListBean) {
        // et_login_pwd holds the task name. views is joined with a fixed suffix, and surplus_num
        // and reward are shown as they are.
        holder.setText(R.id.et_login_pwd, item.name)
            .setText(R.id.tv_task_remain, item.surplus_num)
            .setText(R.id.tv_task_look, item.views + "人正在看")
            .setText(R.id.tv_add_count, item.reward)

        // A non-blank employer_avatar is loaded by URL; otherwise the icon_moren drawable is used.
        if (!item.employer_avatar.isNullOrBlank()) {
            holder.getView<CircleImageView>(R.id.img_login_del).loadImage(context,item.employer_avatar)
        } else {
            holder.getView<CircleImageView>(R.id.img_login_del).loadImage(R.drawable.icon_moren)
        }
        // Only custom_flag "1" gets the filled badge with white text; any other value, including
        // null, gets the outlined badge with theme_orange text.
        if ("1" == item.custom_flag) {
            holder.setBackgroundResource(R.id.tv_add_count, R.drawable.bg_orange_radius04)
                .setTextColor(R.id.tv_add_count, ContextCompat.getColor(context, R.color.white))
        } else {
            holder.setBackgroundResource(R.id.tv_add_count, R.drawable.bg_orange_lu_radius4)
                .setTextColor(R.id.tv_add_count, ContextCompat.getColor(context, R.color.theme_orange))
        }
        // Avatars fill the slots from head1 upward: index 0 goes to head1, 1 to head2 and 2 to
        // head3. For ["a", "b"], head1 shows a, head2 shows b and head3 is gone; a null or empty
        // list hides the whole container.
        if (!item.avatars.isNullOrEmpty()){
            // With more than three avatars only indexes 0 to 2 are shown; with five, the last two
            // are ignored.
            if (item.avatars!!.size>=3){
                holder.setGone(R.id.fl_task_heads,false)
                holder.getView<CircleImageView>(R.id.img_task_head3).loadImage(context,item.avatars!![2])
                holder.getView<CircleImageView>(R.id.img_task_head2).loadImage(context,item.avatars!![1])
                holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context,item.avatars!![0])

                holder.setGone(R.id.img_task_head3,false)
                holder.setGone(R.id.img_task_head2,false)
                holder.setGone(R.id.img_task_head1,false)
            } else if (item.avatars!!.size==2){
                holder.setGone(R.id.fl_task_heads,false)

                holder.getView<CircleImageView>(R.id.img_task_head2).loadImage(context,item.avatars!![1])
                holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context,item.avatars!![0])

                // head3 is hidden explicitly because a recycled holder may have shown all three
                // slots.
                holder.setGone(R.id.img_task_head3,true)
                holder.setGone(R.id.img_task_head2,false)
                holder.setGone(R.id.img_task_head1,false)
            }else if (item.avatars!!.size==1){
                holder.setGone(R.id.fl_task_heads,false)
                holder.getView<CircleImageView>(R.id.img_task_head1).loadImage(context,item.avatars!![0])
                // Both upper slots are hidden for the same reason, so a reused row shows only
                // head1.
                holder.setGone(R.id.img_task_head3,true)
                holder.setGone(R.id.img_task_head2,true)
                holder.setGone(R.id.img_task_head1,false)
            }else{
                holder.setGone(R.id.fl_task_heads,true)
            }
        }else{
            holder.setGone(R.id.fl_task_heads,true)
        }


    }
}
