package com.draveno.tuiguangyi.alipay

/**
 * The map payV2 answers with; resultStatus holds the code AlipayTask compares.
 */
class PayResult(rawResult: Map<String, String>?) {
    private val resultStatus: String? = rawResult?.get("resultStatus")

    fun resultStatus(): String? = resultStatus
}
