package com.draveno.tuiguangyi.utils.ext

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * 点击监听
 * @param action (view: View) -> Unit
 */
fun View.click(action: (view: View) -> Unit) {
    this.setOnClickListener {
        // The action runs only when isFastClick() returns true; other clicks are dropped.
        if (!isFastClick()) {
            return@setOnClickListener
        }
        action(it)
    }
}


/**
 * 将View可见
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * 将View不可见(仍占位置)
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 将View隐藏并不占布局位置
 */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * 设置View的背景颜色
 */
fun View.bgColor(@ColorRes colorId: Int) {
    // colorId is a resource id, resolved against the view's context.
    this.setBackgroundColor(ContextCompat.getColor(context, colorId))
}

/**
 * 设置View的背景图片
 */
fun View.bgDrawable(@DrawableRes resId: Int) {
    this.background = ContextCompat.getDrawable(context, resId)
}

/**
 * 找到 NavController
 */
fun View.nav(): NavController {
    // Throws IllegalStateException if no NavController is set on this view or its parents.
    return Navigation.findNavController(this)
}

/**
 * 设置View的margin
 */
fun View.setMargin(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    // Fails if the layout params are null or not MarginLayoutParams.
    val param: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
    param.setMargins(left, top, right, bottom)
}
