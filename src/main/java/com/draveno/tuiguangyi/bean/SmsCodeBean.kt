package com.draveno.tuiguangyi.bean

import com.draveno.network.beans.BaseResponse

/**
 * The id of a sent SMS code, sent back with the code: sms_id, or msgid for account deletion.
 */
class SmsCodeBean : BaseResponse<SmsCodeBean>() {
    var sms_id: String? = null
    var msgid: String? = null
}
