/*
 * Fetches the user's info into a private LiveData exposed through userInfo(), and the message
 * count into the shared event view model's messageNumber. Both requests are skipped entirely when
 * isLogin() is false, so their observers keep whatever value they last had.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.UserInfoBean
import com.draveno.tuiguangyi.getEventViewModel
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.isLogin
import com.draveno.tuiguangyi.utils.ext.result

/**
 * “我的”页：用户信息与消息数（仅登录后请求，未登录时保持占位信息）
 */
class UserViewModel : BaseViewModel() {
    private val userInfo = MutableLiveData<UserInfoBean?>()

    fun userInfo(): MutableLiveData<UserInfoBean?> = userInfo

    fun loadUserInfo() {
        if (isLogin()) {
            getApiService().getUserInfo().result({ userInfo.value = it }, { showFailure(it) })
        }
    }

    fun loadMessages() {
        if (isLogin()) {
            getApiService().getMessageNumber().result({ getEventViewModel().messageNumber.value = it }, { showFailure(it) })
        }
    }
}
