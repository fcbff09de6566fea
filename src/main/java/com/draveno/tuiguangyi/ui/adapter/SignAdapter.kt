/*
 * Binds one sign-in day to a row of sign_item. The row shows the day label, the points with a "+"
 * prefix and a background image. The image and both text colours are chosen from the record's
 * status string.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.MySignBean

class SignAdapter : BaseQuickAdapter<MySignBean, BaseViewHolder>(R.layout.sign_item) {
    override fun convert(holder: BaseViewHolder, item: MySignBean) {
        holder.setText(R.id.tv_sign_day, item.day)
            .setText(R.id.tv_sign_integer, "+" + item.num)
        // "0" uses sign_no_bg and "1" uses signed_bg, both with gray text. "2" uses signing_bg
        // with an orange points figure and black day text, so it is set apart from the others.
        when (item.status) {
            "0" -> {
                holder.setImageDrawable(
                    R.id.iv_sign_bg,
                    ContextCompat.getDrawable(context, R.drawable.sign_no_bg)
                ).setTextColor(R.id.tv_sign_integer, ContextCompat.getColor(context, R.color.gray))
                    .setTextColor(R.id.tv_sign_day, ContextCompat.getColor(context, R.color.gray))

            }
            "1" -> {
                holder.setImageDrawable(
                    R.id.iv_sign_bg,
                    ContextCompat.getDrawable(context, R.drawable.signed_bg)
                )
                    .setTextColor(R.id.tv_sign_integer, ContextCompat.getColor(context, R.color.gray))
                    .setTextColor(R.id.tv_sign_day, ContextCompat.getColor(context, R.color.gray))
            }
            "2" -> {
                holder.setImageDrawable(
                    R.id.iv_sign_bg,
                    ContextCompat.getDrawable(context, R.drawable.signing_bg)
                )
                    .setTextColor(R.id.tv_sign_integer, ContextCompat.getColor(context, R.color.theme_orange))
                    .setTextColor(R.id.tv_sign_day, ContextCompat.getColor(context, R.color.black))
            }
        }
    }


}
