/*
 * Opens the image detail screen through the fragment's navigation controller when an image in a
 * submission is tapped, passing the tapped position and the submission's img list.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.utils.ext.jumpToImageDetail
import com.draveno.tuiguangyi.utils.ext.nav

/**
 * @Description: 图片列表的ItemClickListener
 */
class ImageItemClickListener(private val bean: TaskDetailBean.SubmitBean, private val fragment: TaskDetailFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position is passed unchanged, so the list rows must follow bean.img in the same
        // order.
        fragment.nav().jumpToImageDetail(position, "", bean.img as ArrayList<String>)
    }
}
