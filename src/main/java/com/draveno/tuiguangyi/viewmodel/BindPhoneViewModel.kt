/*
 * Drives phone binding in two steps: sending an SMS code, then submitting the number with that
 * code. Both steps first check the region code and the number with CheckUtils. A failed check only
 * shows a toast. On success, sendSmsCode publishes its bean through smsData, while bindPhone posts
 * a bus event and closes the screen.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class BindPhoneViewModel : BaseViewModel() {

    var smsData: MutableLiveData<SmsCodeBean?> = MutableLiveData()

    fun sendSmsCode(state: String, pcode: String?, mobile: String?) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
        } else if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
        } else {
            showLoading.value = true
            val apiService = getApiService()
            // mobile!! throws if isMobileNO accepted a null number.
            result(
                apiService.sendCode(state, pcode, mobile!!)
            , {
                showLoading.value = false
                smsData.value = it

            }, {
                showFailure(it)
            })
        }

    }

    fun bindPhone(
        state: String,
        pcode: String?,
        mobile: String?,
        code: String?,
        smsid: String?
    ) {
        // Same ordered checks as sendSmsCode, plus code and smsid; for example, a valid number
        // with an empty code stops at the code toast.
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
        } else if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
        } else if (code.isNullOrBlank()) {
            ToastUtils.show("请输入验证码")
        } else if (smsid.isNullOrBlank()) {
            ToastUtils.show("请先发送验证码短信")
        } else {
            // pcode, code and smsid are smart-cast to non-null by their isNullOrBlank branches;
            // mobile has no such check, so it needs !!.
            val map = HashMap<String, String>()
            map["state"] = state
            map["pcode"] = pcode
            map["mobile"] = mobile!!
            map["code"] = code
            map["smsid"] = smsid
            showLoading.value = true
            val apiService = getApiService()
            result(
                apiService.changeBindPhone(map)
            , {
                // showLoading is cleared only here; the failure path leaves it to showFailure.
                showLoading.value = false
                ToastUtils.show("绑定成功")
                LiveDataBus.getInstance().with("is_bind_phone_success").value = true
                onBackPressed()
            }, {
                showFailure(it)
            })
        }

    }
}
