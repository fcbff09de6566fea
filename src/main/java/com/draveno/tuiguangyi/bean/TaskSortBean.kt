package com.draveno.tuiguangyi.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A tab of a filter row (task types, sort orders, submission states); tabId is the value sent.
 */
class TaskSortBean(
    val tabId: String,
    private val title: String,
    private val selectedIcon: Int,
    private val unselectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
