/*
 * Sends sign requests and claims the guide-task reward through the API; the sign result is
 * published in signData, a successful claim goes back, and errors reach showFailure.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.SignBean
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class GuidanceViewModel: BaseViewModel() {
    var signData = MutableLiveData<SignBean>()

    fun sign2(flag: String) {
        apiService.sign(flag).result({ signData.value = it }, { showFailure(it) })
    }

    fun finishTask() {
        apiService.receiveGuideReward().result({ onBackPressed() }, { showFailure(it) })
    }
}
