package com.draveno.tuiguangyi.bean

/**
 * A page of the submissions to a task.
 */
class SubmitListBean {
    // Submissions still waiting for review, over all pages.
    var stay_total: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        var id: String? = null
        var tstatus: String? = null
        var logo: String? = null
        var nickname: String? = null
        var in_time: String? = null
        var desc: String? = null
        var comment: String? = null
        var taskReward: String? = null
        var img: List<String>? = null
        var cloud: List<CloudFileBean>? = null
    }
}
