/*
 * Binds each path in a list to an ImageView through Glide. The companion imageUrl turns stored
 * paths into loadable addresses, both for this adapter and for other adapters and dialogs.
 */
package com.draveno.tuiguangyi.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.cache.MmkvCache

/**
 * 图片九宫格（任务要求图、投稿图）。Also the Java callers' ImageviewAdapter(layout, list).
 */
class ImageViewAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_only_image,
    data: MutableList<String>? = null
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(imageUrl(item)).into(holder.getView<ImageView>(R.id.iv_image))
    }

    companion object {
        /**
         * Absolute URLs load as they are; uploaded paths hang under the configured img_base_url.
         */
        @JvmStatic
        fun imageUrl(path: String?): String? {
            // For example, "/a.jpg" becomes the base immediately followed by "/a.jpg". No slash is
            // inserted, so the stored base and the path must agree on where the slash goes.
            if (path.isNullOrBlank() || path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")) {
                return path
            }
            val base = MmkvCache.get("img_base_url", "https://images.example")
            // A stored base that is blank also falls back to the built-in default.
            return (if (base.isBlank()) "https://images.example" else base) + path
        }
    }
}
