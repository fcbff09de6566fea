package com.draveno.tuiguangyi.bean

/**
 * The expected ranking of a task about to be published.
 */
class TaskOrdBean {
    var ord: String? = null
}
