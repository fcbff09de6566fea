package com.draveno.tuiguangyi.bean

class BenefitsListBean {
    var list: List<ListBean>? = null

    /**
     * A row of the points ledger, the same shape as the balance ledger's rows.
     */
    class ListBean {
        var type_name: String? = null
        var in_time: String? = null
        var pid: String? = null
        var money: String? = null
    }
}
