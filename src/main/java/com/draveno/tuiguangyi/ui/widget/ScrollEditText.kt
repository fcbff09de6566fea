/*
 * While the text can scroll in either direction, each touch asks the parent not to intercept, and
 * UP or CANCEL releases that request. This lets a surrounding scroll view leave the gesture to the
 * field so it scrolls its own content.
 */
package com.draveno.tuiguangyi.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 可在滚动页面内自身滚动的多行输入框：内容可滚动时不让父布局抢走手势
 */
class ScrollEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
        }
        return super.onTouchEvent(event)
    }
}
