/*
 * Receives the index of the item picked in a selection dialog.
 */
package com.draveno.tuiguangyi.ui.interfaces

/**
 * 选择弹窗回调：选中项的下标
 */
interface IOnSelectListener {
    fun onSelect(index: Int)
}
