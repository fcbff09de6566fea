/*
 * Wraps a mutable list of entries whose every field, numeric-looking ones included, is a nullable
 * String.
 */
package com.draveno.tuiguangyi.bean

class AppendTypeListBean {
    var config: MutableList<ConfigBean>? = null

    class ConfigBean {
        var id: String? = null
        var label: String? = null
        var name: String? = null
        var consume: String? = null
        var unit: String? = null
    }
}
