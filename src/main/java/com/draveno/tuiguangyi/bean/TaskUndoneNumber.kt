package com.draveno.tuiguangyi.bean

/**
 * The number of taken tasks not yet finished.
 */
class TaskUndoneNumber {
    var total: String? = null
}
