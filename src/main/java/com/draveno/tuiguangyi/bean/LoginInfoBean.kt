package com.draveno.tuiguangyi.bean

class LoginInfoBean {
    // "1" shows the newbie guide after login.
    var guideFlag: String? = null
}
