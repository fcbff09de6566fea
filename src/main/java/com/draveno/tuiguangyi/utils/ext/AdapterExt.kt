/*
 * Extension helpers for BaseQuickAdapter: two click wrappers that filter events through
 * isFastClick(), an alpha-in item animation setup, and an alert dialog builder. showAlert first
 * merges its alternate parameter names into one label and one action per button. It then
 * configures an AlertDialog, adds each button only when its resolved label is non-null, and shows
 * the dialog.
 */
package com.draveno.tuiguangyi.utils.ext

import android.graphics.Color
import android.text.Spanned
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draveno.tuiguangyi.ui.dialog.AlertDialog

fun BaseQuickAdapter<*, *>.itemChildClick(itemChildClickAction: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) {
    // The action runs only when isFastClick() returns true; any other click is dropped before the
    // caller's lambda sees it.
    setOnItemChildClickListener { adapter, v, position ->
        if (!isFastClick()) return@setOnItemChildClickListener
        itemChildClickAction(adapter, v, position)
    }
}

fun BaseQuickAdapter<*, *>.itemClick(itemClickAction: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) {
    setOnItemClickListener { adapter, v, position ->
        if (!isFastClick()) return@setOnItemClickListener
        itemClickAction(adapter, v, position)
    }
}

fun BaseQuickAdapter<*, *>.setAdapterAnimation() {
    // 设置动画
    animationEnable = true
    setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
}

/**
 * Both the extension and this wrapper compile to a static method taking one adapter, so the
 * distinct JVM name keeps their signatures from clashing.
 */
@JvmName("setAdapterAnimationOf")
fun setAdapterAnimation(adapter: BaseQuickAdapter<*, *>) = adapter.setAdapterAnimation()

fun BaseQuickAdapter<*, *>.showAlert(
    title: String? = "提示",
    message: String? = null,
    messageSpanned: Spanned? = null,
    cancelable: Boolean = true,
    isShowEdit: Boolean = false,
    negativeText: String? = null,
    negativeTextColor: Int = Color.WHITE,
    negativeAction: () -> Unit = {},
    positiveText: String? = "确认",
    positiveTextColor: Int = Color.WHITE,
    positiveAction: () -> Unit = {},
    positiveActionET: (editText: EditText) -> Unit = {},
    // Other names the callers give the same parts; each one, when passed, wins over its default.
    negativeLabel: String? = null, positiveLabel: String? = null, sureText: String? = null,
    positiveListener: (() -> Unit)? = null, sureListener: (() -> Unit)? = null
) {
    // If both are passed, negativeText wins over negativeLabel. On the positive side,
    // positiveLabel wins over sureText, and sureText wins over positiveText. For example,
    // positiveLabel "OK" replaces the default "确认".
    val negativeText = negativeText ?: negativeLabel
    val positiveText = positiveLabel ?: sureText ?: positiveText
    val positiveAction = positiveListener ?: sureListener ?: positiveAction
    val dialog = AlertDialog(context).builder()
    dialog.setTitle(title)
    dialog.setCenterMsg(message)
    dialog.setMsgForSpanned(messageSpanned)
    if (isShowEdit) {
        dialog.setShowEdit()
    }
    dialog.setCancelable(cancelable)
    // With negativeText and negativeLabel both null, the dialog gets no negative button.
    negativeText?.let {
        dialog.setNegativeButton(it, negativeTextColor) {
            negativeAction()
        }
    }
    positiveText?.let {
        dialog.setPositiveButton(it, positiveTextColor) {
            // With the edit box shown, positiveAction is never called; positiveActionET gets the
            // field instead, and nothing runs if getEdit_msg() returns null.
            if (isShowEdit) {
                dialog.getEdit_msg()?.let { et -> positiveActionET(et) }
            } else {
                positiveAction()
            }
        }
    }
    dialog.show()
}
