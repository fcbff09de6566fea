/*
 * Backs a benefits-hall screen. Building the presenter first sends any cached hall data to the
 * view. Each public method then forwards one request to a model and hands the result back. Invite
 * link, sign-in, hall data and point purchase go through the benefits model, and the new-hand task
 * goes through the red-packet model. Every success calls its own view method, and every failure
 * goes to the inherited showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.BenefitsHallBean
import com.draveno.tuiguangyi.bean.ExchangeBean
import com.draveno.tuiguangyi.bean.InvitedBean
import com.draveno.tuiguangyi.bean.SignBean
import com.draveno.tuiguangyi.model.BenefitsModelImpl
import com.draveno.tuiguangyi.model.RedPacketModelImpl
import com.draveno.tuiguangyi.utils.FileUtils
import com.draveno.tuiguangyi.view.IBenefitsHallView

class BenefitsHallPresenter(mView: IBenefitsHallView) : BasePresenter<IBenefitsHallView>(mView) {

    /**
     * Built on first use with no locking, so the cache read in init is what first creates it.
     */
    private val benefitsModel: BenefitsModelImpl by lazy(LazyThreadSafetyMode.NONE) { BenefitsModelImpl() }
    private val redPacketModel: RedPacketModelImpl by lazy(LazyThreadSafetyMode.NONE) { RedPacketModelImpl() }

    /**
     * Runs during construction, so cached data can fill the view before any getData result
     * arrives. If the read throws, the cache file is deleted so later starts do not hit the same
     * bad data.
     */
    init {
        try {
            loadCache()
        } catch (e: Exception) {
            // The cached file could not be read, so remove it
            FileUtils.deleteFile(context?.cacheDir.toString() + "/dataCache/" + benefitsModel.javaClass.simpleName + ".dat")
        }
    }

    private fun loadCache() {
        val data = benefitsModel.getCacheData()
        // With nothing cached, the view is left alone until getData succeeds.
        if (data != null) {
            mView?.showBenefitsHall(data)
        }
    }

    fun getInvitedLink() {
        benefitsModel.getInvitedLink(object : IBaseModelListener<InvitedBean> {
            override fun onSuccess(data: InvitedBean) {
                mView?.showInvitedLink(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun sign() {
        benefitsModel.sign("", object : IBaseModelListener<SignBean> {
            override fun onSuccess(data: SignBean) {
                mView?.showSign(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun getData() {
        benefitsModel.getBenefitsHallData(object : IBaseModelListener<BenefitsHallBean> {
            override fun onSuccess(data: BenefitsHallBean) {
                mView?.showBenefitsHall(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun purchaseByPoint(tid: String) {
        benefitsModel.purchaseByPoint(tid, object : IBaseModelListener<ExchangeBean> {
            override fun onSuccess(data: ExchangeBean) {
                mView?.showExchange(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun finishNewHandTask(task_id: String) {
        // The result type is Any and the payload is ignored, so the view only learns that the task
        // finished.
        redPacketModel.finishNewHandTask(task_id, object : IBaseModelListener<Any> {
            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }

            override fun onSuccess(data: Any) {
                mView?.showNewHandTaskFinished()
            }
        })
    }
}
