/*
 * Shows and revokes a pending account-deletion request. getLogoutDetail publishes the request's
 * detail in logoutData. logoutRevocation cancels the request by id, toasts the server's message
 * and closes the screen through onBackPressed. Neither call touches showLoading, and both send
 * errors to showFailure.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.LogoutDetailBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result
import com.draveno.tuiguangyi.utils.ext.resultAll

class LogoutSuccessViewModel: BaseViewModel() {

    var logoutData = MutableLiveData<LogoutDetailBean>()

    /**
     * 注销申请详情
     */
    fun getLogoutDetail(){
        apiService.getAccountDeletionDetail().result(
            {
                logoutData.value = it
            },
            {
                showFailure(it)
            }
        )
    }

    /**
     * 撤销注销申请
     */
    fun logoutRevocation(id:String){
        // resultAll passes the whole response rather than only its data, so the server's message
        // can be shown.
        apiService.cancelAccountDeletion(id).resultAll(
            { response->
                ToastUtils.show(response.getMsg()!!)
                onBackPressed()
            },
            {
                showFailure(it)
            }
        )

    }
}
