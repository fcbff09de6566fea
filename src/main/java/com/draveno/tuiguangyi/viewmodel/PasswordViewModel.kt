/*
 * Validates the password-reset form locally, then calls the API. getCode requests an SMS code and
 * publishes the response in smsData; changePwd submits the new password with that code and its
 * smsid. Each method runs its checks in order, toasts only the first failure and returns before
 * any request is made. The inherited showLoading flag is raised before a call and lowered in the
 * success callback.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class PasswordViewModel : BaseViewModel() {
    /**
     * Observed for the sendCode response; it is set only after a successful request.
     */
    var smsData = MutableLiveData<SmsCodeBean>()

    /**
     * 获取验证码
     */
    fun getCode(state: String, pcode: String?, mobile: String?) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        showLoading.value = true
        getApiService().sendCode(state, pcode, mobile!!).result({
            showLoading.value = false
            smsData.value = it
        }, {
            showFailure(it)
        })
    }

    /**
     * 修改密码
     */
    fun changePwd(
        pcode: String?,
        mobile: String?,
        code: String?,
        password: String?,
        smsid: String?
    ) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        if (code.isNullOrBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // After the null/blank check, password is smart-cast to String, so reading length is safe;
        // for example, 5 characters fails and 20 passes.
        if (password.isNullOrBlank() || password.length < 6 || password.length > 20) {
            ToastUtils.show("密码长度为6-20位")
            return
        }
        if (smsid.isNullOrBlank()) {
            ToastUtils.show("请先发送验证码短信")
            return
        }
        // The earlier isNullOrBlank checks smart-cast pcode, code, password and smsid to String;
        // only mobile needs !!, which relies on isMobileNO having accepted it.
        val map = HashMap<String, String>()
        map["pcode"] = pcode
        map["mobile"] = mobile!!
        map["code"] = code
        map["password"] = password
        map["smsid"] = smsid
        showLoading.value = true
        getApiService().changePassword(map).result({
            showLoading.value = false
            ToastUtils.show("修改成功")
            // Leaves the screen only after a successful change.
            onBackPressed()
        }, {
            showFailure(it)
        })
    }
}
