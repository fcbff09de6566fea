/*
 * Binds one row per task submission: the submitter's avatar, name and time, a review block chosen
 * by the entry's tstatus and by is_employers, an optional description, a three-column image grid
 * and a file list. Each bind builds new child adapters for the image grid and the file list. Their
 * click handlers capture the current item, so a preview or file tap uses that row's data. Tapping
 * a file launches an activity of an external package with the file id and the cached token, or
 * shows an alert that opens a download page in WebViewActivity. Each branch sets the visibility of
 * the views it handles, because holders are reused across rows.
 */
package com.draveno.tuiguangyi.ui.adapter

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.cache.MmkvCache
import com.draveno.tuiguangyi.ui.activity.WebViewActivity
import com.draveno.tuiguangyi.ui.dialog.DialogPreview
import com.draveno.tuiguangyi.ui.widget.GridSpacesItemDecoration
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.gone
import com.draveno.tuiguangyi.utils.ext.init
import com.draveno.tuiguangyi.utils.ext.itemChildClick
import com.draveno.tuiguangyi.utils.ext.itemClick
import com.draveno.tuiguangyi.utils.ext.loadImage
import com.draveno.tuiguangyi.utils.ext.setAdapterAnimation
import com.draveno.tuiguangyi.utils.ext.showAlert
import com.draveno.tuiguangyi.utils.ext.toHtml
import com.draveno.tuiguangyi.utils.ext.visible
import de.hdodenhof.circleimageview.CircleImageView

/**
 * is_employers is read on every bind, so a new value only reaches rows that are bound after it
 * changes.
 */
class TaskBossSubmitAdapter(var is_employers: String) :
    BaseQuickAdapter<SubmitListBean.ListBean, BaseViewHolder>(R.layout.task_detail_submit_boss_recycle_item) {
    init {
        setAdapterAnimation(this)
    }

    override fun convert(holder: BaseViewHolder, item: SubmitListBean.ListBean) {
        // Both branches load an image, so a reused holder never keeps the previous row's avatar; a
        // null or blank logo gets the app logo drawable.
        if (item.logo.isNullOrBlank()) {
            holder.getView<CircleImageView>(R.id.img_submit_head).loadImage(R.drawable.app_logo)
        } else {
            holder.getView<CircleImageView>(R.id.img_submit_head)
                .loadImage(context, item.logo)
        }
        holder.setText(R.id.tv_submit_name, item.nickname)
            .setText(R.id.tv_submit_date, item.in_time)
        // tstatus "0" hides the status icon and comment and may show the wait label, "1" and "2"
        // show an icon and the comment, and any other value, including null, hides all three.
        when (item.tstatus) {
            "0" -> {
                holder.setGone(R.id.iv_submit_status, true)
                    .setGone(R.id.ll_submit_comment, true)
                // Only "0" and "1" show the wait label, each with its own text; any other value,
                // such as an empty string, hides it.
                when (is_employers) {
                    "0" -> {
                        holder.setGone(R.id.tv_submit_wait, false)
                            .setText(R.id.tv_submit_wait, "待评标")
                    }
                    "1" -> {
                        holder.setGone(R.id.tv_submit_wait, false)
                            .setText(R.id.tv_submit_wait, "评标")
                    }
                    else -> {
                        holder.setGone(R.id.tv_submit_wait, true)
                    }
                }
            }
            "1" -> {
                // The comment text is wrapped in a font tag with a fixed color and passed through
                // toHtml. For taskReward "5", the tag holds the fixed prefix followed by "5".
                holder.setGone(R.id.tv_submit_wait, true)
                    .setGone(R.id.iv_submit_status, false)
                    .setImageDrawable(
                        R.id.iv_submit_status,
                        ContextCompat.getDrawable(context, R.drawable.qualified_icon)
                    )
                    .setGone(R.id.ll_submit_comment, false)
                    .setTextColor(
                        R.id.tv_submit_comment,
                        ContextCompat.getColor(context, R.color.black)
                    )
                    .setText(
                        R.id.tv_submit_comment,
                        toHtml("<font color=\"#ED7246\">用户" + item.taskReward + "</font>")
                    )
            }
            "2" -> {
                // The gray color is set on purpose, because the "1" branch sets black and a reused
                // holder would otherwise keep that color.
                holder.setGone(R.id.tv_submit_wait, true)
                    .setGone(R.id.iv_submit_status, false)
                    .setImageDrawable(
                        R.id.iv_submit_status,
                        ContextCompat.getDrawable(context, R.drawable.qualified_no_icon)
                    )
                    .setGone(R.id.ll_submit_comment, false)
                    .setText(R.id.tv_submit_comment, "雇主点评：" + item.comment)
                    .setTextColor(
                        R.id.tv_submit_comment,
                        ContextCompat.getColor(context, R.color.gray)
                    )

            }
            else -> {
                holder.setGone(R.id.tv_submit_wait, true).setGone(R.id.iv_submit_status, true)
                    .setGone(R.id.ll_submit_comment, true)
            }

        }
        // A null or blank desc hides the detail text rather than showing an empty line.
        if (item.desc.isNullOrBlank()) {
            holder.setGone(R.id.tv_submit_detail, true)
        } else {
            holder.setGone(R.id.tv_submit_detail, false)
                .setText(R.id.tv_submit_detail, item.desc)
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerview_submit_img)
        // The isNullOrEmpty check is what lets the later item.img!! calls in this branch assume a
        // list.
        if (item.img.isNullOrEmpty()) {
            recyclerView.gone()
        } else {
            recyclerView.visible()
            val imagesAdapter = ImageViewAdapter()
            recyclerView.init(
                GridLayoutManager(context, 3),
                imagesAdapter,
                GridSpacesItemDecoration(3, 17, 15, context)
            )
            imagesAdapter.setList(item.img!!)
            // The preview starts at the tapped index i and gets every image URL of the row, each
            // wrapped in an ImageInfo.
            imagesAdapter.itemClick { _, _, i ->
                // The task detail hosting this list is an activity outside the nav graph, so the
                // pictures open in the same preview the detail uses for its own.
                DialogPreview(context, item.img!!.map { DialogPreview.ImageInfo(it, false) }.toMutableList(), i, false, true).show()
            }
        }
        // setVisible switches between VISIBLE and INVISIBLE, so the separator keeps its space.
        // With 4 entries, positions 0 to 2 show it and position 3 does not.
        holder.setVisible(R.id.line,holder.layoutPosition!=data.size-1)
        if (item.cloud.isNullOrEmpty()){
            holder.setGone(R.id.ll_submit_down,true)

        }else{
            holder.setGone(R.id.ll_submit_down,false)
            val rvDown = holder.getView<RecyclerView>(R.id.rv_down)
            val fileSubmitAdapter = FileSubmitAdapter()


            rvDown.init(LinearLayoutManager(context),fileSubmitAdapter)
            fileSubmitAdapter.setList(item.cloud!!)
            // Registering this id makes itemChildClick fire only for taps on the download view.
            fileSubmitAdapter.addChildClickViewIds(R.id.tv_commit_download)
            fileSubmitAdapter.itemChildClick { adapter, view, position ->
                if (fileSubmitAdapter.getItem(position).id == null){
                    ToastUtils.show("文件异常或不存在")
                    return@itemChildClick
                }

                // Open the file in the Feimao disk app, or offer its download page when it is not installed
                try {
                    val packageManager = context.packageManager

                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launch activity, which sends control to the alert.
                    val intent =  packageManager.getLaunchIntentForPackage("com.feemoo")
                    if (intent!=null ){
                        // setClassName points the launch intent at one named activity instead of
                        // the package's default entry.
                        intent?.setClassName("com.feemoo","com.feemoo.activity.main.MainActivity")
                        val bundle = Bundle()
                        bundle.putString("id", fileSubmitAdapter.getItem(position).id)
                        bundle.putString("urikey", "fmdisk")
                        // The token comes from MmkvCache and is an empty string when none is
                        // stored.
                        bundle.putString("token", MmkvCache.get("token", ""))

                        intent!!.putExtras(bundle)
                        context.startActivity(intent)
                    }else{
                        // Cancel only closes the alert; the positive button opens the download
                        // page in WebViewActivity.
                        showAlert(message = "您尚未安装飞猫盘APP，请安装后下载文件。",
                            negativeLabel = "取消",
                            positiveLabel = "下载APP",
                            positiveListener = {
                                WebViewActivity.start(context,"飞猫盘","https://www.feimaoyun.com/wap.html?isJmzb=1")
                            })

                    }
                }catch (e:Exception){
                    // Any exception from building or starting the intent is only printed, and the
                    // user sees no message.
                    e.printStackTrace()
                }

            }
        }

    }


}
