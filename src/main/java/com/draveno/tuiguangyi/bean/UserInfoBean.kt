package com.draveno.tuiguangyi.bean

/**
 * The user's profile, balances and the counts of the order and published-task states.
 */
class UserInfoBean {
    var logo: String? = null
    var nickname: String? = null
    var username: String? = null
    var phone: String? = null
    var bonus: String? = null
    var promotion_amount: String? = null
    var wait_submit: String? = null
    var wait_mandate: String? = null
    var submit_reject: String? = null
    var submit_pass: String? = null
    var stay_mandate: String? = null
    var release_complete: String? = null
    var wait_audit: String? = null
    var release_audit: String? = null
}
