/*
 * Backs a screen that binds a payout account. It loads existing draw info, requests a verification
 * code and submits the account details. Results are published through LiveData fields for the view
 * to observe. Each request that turns showLoading on turns it off only in its success callback,
 * and errors go to showFailure.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class BindAccountViewModel : BaseViewModel() {

    /**
     * Holds the checkPayment result and may be null.
     */
    var drawData: MutableLiveData<DrawBean?> = MutableLiveData()

    var smsId: MutableLiveData<String> = MutableLiveData()

    fun loadDrawInfo() {
        val apiService = getApiService()
        result(
            apiService.checkPayment(),
            { drawData.value = it },
            this::showFailure
        )
    }

    fun getDrawMsg(pCode: String, phone: String) {
        showLoading.value = true
        val apiService = getApiService()
        result(
            apiService.sendWelfareCode(pCode, phone),
            {
                showLoading.value = false
                smsId.value = it
            },
            this::showFailure
        )
    }

    //绑定收款人
    fun bindAccount(
        num: String?,
        name: String?,
        idNumber: String?,
        qcode: String,
        wd: String,
        isEdit: String,
        id: String,
        smsid: String
    ) {
        // Branches are checked in order, and only the first failing one shows a toast; no request
        // is sent then. For example, a blank num and a blank name show only the account-number
        // toast.
        when {
            num.isNullOrBlank() -> ToastUtils.show("请填写支付宝账号")
            name.isNullOrBlank() -> ToastUtils.show("请填写支付宝姓名")
            idNumber.isNullOrBlank() -> ToastUtils.show("请填写身份证号码")
            // A code is required only when wd is "phone"; any other wd passes with a blank smsid.
            wd == "phone" && smsid.isBlank() -> ToastUtils.show("请先发送验证码短信")
            else -> {
                showLoading.value = true
                val apiService = getApiService()
                // num, name and idNumber reach the call as non-null because the isNullOrBlank
                // branches above smart-cast them.
                result(
                    apiService.modifyAlipayAccount(
                        num, name, idNumber, qcode, wd, isEdit, id, smsid
                    ), {
                    showLoading.value = false
                    ToastUtils.show("添加收款人成功")
                    // Posts true on two bus keys before onBackPressed closes the screen.
                    LiveDataBus.getInstance().with("is_bind_draw_info_success").value = true
                    LiveDataBus.getInstance()
                        .with("is_change_account_info_success").value = true
                    onBackPressed()
                }, {
                    showFailure(it)
                })
            }
        }
    }
}
