/*
 * Carries one wealth value as a nullable String.
 */
package com.draveno.tuiguangyi.bean

class BalanceExchangeBean {
    var wealth: String? = null
}
