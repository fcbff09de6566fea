/*
 * Wraps a mutable list of type entries whose minimum values stay nullable Strings.
 */
package com.draveno.tuiguangyi.bean

class TaskTypeListBean {
    var list: MutableList<ListBean>? = null

    class ListBean {
        var id: String? = null
        var name: String? = null
        var minimum_price: String? = null
        var minimum_people: String? = null
    }
}
