package com.draveno.tuiguangyi.bean

/**
 * A publisher's home page: the publisher, then a page of their running tasks.
 */
class EmployerTaskBean {
    var avatar: String? = null
    var nickname: String? = null
    var pass: String? = null
    var count: String? = null
    var taskList: List<TaskListBean>? = null

    class TaskListBean {
        var id: String? = null
        var name: String? = null
        var reward: String? = null
        var custom_flag: String? = null
        var employer_avatar: String? = null
        var surplus_num: String? = null
        var views: String? = null
        var avatars: List<String>? = null
    }
}
