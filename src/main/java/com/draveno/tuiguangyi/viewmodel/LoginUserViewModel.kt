/*
 * Checks login form input on the client, showing a toast and stopping at the first failed check,
 * and then sends an SMS code request or a login request. Password login and phone login both call
 * the same login endpoint with different field maps and post the response to loginData.
 * showLoading is set before each request and cleared on success.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.SmsCodeBean
import com.draveno.tuiguangyi.utils.CheckUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class LoginUserViewModel : LoginViewModel() {
    var smsData = MutableLiveData<SmsCodeBean>()
    var loginData = MutableLiveData<LoginBean>()

    fun getCode(state: String, pCode: String?, mobile: String?) {
        if (pCode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
        } else if (!CheckUtils.isMobileNO(mobile, pCode)) {
            ToastUtils.show("请填写正确的手机号")
        } else {
            showLoading.value = true
            // pCode is smart-cast to non-null by the isNullOrBlank check, but mobile is not, hence
            // the !! after CheckUtils.isMobileNO accepts it.
            getApiService().sendCode(state, pCode, mobile!!)
                    .result({
                        showLoading.value = false
                        smsData.value = it
                    }, {
                        showFailure(it)
                    })
        }
    }

    fun pwdToLogin(state: String, username: String?, password: String?) {
        if (username.isNullOrBlank()) {
            ToastUtils.show("请输入账号")
        } else if (username.length < 2 || username.length > 20) {
            ToastUtils.show("帐号长度为2-20位")
        } else if (password.isNullOrBlank()) {
            ToastUtils.show("请输入密码")
        } else if (password.length < 6 || password.length > 20) {
            ToastUtils.show("密码长度为6-20位")
        } else {
            // Sends the keys state, username and password, while the phone path sends state,
            // pcode, mobile, code and smsid to the same login call.
            val data = HashMap<String, String>()
            data["state"] = state
            data["username"] = username
            data["password"] = password
            showLoading.value = true
            getApiService().login(data)
                    .result({
                        showLoading.value = false
                        loginData.value = it
                    }, {
                        showFailure(it)
                    })
        }
    }

    fun phoneToLogin(state: String, pcode: String?, mobile: String?, code: String?, smsid: String?) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
        } else if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
        } else if (code.isNullOrBlank()) {
            ToastUtils.show("请输入验证码")
        } else if (smsid.isNullOrBlank()) {
            ToastUtils.show("请先发送验证码短信")
        } else {
            val data = HashMap<String, String>()
            data["state"] = state
            data["pcode"] = pcode
            data["mobile"] = mobile!!
            data["code"] = code
            data["smsid"] = smsid
            showLoading.value = true
            getApiService().login(data)
                    .result({
                        showLoading.value = false
                        loginData.value = it
                    }, {
                        showFailure(it)
                    })
        }
    }
}
