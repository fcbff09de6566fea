/*
 * Carries one time value as a nullable String.
 */
package com.draveno.tuiguangyi.bean

class SubmitSuccessBean {
    var time: String? = null
}
