package com.draveno.tuiguangyi.bean

/**
 * Unread message counts; also built on the client from a message page's counts.
 */
class MessageNumberBean(
    var total: String? = null,
    var contribute_num: String? = null,
    var task_num: String? = null,
    var notice_num: String? = null
)
