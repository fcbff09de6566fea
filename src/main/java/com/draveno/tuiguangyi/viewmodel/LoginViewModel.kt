/*
 * Base login ViewModel, open for extension by LoginUserViewModel, that fetches login info and
 * publishes it to loginInfoData.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.LoginInfoBean
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

/**
 * 登录 ViewModel
 */
open class LoginViewModel : BaseViewModel() {
    var loginInfoData = MutableLiveData<LoginInfoBean>()

    /**
     * 获取登录信息
     */
    fun getLoginInfo() {
        getApiService().checkGuide()
                .result({
                    loginInfoData.value = it
                }, {
                    showFailure(it)
                    // Failure shows the error and then calls onBackPressed, leaving loginInfoData
                    // unchanged.
                    onBackPressed()
                })
    }
}
