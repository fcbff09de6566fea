/*
 * RecyclerView version of the upload grid. It keeps its own copy of the paths, shows them plus one
 * add cell while under maxNum, and reports taps and deletes to the listener. A delete removes the
 * path from the copy, redraws, then tells the listener the index and that the data changed. The
 * listener's list stays aligned with the copy only if it removes the same index.
 */
package com.draveno.tuiguangyi.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.ui.interfaces.IAdapterRefreshListListener

/**
 * 上传图片九宫格：已上传的图片（可删除），不足 [maxNum] 张时末尾一个添加格。
 * 点击与删除交给 [listener]，由它同步自己的路径列表。
 */
class UploadPictureAdapter(
    private val context: Context,
    private val maxNum: Int,
    list: List<String>,
    private val listener: IAdapterRefreshListListener<String>
) : RecyclerView.Adapter<UploadPictureAdapter.Holder>() {
    // A copy: the listener removes from its own list when told to.
    private val images = ArrayList(list)

    /**
     * Replaces the copy without notifying; the caller refreshes the adapter afterwards.
     */
    fun setData(list: List<String>) {
        images.clear()
        images.addAll(list)
    }

    override fun getItemCount(): Int = if (images.size < maxNum) images.size + 1 else images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_upload_picture, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == images.size) {
            holder.delete.visibility = View.GONE
            holder.image.setImageResource(R.drawable.addpicture_img)
        } else {
            holder.delete.visibility = View.VISIBLE
            Glide.with(context).load(ImageViewAdapter.imageUrl(images[position])).into(holder.image)
        }
        // adapterPosition is read at tap time, so it can equal the image count, which means the
        // add cell was tapped.
        holder.image.setOnClickListener { listener.listClick(holder.adapterPosition) }
        holder.delete.setOnClickListener {
            val index = holder.adapterPosition
            // Skips the -1 of an unbound holder and the add cell's index.
            if (index < 0 || index >= images.size) return@setOnClickListener
            images.removeAt(index)
            notifyDataSetChanged()
            listener.listRemove(index)
            listener.dataChange()
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_upload_picture)
        val delete: TextView = view.findViewById(R.id.tv_upload_picture_delete)
    }
}
