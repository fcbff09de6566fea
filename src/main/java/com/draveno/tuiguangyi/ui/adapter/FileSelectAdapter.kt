/*
 * Each chosen file row shows only its foldername; the adapter binds nothing else and registers no
 * click views.
 */
package com.draveno.tuiguangyi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.MyFolderBean

/**
 * 投稿时已选的飞猫盘文件（folderid 为文件 id），可删除
 */
class FileSelectAdapter : BaseQuickAdapter<MyFolderBean, BaseViewHolder>(R.layout.item_file_select) {
    override fun convert(holder: BaseViewHolder, item: MyFolderBean) {
        holder.setText(R.id.tv_file_name, item.foldername)
    }
}
