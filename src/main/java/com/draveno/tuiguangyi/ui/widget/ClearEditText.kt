/*
 * Shows a clear icon at the end of the field only while it has focus and holds text, and empties
 * the field when the icon is tapped. The view registers itself as its own focus listener and text
 * watcher, and both toggle the right compound drawable. Touch handling checks that drawable slot
 * to decide whether a tap hit the icon. Setting another onFocusChangeListener from outside
 * replaces this one and stops the focus updates.
 */
package com.draveno.tuiguangyi.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * 带清除按钮的输入框：有焦点且有文字时右侧显示清除图标，点它清空
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), View.OnFocusChangeListener, TextWatcher {

    private val clearDrawable: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            // The icon is 1.2 times the text size; for example, 40 px text gives 48×48 bounds.
            // setCompoundDrawables uses these bounds as they are.
            val size = (textSize * 1.2f).toInt()
            setBounds(0, 0, size, size)
        }

    init {
        onFocusChangeListener = this
        addTextChangedListener(this)
        setClearIconVisible(false)
    }

    private fun setClearIconVisible(visible: Boolean) {
        val d = compoundDrawables
        // The left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], if (visible) clearDrawable else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The tap counts when x falls in the right padding strip that holds the drawable.
        // Returning true consumes it.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x > width - totalPaddingRight && event.x < width - paddingRight
        ) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        setClearIconVisible(hasFocus && !text.isNullOrEmpty())
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Only while focused, so text set from code on an unfocused field shows no icon;
        // setText("") comes through here and hides it.
        if (hasFocus()) setClearIconVisible(!s.isNullOrEmpty())
    }
}
