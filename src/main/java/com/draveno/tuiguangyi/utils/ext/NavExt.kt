package com.draveno.tuiguangyi.utils.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.draveno.tuiguangyi.R

/**
 * 跳转到[id]（action 或目的地）
 */
fun NavController.jump(@IdRes id: Int, args: Bundle? = null) {
    navigate(id, args)
}

/**
 * 带进出场动画的跳转，用于直接跳到目的地（没有 action 带动画）
 */
fun NavController.jumpHasOptions(@IdRes id: Int, args: Bundle? = null) {
    val options = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in)
        .setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in)
        .setPopExitAnim(android.R.anim.fade_out)
        .build()
    navigate(id, args, options)
}

/**
 * 已登录才执行[action]，否则去登录页
 */
fun NavController.jumpByLogin(action: (NavController) -> Unit) {
    if (isLogin()) action(this) else navigate(R.id.loginFragment)
}

/**
 * 查看大图：[images]中从[position]开始，[title]为标题。The graph's image-detail destination is
 * the ImageDetailActivity, which reads these as intent extras, like its other callers send them.
 */
fun NavController.jumpToImageDetail(position: Int, title: String, images: ArrayList<String>) {
    navigate(R.id.imageDetailActivity, Bundle().apply {
        putInt("position", position)
        putString("title", title)
        putSerializable("path", images)
    })
}
