/*
 * Wraps ViewPager's touch handling and returns false when it throws IllegalArgumentException, so
 * that event is dropped instead of crashing. Other exceptions still propagate.
 */
package com.draveno.tuiguangyi.ui.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 看大图用的 ViewPager：多指缩放时 ViewPager 会抛 "pointerIndex out of range"，这里吞掉
 */
class FixedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
