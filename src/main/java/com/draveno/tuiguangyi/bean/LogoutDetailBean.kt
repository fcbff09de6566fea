package com.draveno.tuiguangyi.bean

/**
 * The account-deletion state; a non-blank id means a request is pending.
 */
class LogoutDetailBean {
    var id: String? = null
    var title: String? = null
    var label: String? = null
    var phone: String? = null
    var username: String? = null
}
