/*
 * Asks the server for the app's latest version info and publishes it through updateAppData,
 * sending any error to showFailure.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.VersionBean
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class AboutUsViewModel : BaseViewModel() {

    /**
     * Set only when a check succeeds, so a failed request leaves any earlier value in place.
     */
    var updateAppData = MutableLiveData<VersionBean>()

    fun checkVersion() {
        apiService.checkAppVersion().result({
            updateAppData.value = it
        }) {
            showFailure(it)
        }
    }
}
