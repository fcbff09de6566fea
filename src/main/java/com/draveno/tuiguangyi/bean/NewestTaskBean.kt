package com.draveno.tuiguangyi.bean

import com.draveno.network.beans.BaseResponse

/**
 * A page of the task hall (also search results). The Java models read it as the whole envelope
 * (getData().getList()), the Kotlin ones as the payload.
 */
class NewestTaskBean : BaseResponse<NewestTaskBean>() {
    var list: List<ListBean>? = null

    class ListBean {
        var id: String? = null
        var name: String? = null
        var reward: String? = null
        var custom_flag: String? = null
        var employer_avatar: String? = null
        var surplus_num: String? = null
        var views: String? = null
        var avatars: List<String>? = null
        // Read by the Java list (NewestTaskAdapter)
        var balance: String? = null
        var wprice: String? = null
        var total_contributions: String? = null
        var tstatus: String? = null
        var avatar: List<String>? = null
    }
}
