/*
 * Balance model that calls ApiService for purchases, bonus pages and the store index, with the
 * RetrofitClient schedulers applied. Each result or error code is passed on unchanged to the
 * caller's IBaseModelListener. It extends BaseCacheModel over BalanceStoreBean. The constructor
 * calls loadCacheData with the same "" argument that fileSave later receives. Only successful
 * store-index responses are written back.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint
import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.BaseCacheModel
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BalanceExchangeBean
import com.draveno.tuiguangyi.bean.BalanceListBean
import com.draveno.tuiguangyi.bean.BalanceStoreBean
import com.draveno.tuiguangyi.utils.GsonUtils

/**
 * Each compose(...) chain returns a value that is discarded, which the CheckResult lint would
 * otherwise flag.
 */
@SuppressLint("CheckResult")
class BalanceModelImpl : BaseCacheModel<BalanceStoreBean>(), BalanceModel {
    /**
     * Cache loading runs in the constructor, before any request method can be called.
     */
    init {
        loadCacheData("")
    }
    override fun balanceExchange(pCode: String, listener: IBaseModelListener<BalanceExchangeBean>) {
        RetrofitClient.getService(ApiService::class.java).purchaseByBalance(pCode).compose(RetrofitClient.getInstance()
                .applySchedulers(object : BaseObserver<BalanceExchangeBean>() {
                    override fun onSuccess(data: BalanceExchangeBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }
                }))
    }

    override fun getBalanceList(page: String, listener: IBaseModelListener<BalanceListBean>) {
        // The page string is passed to getBonusList as is, with no parsing or range check.
        RetrofitClient.getService(ApiService::class.java).getBonusList(page).compose(RetrofitClient.getInstance()
                .applySchedulers(object : BaseObserver<BalanceListBean>() {
                    override fun onSuccess(data: BalanceListBean) {
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        listener.onError(errorMsg, code)
                    }
                }))
    }

    override fun getBalanceStoreData(listener: IBaseModelListener<BalanceStoreBean>) {
        RetrofitClient.getService(ApiService::class.java).getBalanceIndex().compose(RetrofitClient
                .getInstance().applySchedulers(object : BaseObserver<BalanceStoreBean>() {
                    override fun onSuccess(data: BalanceStoreBean) {
                        // The response is serialized to JSON with GsonUtils.o2J and handed to
                        // fileSave before the listener hears of success.
                        fileSave(GsonUtils.o2J(data), "")
                        listener.onSuccess(data)
                    }

                    override fun onFailure(errorMsg: String, code: Int) {
                        // A failed request leaves the cache untouched and only reports the message
                        // and code.
                        listener.onError(errorMsg, code)
                    }
                }))
    }
}
