/*
 * Submits the account-deletion application: logout sends the code pair, reason and give_money in
 * one map and sets isLogout to true on success, with loading shown during the call and errors
 * passed to showFailure.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class LogoutMsgViewModel: BaseViewModel() {

    var isLogout = MutableLiveData<Boolean>()

    /**
     * 发起注销申请
     */
    fun logout(msgid:String?,ucode:String?,reason:String,give_money:String){
        showLoading.value = true
        // A null msgid or ucode is sent as an empty string, so all four keys are always present.
        val map = hashMapOf("msgid" to (msgid ?: ""),"ucode" to (ucode?:""),"reason" to  reason,"give_money" to give_money)
        apiService.replyAccountDeletion(map).result(
            {
                isLogout.value = true
                showLoading.value = false
            },
            {
                showFailure(it)
            }
        )
    }

}
