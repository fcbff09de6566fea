/*
 * Logs in another client by sending the content of a scanned code to the server; on success it
 * shows a toast and calls onBackPressed.
 */
package com.draveno.tuiguangyi.viewmodel

import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class ScanLoginViewModel: BaseViewModel() {
    fun loginPC(content: String?) {
        // Null or blank content only shows a toast and makes no request.
        if (content.isNullOrBlank()){
            ToastUtils.show("登录信息获取失败")
        }else{
            apiService.scanCodeLogin(content).result({
                ToastUtils.show("登录成功")
                onBackPressed()
            },{
                showFailure(it)
            })
        }
    }

}
