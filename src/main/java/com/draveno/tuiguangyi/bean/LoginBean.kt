/*
 * Carries a token and an only_id, both nullable Strings.
 */
package com.draveno.tuiguangyi.bean

class LoginBean {
    var token: String? = null
    var only_id: String? = null
}
