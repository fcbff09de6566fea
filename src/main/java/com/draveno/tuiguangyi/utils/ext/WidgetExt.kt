/*
 * Extensions for text views, edit fields, checkboxes, badge views and Glide image loading. Several
 * come in pairs: an extension, plus a function with its own JVM name that takes the view as its
 * first argument, because both would otherwise share one JVM signature. None of them keeps state
 * between calls.
 */
package com.draveno.tuiguangyi.utils.ext

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.draveno.tuiguangyi.utils.ToastUtils
import com.flyco.tablayout.utils.UnreadMsgUtils
import com.flyco.tablayout.widget.MsgView

/**
 * 设置文字颜色：[color]可以是颜色资源 id，也可以是颜色值（如 Color.WHITE），两种调用方都有
 */
fun TextView.setColor(color: Int) {
    setTextColor(
        try {
            // getColor throws Resources.NotFoundException for a value that is not a colour
            // resource, so a plain colour falls through to the catch.
            ContextCompat.getColor(context, color)
        } catch (e: Resources.NotFoundException) {
            // Example: Color.WHITE is no resource id, so it is used as it stands.
            color
        }
    )
}

@JvmName("setColorOf")
fun setColor(tv: TextView, color: Int) = tv.setColor(color)

/**
 * Sp units make the text follow the user's font-size setting.
 */
fun TextView.setSize(sp: Float) = setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)

@JvmName("setSizeOf")
fun setSize(tv: TextView, sp: Float) = tv.setSize(sp)

/**
 * 去掉首尾空白的文字
 */
fun TextView.textString(): String = text.toString().trim()

/**
 * Legacy mode puts a blank line between block elements such as paragraphs.
 */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

@JvmName("toHtmlOf")
fun toHtml(html: String): Spanned = html.toHtml()

/**
 * 文字改变后回调，传入当前全部文字
 */
fun EditText.afterTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        // A null Editable is passed on as "", so action always gets a string.
        override fun afterTextChanged(s: Editable?) = action(s?.toString() ?: "")

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * 键盘的完成/前往/回车键
 */
fun EditText.onDownAction(action: () -> Unit) = onImeAction(action, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO)

/**
 * 键盘的搜索/回车键
 */
fun EditText.onSearchAction(action: () -> Unit) = onImeAction(action, EditorInfo.IME_ACTION_SEARCH)

private fun EditText.onImeAction(action: () -> Unit, vararg imeActions: Int) {
    // An EditText keeps only one editor-action listener, so onDownAction and onSearchAction on the
    // same field replace each other; the later call wins.
    setOnEditorActionListener { _, actionId, event ->
        // A hardware Enter arrives as a key event with no IME action.
        val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        // Only ACTION_DOWN counts, so one Enter press does not fire the action twice. Example: the
        // keyboard's Next key with onDownAction matches neither test and goes to the default
        // handling.
        if (actionId in imeActions || enter) {
            action()
            // True consumes the action; false leaves the keyboard's default behaviour in place.
            true
        } else false
    }
}

/**
 * 未勾选时提示[tip]，返回是否已勾选
 */
fun CheckBox.checkCb(tip: String): Boolean {
    if (!isChecked) ToastUtils.show(tip)
    return isChecked
}

/**
 * 角标数字：空、0 或非数字时隐藏
 */
fun MsgView.setMsgNum(num: String?) {
    val count = toIntNum(num)
    // UnreadMsgUtils draws a bare dot for 0, so an empty count is hidden here instead.
    if (count > 0) UnreadMsgUtils.show(this, count) else gone()
}

fun ImageView.loadImage(context: Context, url: String?) {
    // The load follows the lifecycle of the context passed in, not the view's own.
    Glide.with(context).load(url).into(this)
}

fun ImageView.loadImage(@DrawableRes res: Int) {
    // Glide.with(view) ties the load to whatever hosts the view.
    Glide.with(this).load(res).into(this)
}

@JvmName("loadImageOf")
fun loadImage(iv: ImageView, context: Context, url: String?) = iv.loadImage(context, url)
