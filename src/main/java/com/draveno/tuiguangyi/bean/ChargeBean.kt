package com.draveno.tuiguangyi.bean

/**
 * An order to pay: sign alone for Alipay, the other fields fill WeChat's PayReq.
 */
class ChargeBean {
    var sign: String? = null
    var appid: String? = null
    var noncestr: String? = null
    var packages: String? = null
    var partnerid: String? = null
    var timestamp: String? = null
    var prepayid: String? = null
}
