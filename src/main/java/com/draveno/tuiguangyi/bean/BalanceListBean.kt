/*
 * A read-only list of ledger rows; each row's money and time stay raw Strings.
 */
package com.draveno.tuiguangyi.bean

class BalanceListBean {
    var list: List<ListBean>? = null

    class ListBean {
        var type_name: String? = null
        var in_time: String? = null
        var pid: String? = null
        var money: String? = null
    }
}
