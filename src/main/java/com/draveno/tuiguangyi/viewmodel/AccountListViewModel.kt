/*
 * Loads the user's account list into listData and deletes single entries by position. A delete
 * edits the list already held in listData, so the list must be loaded first.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.AccountListBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class AccountListViewModel : BaseViewModel() {

    var listData = MutableLiveData<AccountListBean>()

    fun getAccountList() {
        apiService.getAccountList().result({
            listData.value = it
        }) {
            showFailure(it)
        }
    }

    fun deleteAccount(id: String?, deletePosition: Int) {
        // A null or blank id shows a toast and sends no request.
        if (id.isNullOrBlank()) {
            ToastUtils.show("收款人信息错误")
            return
        }
        apiService.deleteAccount(id).result({
            // Reassigning the same object after removing the row makes LiveData notify observers.
            // If no list is loaded yet, nothing is removed.
            listData.value = listData.value.apply {
                this?.accountList?.removeAt(deletePosition)
            }
            // Any listener on this key receives true after a successful delete.
            LiveDataBus.getInstance().with("is_change_account_info_success").value = true
        }) {
            showFailure(it)
        }
    }
}
