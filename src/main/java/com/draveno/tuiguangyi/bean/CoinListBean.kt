/*
 * A nullable read-only list of rows whose four fields are all nullable Strings.
 */
package com.draveno.tuiguangyi.bean

class CoinListBean {
    var list: List<ListBean>? = null

    class ListBean {
        var act_name: String? = null
        var in_time: String? = null
        var tid: String? = null
        var money: String? = null
    }
}
