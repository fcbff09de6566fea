/*
 * Lets a diffing list treat area codes with equal tel_id as the same row, and rebind that row only
 * when tel or name has changed.
 */
package com.draveno.tuiguangyi.ui.fragment.login

import androidx.recyclerview.widget.DiffUtil
import com.draveno.tuiguangyi.bean.AreaCodeBean

/**
 * 区号列表的差分比较：同一 tel_id 为同一项，区号和名称都未变则内容相同
 */
class DiffCodeCallback : DiffUtil.ItemCallback<AreaCodeBean>() {
    override fun areItemsTheSame(oldItem: AreaCodeBean, newItem: AreaCodeBean): Boolean =
        oldItem.tel_id == newItem.tel_id

    override fun areContentsTheSame(oldItem: AreaCodeBean, newItem: AreaCodeBean): Boolean =
        oldItem.tel == newItem.tel && oldItem.name == newItem.name
}
