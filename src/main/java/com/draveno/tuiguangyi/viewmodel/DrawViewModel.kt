/*
 * Loads and submits withdrawals: on creation it restores the last withdrawal info from a file
 * cache, then refreshes it and the account list from the API into LiveData. It also requests an
 * SMS code whose returned id is kept in smsId. draw validates its inputs locally, submits a
 * cash-out, posts "is_draw_success" on LiveDataBus and goes back. Every API failure is passed to
 * showFailure.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.LiveDataBus
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.AccountListBean
import com.draveno.tuiguangyi.bean.DrawBean
import com.draveno.tuiguangyi.utils.CacheUtils
import com.draveno.tuiguangyi.utils.GsonUtils
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.resultAll
import com.draveno.tuiguangyi.utils.ext.result
import com.draveno.tuiguangyi.utils.ext.toDoubleNum

class DrawViewModel : BaseViewModel() {
    /**
     * The same key is used to read the cache in init and to write it in loadDrawData, so both must
     * stay equal.
     */
    private val drawCache = "drawCache"
    var drawData = MutableLiveData<DrawBean>()
    var accountListData = MutableLiveData<AccountListBean>()
    var smsId = MutableLiveData<String>()

    // 读取缓存信息
    init {
        // Runs before any network call, so observers see cached data at once; with no cache,
        // drawData stays empty until loadDrawData succeeds.
        val mLoginCache = CacheUtils.readCache(drawCache, DrawBean::class.java)
        if (mLoginCache != null) drawData.value = mLoginCache
    }

    // 加载提现信息
    fun loadDrawData() {
        apiService.checkPayment().result({
            it.run {
                // The response is saved as JSON before it is published, so the next instance's
                // init can show it.
                CacheUtils.fileSave(GsonUtils.o2J(it), drawCache)
                drawData.value = it
            }
        }, { showFailure(it) })

    }

    // 加载提现账户
    fun getAccountList() {
        apiService.getAccountList().result({ accountListData.value = it }, { showFailure(it) })
    }

    // 短信
    fun getDrawMsg(pCode:String,phone:String){
        showLoading.value = true
        // draw requires this id to be non-blank only when wd is "phone".
        apiService.sendWelfareCode(pCode, phone).result({ showLoading.value = false;smsId.value = it }, { showFailure(it) })
    }

    // 提现申请
    fun draw(money: String?, accountId: String?
                        , wd: String, qcode: String?, smsid: String
             , balance:String?,min_draw_amount:String,hint:String) {
        // The checks run in order, and the first one that fails shows its toast and returns
        // without any request. For example, money "5" with min_draw_amount "10" stops here.
        if (money.isNullOrBlank() || money.toDoubleNum() < min_draw_amount.toDoubleNum()) {
            ToastUtils.show("最低提现${min_draw_amount}元，请重新输入")
            return
        }
        // For example, balance "20" and money "30" give 30 > 20, so the withdrawal is refused.
        if (balance.isNullOrBlank() || money.toDoubleNum() > balance.toDoubleNum()) {
            ToastUtils.show("可提现金额不足")
            return
        }
        if (accountId.isNullOrBlank()) {
            ToastUtils.show("请选择提现账户")
            return
        }
        if (wd == "phone") {
            if (smsid.isBlank()) {
                ToastUtils.show("请先发送验证码短信")
                return
            }
        }
        // A qcode is required for every wd; the message shown comes from the caller's hint.
        if (qcode.isNullOrBlank()) {
            ToastUtils.show(hint)
            return
        }
        showLoading.value = true
        apiService.cashOut(money, accountId, wd, qcode, smsid).resultAll({
            showLoading.value = false
            ToastUtils.show(it.getMsg()!!)
            LiveDataBus.getInstance().with("is_draw_success").value = true
            onBackPressed()
        }, { showFailure(it) })
    }

}
