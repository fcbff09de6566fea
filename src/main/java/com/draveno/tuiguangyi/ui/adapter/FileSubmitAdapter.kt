/*
 * Shows each attached cloud file by name, falling back to its id when the name is null or blank.
 * It registers no click views of its own.
 */
package com.draveno.tuiguangyi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.CloudFileBean

/**
 * 投稿里附带的飞猫盘文件，点“下载”在飞猫盘打开
 */
class FileSubmitAdapter : BaseQuickAdapter<CloudFileBean, BaseViewHolder>(R.layout.item_file_submit) {
    override fun convert(holder: BaseViewHolder, item: CloudFileBean) {
        holder.setText(R.id.tv_file_name, item.name.takeUnless { it.isNullOrBlank() } ?: item.id)
    }
}
