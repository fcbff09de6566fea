package com.draveno.tuiguangyi.utils.ext

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.draveno.tuiguangyi.utils.ClickUtils

/**
 * True when the click may go through (none in the last 500 ms).
 */
fun isFastClick(): Boolean = ClickUtils.isFastClick()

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

// Non-extension forms for callers that pass the view; renamed on the JVM, where they would
// clash with the extensions.
@JvmName("clickOf")
fun click(view: View, action: (view: View) -> Unit) = view.click(action)


/**
 * 将View可见
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}

@JvmName("visibleOf")
fun visible(view: View) = view.visible()

/**
 * 将View不可见(仍占位置)
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

@JvmName("invisibleOf")
fun invisible(view: View) = view.invisible()

/**
 * 将View隐藏并不占布局位置
 */
fun View.gone() {
    this.visibility = View.GONE
}

@JvmName("goneOf")
fun gone(view: View) = view.gone()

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
