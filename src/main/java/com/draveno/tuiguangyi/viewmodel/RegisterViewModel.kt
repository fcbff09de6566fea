/*
 * Drives a sign-up flow through three server calls, each guarded by local checks that toast the
 * first failing field and return without a request. getCode sends an SMS code and posts the
 * response to smsData. checkCode verifies the entered code together with its smsid and sets
 * checkStatus to true. register submits the full account map and broadcasts success on LiveDataBus
 * under the is_register_success key. All three raise the inherited showLoading flag before the
 * call, clear it in the success callback and pass errors to showFailure.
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

class RegisterViewModel : BaseViewModel() {
    var smsData = MutableLiveData<SmsCodeBean>()
    /**
     * Only ever set to true, on a successful validateMessage call, so observers should treat an
     * unset value as not yet verified.
     */
    var checkStatus=MutableLiveData<Boolean>()
    /**
     * 获取验证码
     */
    fun getCode(state: String, pCode: String?, mobile: String?) {
        if (pCode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(mobile, pCode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        showLoading.value = true
        getApiService().sendCode(state, pCode, mobile!!).result({
            showLoading.value = false
            smsData.value = it
        }, {
            showFailure(it)
        })
    }
    /**
     * 校验验证码
     */
    fun checkCode(pcode: String?, mobile: String?, code: String?,smsid:String?) {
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
        // Without an smsid the request is never made, and the user is told to send the SMS first.
        if(smsid.isNullOrBlank()){
            ToastUtils.show("请先发送验证码短信")
            return
        }
        val map = HashMap<String, String>()
        map["pcode"] = pcode
        map["mobile"] = mobile!!
        map["code"] = code
        map["smsid"] = smsid
        showLoading.value = true
        getApiService().validateMessage( map).result({
            showLoading.value = false
            checkStatus.value=true
        }, {
            showFailure(it)
        })
    }
    /**
     * 注册
     */
    fun register(
        pcode: String?,
        mobile: String?,
        username: String?,
        password: String?,
        code: String?,
        smsid: String?,
        inviteCode: String?
    ) {
        if (pcode.isNullOrBlank()) {
            ToastUtils.show("请选择地区")
            return
        }
        if (!CheckUtils.isMobileNO(mobile, pcode)) {
            ToastUtils.show("请填写正确的手机号")
            return
        }
        // Both bounds are inclusive: a 2-character name passes, while 1 or 21 characters fail; the
        // password rule below applies its 6-20 range the same way.
        if (username.isNullOrBlank() || username.length < 2 || username.length > 20) {
            ToastUtils.show("帐号长度为2-20位")
            return
        }
        if (password.isNullOrBlank() || password.length < 6 || password.length > 20) {
            ToastUtils.show("密码长度为6-20位")
            return
        }
        if (code.isNullOrBlank()) {
            ToastUtils.show("请输入验证码")
            return
        }
        if(smsid.isNullOrBlank()){
            ToastUtils.show("请先发送验证码短信")
            return
        }
        // The preceding null/blank checks smart-cast every field except mobile and inviteCode to
        // String, hence the !! on those two.
        val map = HashMap<String, String>()
        map["pcode"] = pcode
        map["mobile"] = mobile!!
        map["username"] = username
        map["password"] = password
        map["code"] = code
        map["smsid"] = smsid
        map["inviteCode"] = inviteCode!!
        showLoading.value = true
        getApiService().register(map).result({
            showLoading.value = false
            ToastUtils.show("注册成功")
          // Success is broadcast through the singleton bus rather than a field of this view model,
          // so any observer of this key can react.
          LiveDataBus.getInstance().with("is_register_success").value=true
        }, {
            showFailure(it)
        })
    }
}
