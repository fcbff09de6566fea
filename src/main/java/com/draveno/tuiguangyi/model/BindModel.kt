/*
 * Declares account-binding calls: binding or changing a phone from form maps, and binding an
 * Alipay account. Each answers a listener with an untyped result.
 */
package com.draveno.tuiguangyi.model

import com.draveno.tuiguangyi.base.IBaseModelListener

interface BindModel {
    fun bindPhone(map: Map<String, String>, listener: IBaseModelListener<Any>)

    fun changePhone(map: Map<String, String>, listener: IBaseModelListener<Any>)

    fun bindAliPay(type: String, account: String, name: String, id_card: String, listener: IBaseModelListener<Any>)
}
