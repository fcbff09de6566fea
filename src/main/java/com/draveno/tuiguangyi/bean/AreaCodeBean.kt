package com.draveno.tuiguangyi.bean

// name: the country or region shown beside the code in the picker.
data class AreaCodeBean(var tel: String? = null, var tel_id: String? = null, var name: String? = null) {
    // The screen that opened the picker, set on the client so each screen takes only its own pick.
    @Transient
    var className: String? = null
}
