/*
 * Fetches benefits data over the network and passes each outcome to a listener supplied by the
 * caller. Each method builds the API service and calls one endpoint. It then hands an observer to
 * the schedulers transformer, which is applied through compose. The observer's onFailure and
 * onSuccess forward either the error message and code or the parsed bean to the listener. Only the
 * hall data is written to the cache in the base class. It is turned into a string by GsonUtils.o2J
 * and saved under the same key that construction reads back.
 */
package com.draveno.tuiguangyi.model

import android.annotation.SuppressLint

import com.draveno.tuiguangyi.api.ApiService
import com.draveno.tuiguangyi.api.DataObserver as BaseObserver
import com.draveno.tuiguangyi.api.AppNetworkApi as RetrofitClient
import com.draveno.tuiguangyi.base.BaseCacheModel
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BenefitsHallBean
import com.draveno.tuiguangyi.bean.BenefitsListBean
import com.draveno.tuiguangyi.bean.ExchangeBean
import com.draveno.tuiguangyi.bean.InvitedBean
import com.draveno.tuiguangyi.bean.SignBean
import com.draveno.tuiguangyi.utils.GsonUtils

/**
 * The lint check is suppressed because the value returned by compose is never kept, and no code
 * here stores or disposes the subscription.
 */
@SuppressLint("CheckResult")
class BenefitsModelImpl : BaseCacheModel<BenefitsHallBean>(), BenefitsModel {

    /**
     * Construction reads any cached hall data at once, using the same key that getBenefitsHallData
     * later passes to fileSave.
     */
    init {
        loadCacheData("")
    }

    /**
     * A successful response is saved before the listener runs, so the cache is updated even if the
     * listener throws; a failure leaves the cache as it was.
     */
    override fun getBenefitsHallData(listener: IBaseModelListener<BenefitsHallBean>) {
        RetrofitClient.create(ApiService::class.java).getSignIndex()
            .compose(RetrofitClient.schedulers().applySchedulers(object : BaseObserver<BenefitsHallBean>() {
                // The message and code pass through unchanged, so callers see exactly what the
                // observer reports.
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: BenefitsHallBean) {
                    // Cache the hall data before handing it on
                    fileSave(GsonUtils.o2J(data), "")
                    listener.onSuccess(data)
                }
            }))
    }

    /**
     * page is passed to getTransactionLog unchanged, and the results are not cached, unlike the
     * hall data.
     */
    override fun getBenefitsList(page: String, listener: IBaseModelListener<BenefitsListBean>) {
        RetrofitClient.create(ApiService::class.java).getTransactionLog(page)
            .compose(RetrofitClient.schedulers().applySchedulers(object : BaseObserver<BenefitsListBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: BenefitsListBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    /**
     * No input is needed, and the returned InvitedBean reaches the listener as is.
     */
    override fun getInvitedLink(listener: IBaseModelListener<InvitedBean>) {
        RetrofitClient.create(ApiService::class.java).getInvitedLink()
            .compose(RetrofitClient.schedulers().applySchedulers(object : BaseObserver<InvitedBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: InvitedBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    /**
     * tid is forwarded to exchangeReward, and the ExchangeBean response goes straight to the
     * listener without caching.
     */
    override fun purchaseByPoint(tid: String, listener: IBaseModelListener<ExchangeBean>) {
        RetrofitClient.create(ApiService::class.java).exchangeReward(tid)
            .compose(RetrofitClient.schedulers().applySchedulers(object : BaseObserver<ExchangeBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: ExchangeBean) {
                    listener.onSuccess(data)
                }
            }))
    }

    /**
     * flag is forwarded unchanged to ApiService.sign, and the SignBean result is passed on without
     * caching.
     */
    override fun sign(flag: String, listener: IBaseModelListener<SignBean>) {
        RetrofitClient.create(ApiService::class.java).sign(flag)
            .compose(RetrofitClient.schedulers().applySchedulers(object : BaseObserver<SignBean>() {
                override fun onFailure(errorMsg: String, code: Int) {
                    listener.onError(errorMsg, code)
                }

                override fun onSuccess(data: SignBean) {
                    listener.onSuccess(data)
                }
            }))
    }
}
