package com.draveno.tuiguangyi.bean

/**
 * A day of the sign-in strip.
 */
class MySignBean {
    var day: String? = null
    var num: String? = null
    var status: String? = null
}
