package com.draveno.tuiguangyi.bean

/**
 * The id of a sent SMS code, sent back with the code: sms_id, or msgid for account deletion.
 */
class SmsCodeBean {
    var sms_id: String? = null
    var msgid: String? = null
}
