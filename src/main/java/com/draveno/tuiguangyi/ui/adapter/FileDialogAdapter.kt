/*
 * Lists folders and files for the file picker dialog. setSelectId records the chosen file id and
 * rebinds every row. convert then marks a file orange with a check when its folderid matches.
 */
package com.draveno.tuiguangyi.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.FileBean

/**
 * 文件选择弹框的列表：文件夹与文件，选中的文件标橙色
 */
class FileDialogAdapter : BaseQuickAdapter<FileBean.FileItem, BaseViewHolder>(R.layout.item_file_dialog) {
    private var selectId = ""

    fun setSelectId(id: String) {
        selectId = id
        notifyDataSetChanged()
    }

    /**
     * Same as setSelectId, under a second name.
     */
    fun setSelectedId(id: String) = setSelectId(id)

    override fun convert(holder: BaseViewHolder, item: FileBean.FileItem) {
        val isDir = "1" == item.isDir
        // Folders are never marked, and an empty selectId marks nothing, even when a row's
        // folderid is empty.
        val selected = !isDir && selectId.isNotEmpty() && selectId == item.folderid
        holder.setText(R.id.tv_file_type, if (isDir) "文件夹" else item.ext.takeUnless { it.isNullOrBlank() } ?: "文件")
            .setText(R.id.tv_file_name, item.foldername)
            .setText(R.id.tv_file_check, if (isDir) ">" else if (selected) "✓" else "")
            .setTextColor(R.id.tv_file_name, ContextCompat.getColor(context, if (selected) R.color.theme_orange else R.color.black))
    }
}
