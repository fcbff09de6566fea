/*
 * Seven nullable String settings; even the switches and the part size are text.
 */
package com.draveno.tuiguangyi.bean

class AppConfigBean {
    var game_switch: String? = null
    var img_base_url: String? = null
    var img_upload_url: String? = null
    var imgs_upload_url: String? = null
    var upload_part_size: String? = null
    var ucg_upload_type: String? = null
    var shield_switch: String? = null
}
