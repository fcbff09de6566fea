/*
 * Holds a task list with completion and prize figures at two levels: the totals on the bean, and
 * per-task values on each row, all kept as Strings.
 */
package com.draveno.tuiguangyi.bean

class RedPacketBean {
    var task_list: List<TaskListBean>? = null
    var complete_num: String? = null
    var complete_prize: String? = null
    var total_prize: String? = null

    class TaskListBean {
        var id: String? = null
        var state: String? = null
        var name: String? = null
        var describe: String? = null
        var icon: String? = null
        var num: String? = null
        var prize: String? = null
        var complete_num: String? = null
    }
}
