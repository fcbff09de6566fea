/*
 * Wraps one page of published-task rows, every field a nullable String.
 */
package com.draveno.tuiguangyi.bean

/**
 * A page of the tasks the user published.
 */
class ReleaseTaskListBean {
    var list: List<PublishedTaskBody>? = null

    /**
     * Counts and times here stay Strings, so callers have to parse them before doing any
     * arithmetic.
     */
    class PublishedTaskBody {
        var id: String? = null
        var tstatus: String? = null
        var name: String? = null
        var reward: String? = null
        var custom_flag: String? = null
        var qlf: String? = null
        var scmt: String? = null
        var surplus_num: String? = null
        var surplus_time: String? = null
        var to_be_evaluated: String? = null
    }
}
