/*
 * Sends profile edits and loads account-deletion details through the shared result helper, and
 * publishes each outcome in LiveData that a screen observes.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.bean.LogoutDetailBean
import com.draveno.tuiguangyi.utils.ext.getApiService
import com.draveno.tuiguangyi.utils.ext.result

class SettingViewModel : UploadImgViewModel() {
    var logoutData = MutableLiveData<LogoutDetailBean>()
    var editSuccess = MutableLiveData<Boolean>()
    fun editUserInfo(avatar: String, nickname: String) {
        result(
            getApiService().editUser(avatar , nickname),
            {
                editSuccess.value = true
                // Only the success branch clears showLoading in this method; the failure branch
                // just calls showFailure.
                showLoading.value = false
            },
            { errorCode ->
                showFailure(errorCode)
            }
        )
    }

    fun getLogoutDetail() {
        result(
            getApiService().getAccountDeletionDetail(),
            {
                logoutData.value = it
            },
            {
                // Null is posted on failure so observers get a reset value instead of details left
                // over from an earlier call.
                logoutData.value = null
                showFailure(it)
            })
    }


}
