/*
 * Shows a bottom dialog whose vertical list works as a picker wheel: the chosen entry stays
 * centred and highlighted, and its index in the given list is reported. Call builder() before
 * setTitle, setConfirmClick or show, because those use the view and dialog that builder() creates.
 * After the list's first layout, builder pads the copied data with empty entries at both ends and
 * attaches the adapter. It also adds listeners that snap to the row nearest the centre when a
 * touch-driven scroll stops. scrollToCenter is the only code that sets the highlight and
 * dataPosition, and the confirm button passes dataPosition to the listener.
 */
package com.draveno.tuiguangyi.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.ui.interfaces.IOnSelectListener
import com.draveno.tuiguangyi.utils.ActivityUtils
import com.draveno.tuiguangyi.utils.CenterItemUtils
import com.draveno.tuiguangyi.utils.CenterItemUtils.CenterViewItem
import com.draveno.tuiguangyi.utils.ext.setColor

class TypeSelectDialog(
    // 上下文
    val context: Context,
    // 展示的list的数据
    var list: List<String>,
    // 默认的position
    var position: Int,
    // 回调接口
    var listener: IOnSelectListener
) {

    fun setConfirmClick(): TypeSelectDialog {
        // The listener gets dataPosition, an index into the original list rather than the padded
        // one. It stays 0 until a call to scrollToCenter finds its row, and the dialog is not
        // dismissed here.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener.onSelect(dataPosition)
        }
        return this
    }

    fun show() {
        dialog.show()
    }

    // dialog
    private lateinit var dialog: Dialog
    private lateinit var view: View
    // 判断是否手动滑动
    private var isTouch = false
    /**
     * Index of the selection in the unpadded list; it equals the adapter position minus
     * childViewHalfCount.
     */
    private var dataPosition = 0
    /**
     * Half the list's height in pixels, the vertical line that rows are centred on.
     */
    private var centerToTopDistance = 0
    /**
     * Number of null padding rows added at each end, so the first and last real items can reach
     * the centre.
     */
    private var childViewHalfCount = 0
    /**
     * Scratch list that is cleared and refilled with three candidates each time a scroll settles.
     */
    private val centerViewItems = mutableListOf<CenterViewItem>()
    /**
     * Holds nullable entries so that null can mark padding rows, which show no text.
     */
    private var mTypeList: MutableList<String?> = mutableListOf()

    init {
        mTypeList.addAll(list)
    }

    /**
     * Not synchronized; it is only used from the UI callbacks below.
     */
    private val mAdapter: MAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MAdapter()
    }

    fun builder(): TypeSelectDialog {
        val height = ActivityUtils.dp2px(context, 270f)
        view = LayoutInflater.from(context).inflate(R.layout.dialog_type_select, null)
        dialog = Dialog(context, R.style.dialog).apply {
            setContentView(view)
            // Back and outside taps do nothing; the dialog closes only through dismiss(), for
            // example from the cancel button.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            }
            window?.apply {
                // -1 is MATCH_PARENT, so the window spans the full width at a fixed 270dp height.
                setLayout(-1, height)
            }
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
        }

        // Row counts depend on the list's measured height, which is only known after layout.
        view.findViewById<RecyclerView>(R.id.recyclerView).viewTreeObserver.apply {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once so the padding and listeners are added only once; otherwise
                    // each later layout pass would add more nulls.
                    view.findViewById<RecyclerView>(R.id.recyclerView).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    view.findViewById<RecyclerView>(R.id.recyclerView).apply {
                        centerToTopDistance = this.height / 2
                        val childHeight = ActivityUtils.dp2px(this@TypeSelectDialog.context, 46f)
                        // For example, a list 5 rows tall (height / childHeight = 5) gives (5 + 1)
                        // / 2 = 3 padding rows per side.
                        childViewHalfCount = (this.height / childHeight + 1) / 2
                    }
                    for (i in 0 until childViewHalfCount) {
                        mTypeList.add(0, null)
                    }
                    for (i in 0 until childViewHalfCount) {
                        mTypeList.add(null)
                    }
                    view.findViewById<RecyclerView>(R.id.recyclerView).apply {
                        // Attached only after padding, so the first bind already sees the final
                        // list.
                        adapter = mAdapter
                    }
                    view.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
                        RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            //停止滑动时判断位置并进行调整
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                val layoutManager =
                                    recyclerView.layoutManager as LinearLayoutManager
                                val firstPosition =
                                    layoutManager.findFirstVisibleItemPosition()//可视区域第一个view的position
                                val lastPosition =
                                    layoutManager.findLastVisibleItemPosition() //可视区域最后一个view的position
                                // For example, visible rows 2 to 8 give 2 + 6 / 2 = 5 as the
                                // middle row.
                                var centerPosition =
                                    firstPosition + (lastPosition - firstPosition) / 2//中间view对应的position
                                //滑动后始终选中距离中间最近的item
                                if (isTouch) {
                                    // Reset before scrolling, so the IDLE state reached after the
                                    // snap's own smoothScrollBy does not snap again.
                                    isTouch = false
                                    centerViewItems.clear()
                                    // At position 0 the row above would be -1, so measuring is
                                    // skipped and scrollToCenter clamps 0 up to the first real
                                    // item.
                                    if (centerPosition != 0) {
                                        // Checks the middle row and its two neighbours, recording
                                        // how far each row's centre is from the list's centre.
                                        for (i in centerPosition - 1 until centerPosition + 2) {
                                            val childAt = recyclerView.layoutManager!!.findViewByPosition(i)!!
                                            val viewTop = childAt.top + childAt.height / 2
                                            val centerViewItem = CenterViewItem(
                                                i,
                                                Math.abs(centerToTopDistance - viewTop)
                                            )
                                            centerViewItems.add(centerViewItem)
                                        }
                                        // Takes the position of the candidate that
                                        // CenterItemUtils.getMinDifferItem returns.
                                        centerPosition = CenterItemUtils.getMinDifferItem(
                                            centerViewItems
                                        ).position
                                    }
                                    scrollToCenter(centerPosition)
                                }
                            }
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            //滑动时重绘
                            for (i in 0 until recyclerView.childCount) {
                                // Only redraws the visible children; no data is rebound.
                                recyclerView.getChildAt(i).invalidate()
                            }
                        }
                    })
                    view.findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener(object :
                        View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            isTouch = true
                            // Returning false leaves the event to the RecyclerView, so scrolling
                            // still works; the flag only records that a user touch happened.
                            return false
                        }
                    })
                }
            })
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).postDelayed(object :
            Runnable {
            override fun run() {
                // Shifts the caller's index by the padding. If the target row is not laid out yet,
                // scrollToCenter does nothing and no item is selected.
                scrollToCenter(position + childViewHalfCount)
            }
        }, 100)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        return this
    }

    fun setTitle(title: String): TypeSelectDialog {
        view.findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    private fun scrollToCenter(index: Int) {
        var index = index
        // Clamps into the real items. With 4 items and 3 padding rows (10 rows in all), the range
        // is 3 to 10 - 3 - 1 = 6.
        if (index < childViewHalfCount) {
            index = childViewHalfCount
        }
        if (index >= mAdapter.itemCount - childViewHalfCount - 1) index =
            mAdapter.itemCount - childViewHalfCount - 1
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = recyclerView.layoutManager
        // Returns null for rows that are not laid out, and in that case there is no scroll and no
        // selection change.
        val centerView = layoutManager?.findViewByPosition(index)
        centerView?.let {
            val viewTop = centerView.top
            val viewHeight = centerView.height
            // Distance from the row's centre to the list's centre. For example, top 300, height 92
            // and a centre of 230 give 300 - 230 + 46 = 116, which moves the row's centre onto
            // 230.
            val delY = (viewTop - centerToTopDistance + viewHeight / 2)

            view.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, delY, DecelerateInterpolator())
            mAdapter.setSelectPosition(index)
            dataPosition = index - childViewHalfCount
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    inner class MAdapter : RecyclerView.Adapter<MAdapter.ViewHolder>() {

        /**
         * -1 highlights nothing until scrollToCenter picks a row.
         */
        private var selectPosition: Int = -1

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var textview: TextView = view.findViewById(R.id.tv_item)
        }

        override fun getItemCount(): Int {
            return mTypeList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.type_select_item, parent, false)
            return ViewHolder(view)
        }

        @SuppressLint("ResourceAsColor")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (selectPosition == position) {
                holder.textview.setColor(R.color.theme_orange)
            } else {
                holder.textview.setColor(R.color.gray)
            }
            // Padding entries are null, so their rows show no text.
            holder.textview.text = mTypeList[position]
            holder.itemView.setOnClickListener {
                // Tapping a row centres and selects it; taps on padding rows are clamped to the
                // nearest real item.
                scrollToCenter(position)
            }
        }

        fun setSelectPosition(position: Int) {
            this.selectPosition = position
            // Rebinds every row so the old highlight is cleared and the new one is coloured.
            notifyDataSetChanged()
        }
    }
}
