/*
 * Every row field is a nullable String or String list; the three is_-prefixed fields carry
 * @get:JvmName so Java code sees getIs_… getters.
 */
package com.draveno.tuiguangyi.bean

/**
 * A page of the tasks the user took (my orders).
 */
class HaveTaskBean {
    var list: List<ListBean>? = null

    class ListBean {
        var pid: String? = null
        /**
         * Without this, Kotlin would keep the is prefix and name the Java getter is_afersale();
         * the annotation gives Java getIs_afersale() instead.
         */
        @get:JvmName("getIs_afersale")
        var is_afersale: String? = null
        var name: String? = null
        var reward: String? = null
        var custom_flag: String? = null
        var employer_avatar: String? = null
        var avatars: List<String>? = null
        var surplus_num: String? = null
        var views: String? = null
        var tstatus: String? = null
        var end_time: String? = null
        var c_time: String? = null
        var comment: String? = null
        var audit_cycle_time: String? = null
        // Read by the Java list (HaveTaskAdapter)
        var audit_cycle: String? = null
        var in_time: String? = null
        var price: String? = null
        var surplus_time: String? = null
        @get:JvmName("getIs_timeout")
        var is_timeout: String? = null
        @get:JvmName("getIs_audittimeout")
        var is_audittimeout: String? = null
    }
}
