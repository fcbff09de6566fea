package com.draveno.tuiguangyi.bean

class VersionBean {
    // "1" forces the update.
    var is_upgrade: String? = null
    var app_url: String? = null
    // A version code, compared with the installed one.
    var server_version: Int? = null
}
