package com.draveno.tuiguangyi.bean

/**
 * Payload of marketing/getInvitedLink; the benefits hall opens link in the invite page.
 */
class InvitedBean {
    var link: String? = null
}
