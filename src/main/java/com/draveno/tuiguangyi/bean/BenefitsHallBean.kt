package com.draveno.tuiguangyi.bean

/**
 * Payload of marketing/signIndex: the points, the sign-in run, the newbie tasks and what points
 * can be exchanged for.
 */
class BenefitsHallBean {
    var points: String? = null
    // Days signed in a row; is_sign "1" once today is signed.
    var sign_day: String? = null
    var is_sign: String? = null
    var sign_list: List<MySignBean>? = null
    var new_task: List<NewTaskBean>? = null
    var exchange_list: List<RewardBean>? = null

    class NewTaskBean {
        var id: String? = null
        var icon: String? = null
        var text: String? = null
        var price: String? = null
        var iscomplete: String? = null
        // Read by the old Java home list (HomeNewhandTaskAdapter)
        var remark: String? = null
    }

    /**
     * An exchange item; tid is what welfare/exchangeReward takes.
     */
    class RewardBean {
        var tid: String? = null
        var name: String? = null
        var points: String? = null
        var note: String? = null
    }
}
