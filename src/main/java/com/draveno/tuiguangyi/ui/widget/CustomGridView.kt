/*
 * Measures with an AT_MOST height of Int.MAX_VALUE shr 2, so the GridView lays out every row and
 * takes their full height inside a scrolling parent.
 */
package com.draveno.tuiguangyi.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * 不滚动的 GridView：按内容全部展开，放在滚动页面里
 */
class CustomGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted to fit the rest.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
