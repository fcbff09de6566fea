/*
 * Validates region codes and phone numbers, then calls the API to send SMS codes and to rebind the
 * account's phone, setting showLoading around each request. getOldPhoneCode calls sendUserSmsCode
 * and publishes the result to newSmsData. getNewPhoneCode calls sendCode with a state and
 * publishes to oldSmsData. changePhone needs both the current and the edited number, each with its
 * own code and smsid, and makes no request until all are present. When a check fails, a toast is
 * shown and nothing is sent; a successful rebind closes the screen through onBackPressed.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class ChangePhoneViewModel : BaseViewModel() {
    /**
     * 新手机,发短信验证码
     */
    var newSmsData: MutableLiveData<SmsCodeBean> = MutableLiveData()
    /**
     * Checks run in order and only the first failure is toasted, so a blank pcode stops here
     * before the number is checked.
     */
    fun getOldPhoneCode(pcode: String?, mobile: String?) {
        when {
            pcode.isNullOrBlank() -> ToastUtils.show("请选择地区")
            !CheckUtils.isMobileNO(mobile, pcode) -> ToastUtils.show("请填写正确的手机号")
            else -> {
                showLoading.value = true
                // pcode needs no assertion because the isNullOrBlank contract smart-casts it to
                // String in this branch; mobile gets no such cast, hence the !!.
                getApiService().sendUserSmsCode(pcode, mobile!!).result({
                    // Loading is cleared only in the success callback; the failure path is left to
                    // showFailure.
                    showLoading.value = false
                    newSmsData.value = it
                }, {
                    showFailure(it)
                })
            }
        }
    }

    /**
     * 旧手机,发短信验证码
     */
    var oldSmsData: MutableLiveData<SmsCodeBean> = MutableLiveData()
    fun getNewPhoneCode(state: String, pcode: String?, mobile: String?) {
        when {
            pcode.isNullOrBlank() -> ToastUtils.show("请选择地区")
            !CheckUtils.isMobileNO(mobile, pcode) -> ToastUtils.show("请填写正确的手机号")
            else -> {
                showLoading.value = true
                getApiService().sendCode(state, pcode, mobile!!).result({
                    showLoading.value = false
                    oldSmsData.value = it
                }, {
                    showFailure(it)
                })
            }
        }
    }

    fun changePhone(
        state: String,
        pcode: String?,
        mobile: String?,
        code: String?,
        smsid: String?,
        edit_pcode: String?,
        edit_mobile: String?,
        edit_code: String?,
        edit_smsid: String?
    ) {
        // Each check covers the current and the edited value together, so a filled code with a
        // blank edit_code still shows the enter-code toast and sends nothing.
        when {
            pcode.isNullOrBlank() || edit_pcode.isNullOrBlank() -> ToastUtils.show("请选择地区")
            !CheckUtils.isMobileNO(mobile, pcode)
                    || !CheckUtils.isMobileNO(edit_mobile, edit_pcode) -> {
                ToastUtils.show("请填写正确的手机号")
            }
            code.isNullOrBlank() || edit_code.isNullOrBlank() -> {
                ToastUtils.show("请输入验证码")
            }
            smsid.isNullOrBlank() || edit_smsid.isNullOrBlank() -> {
                ToastUtils.show("请先发送验证码短信")
            }
            else -> {
                // pcode, code, smsid and their edit_ counterparts are smart-cast non-null by the
                // earlier isNullOrBlank checks; state is sent without any check.
                val map = HashMap<String, String>().apply {
                    put("state", state)
                    put("pcode", pcode)
                    put("mobile", mobile!!)
                    put("code", code)
                    put("smsid", smsid)
                    put("edit_pcode", edit_pcode)
                    put("edit_mobile", edit_mobile!!)
                    put("edit_code", edit_code)
                    put("edit_smsid", edit_smsid)
                }
                showLoading.value = true
                getApiService().changeBindPhone(map).result({
                    showLoading.value = false
                    ToastUtils.show("绑定成功")
                    // Leaves the screen only after the rebind succeeds.
                    onBackPressed()
                }, {
                    showFailure(it)
                })
            }
        }

    }
}
