package com.draveno.tuiguangyi.bean

/**
 * Payload of index; the home screen caches it but reads none of its fields.
 */
class HomeBean {
    /**
     * One titled block of tasks, as the old Java home list (HomeListAdapter) reads it.
     */
    class HomeTaskList {
        var title: String? = null
        var content: String? = null
        var list: List<NewestTaskBean.ListBean>? = null
    }
}
