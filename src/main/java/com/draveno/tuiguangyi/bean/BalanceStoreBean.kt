/*
 * Pairs a wealth value with a read-only list of entries; every field of both is a nullable String.
 */
package com.draveno.tuiguangyi.bean

class BalanceStoreBean {
    var wealth: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        var pCode: String? = null
        var consume: String? = null
        var note: String? = null
        var label: String? = null
    }
}
