/*
 * Lists country or region dial codes. Both the name and the code are orange for the row whose
 * tel_id equals the id given to setSelectedId, and black otherwise. A null name or code shows as
 * empty.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.AreaCodeBean

/**
 * 国家或地区区号列表，当前选中的一项（tel_id 为[setSelectedId]所设）标为主题色
 */
class PhoneAreaCodeAdapter : BaseQuickAdapter<AreaCodeBean, BaseViewHolder>(R.layout.item_phone_area_code) {
    private var selectedId: String? = null

    /**
     * Does not notify the adapter; callers must refresh the list to move the highlight.
     */
    fun setSelectedId(id: String) {
        selectedId = id
    }

    override fun convert(holder: BaseViewHolder, item: AreaCodeBean) {
        val color = if (item.tel_id == selectedId) R.color.theme_orange else R.color.black
        holder.setText(R.id.tv_area_name, item.name ?: "")
            .setText(R.id.tv_area_code, item.tel ?: "")
            .setTextColor(R.id.tv_area_name, ContextCompat.getColor(context, color))
            .setTextColor(R.id.tv_area_code, ContextCompat.getColor(context, color))
    }
}
