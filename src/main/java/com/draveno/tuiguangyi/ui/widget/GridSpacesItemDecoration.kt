package com.draveno.tuiguangyi.ui.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：[spanCount] 列，列间距 [columnSpacing]、行间距 [rowSpacing]（dp），边缘不留空
 */
class GridSpacesItemDecoration(
    private val spanCount: Int,
    columnSpacing: Int,
    rowSpacing: Int,
    context: Context
) : RecyclerView.ItemDecoration() {
    private val column = (columnSpacing * context.resources.displayMetrics.density).toInt()
    private val row = (rowSpacing * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val col = position % spanCount
        // Each item gives up an equal share of the gaps, so the columns stay the same width.
        outRect.left = col * column / spanCount
        outRect.right = column - (col + 1) * column / spanCount
        if (position >= spanCount) outRect.top = row
    }
}
