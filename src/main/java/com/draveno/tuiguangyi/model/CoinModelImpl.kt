/*
 * Implements CoinModel with one network call and no stored state. The page string goes to
 * ApiService through RetrofitClient, is wrapped by applySchedulers with a BaseObserver, and the
 * result or failure reaches the caller's listener.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.CoinListBean

@SuppressLint("CheckResult")
class CoinModelImpl : CoinModel {
    override fun getCoinList(page: String, listener: IBaseModelListener<CoinListBean>) {
        // The page is forwarded unchanged as a string to getPromotionList, so any paging format is
        // left to the server.
        RetrofitClient.create(ApiService::class.java).getPromotionList(page)
                .compose(RetrofitClient.getInstance().applySchedulers(object : BaseObserver<CoinListBean>() {
                    override fun onSuccess(data: CoinListBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }

                }))
    }
}
