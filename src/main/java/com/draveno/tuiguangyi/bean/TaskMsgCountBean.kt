package com.draveno.tuiguangyi.bean

/**
 * Unread counts of the order tabs (receive: tasks taken) and the published-task tabs (publish).
 */
class TaskMsgCountBean {
    var info: Info? = null

    class Info {
        var receive: Receive? = null
        var publish: Publish? = null
    }

    class Receive {
        var dai_zuo_renwu: String? = null
        var dai_shen_he: String? = null
        var wei_tong_guo: String? = null
        var yi_tong_guo: String? = null
    }

    class Publish {
        var jin_xing_zhong: String? = null
        var yi_wan_cheng: String? = null
        var shen_he_zhong: String? = null
        var wei_tong_guo: String? = null
    }
}
