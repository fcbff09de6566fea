package com.draveno.tuiguangyi.bean

import com.draveno.network.beans.BaseResponse

/**
 * A page of messages of one kind, with the unread counts of all three kinds.
 */
class MessageBean : BaseResponse<MessageBean>() {
    var contribute_num: String? = null
    var task_num: String? = null
    var notice_num: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        var id: String? = null
        var title: String? = null
        var taskid: String? = null
        var mtid: String? = null
        var status: String? = null
        var amount: String? = null
        var in_time: String? = null
        var child: List<ChildBean>? = null
    }

    class ChildBean {
        var name: String? = null
        var value: String? = null
        // Hex without "#".
        var color: String? = null
    }
}
