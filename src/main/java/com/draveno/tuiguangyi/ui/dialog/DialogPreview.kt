/*
 * Full-screen dialog that pages through images with a ViewPager built in onCreate. Each page is a
 * plain ImageView loaded by Glide: local entries are loaded as given and remote ones through
 * ImageViewAdapter.imageUrl. Tapping any page dismisses the dialog. A page-change listener and the
 * initial call keep the n/total title in step with the current page.
 */
package com.draveno.tuiguangyi.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.ui.adapter.ImageViewAdapter

/**
 * 全屏预览图片，从[position]开始左右翻页，点图片关闭；[showIndex]时标题显示 n/总数。
 * [longClick] asks for a long-press action on a picture; this app offers none there.
 */
class DialogPreview(
    context: Context,
    private val images: MutableList<ImageInfo>,
    private val position: Int,
    longClick: Boolean,
    private val showIndex: Boolean
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    /**
     * isLocal decides whether url skips the base-path expansion.
     */
    class ImageInfo(val url: String, val isLocal: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_preview)
        val vp_preview = findViewById<ViewPager>(R.id.vp_preview)
        vp_preview.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(context)
                val info = images[position]
                Glide.with(context).load(if (info.isLocal) info.url else ImageViewAdapter.imageUrl(info.url)).into(image)
                image.setOnClickListener { dismiss() }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        vp_preview.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showTitle(position)
            }
        })
        vp_preview.currentItem = position
        /**
         * Called directly so the title is set even for position 0, where setting currentItem
         * causes no page change.
         */
        showTitle(position)
    }

    private fun showTitle(index: Int) {
        val title = findViewById<TextView>(R.id.tv_preview_index)
        title.visibility = if (showIndex) View.VISIBLE else View.GONE
        // For example, index 0 of 5 images shows "1/5"; the text is set even while the title is
        // hidden.
        title.text = "${index + 1}/${images.size}"
    }
}
