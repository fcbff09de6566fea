/*
 * Wraps a mutable list of AreaCodeBean entries, null until set.
 */
package com.draveno.tuiguangyi.bean

class AreaCodeListBean {
    var list: MutableList<AreaCodeBean>? = null
}
