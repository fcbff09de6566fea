/*
 * Validates a top-up amount and requests a payment order, publishing the returned ChargeBean to
 * chargeData with showLoading set during the call.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.ChargeBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result
import com.draveno.tuiguangyi.utils.ext.toDoubleNum

class ChargeViewModel : BaseViewModel(){
    var chargeData: MutableLiveData<ChargeBean> = MutableLiveData()
    fun charge(state: String, amount: String?) {
        if (amount.isNullOrBlank() || amount.toDoubleNum()<=0) {
            ToastUtils.show("请输入充值金额")
        } else {
            showLoading.value = true
            getApiService().payOrder(state, amount).result({
                showLoading.value = false
                chargeData.value = it
            }, {
                showFailure(it)
            })
        }
    }
}
