/*
 * Runs the account-deletion verification step. getSmsCode requests a deletion code and publishes
 * the reply in smsData. checkLogout sends a msgid and the user's code, and sets isCheck once the
 * server accepts them. Both calls raise showLoading first, lower it on success, and pass errors to
 * showFailure.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class LogoutCheckViewModel: BaseViewModel() {

    var smsData = MutableLiveData<SmsCodeBean>()
    var isCheck = MutableLiveData<Boolean>()

    /**
     * 请求短信验证码
     */
    fun getSmsCode(){
        showLoading.value = true
        apiService.sendDeleteAccountCode().result(
            {
                smsData.value = it
                showLoading.value = false
            },
            {
                showFailure(it)
            }
        )
    }

    /**
     * 校验验证码
     */
    fun checkLogout(msgid:String,ucode:String){
        showLoading.value = true
        // The server reads the pair under the keys msgid and ucode.
        val map = hashMapOf("msgid" to msgid,"ucode" to ucode)
        apiService.checkAccountDeletion(map).result(
            {
               // Only true is ever posted here, so observers treat any emission as a passed check.
               isCheck.value = true
                showLoading.value = false
            },
            {
                showFailure(it)
            }
        )
    }

}
