/*
 * Carries one amount, kept as a String and null until set.
 */
package com.draveno.tuiguangyi.bean

class AmountBean {
    var amount: String? = null
}
