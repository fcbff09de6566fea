/*
 * Loads red packet task data, the user's only_id and task reward claims for IRedPacketView. Each
 * method makes one model call: its success goes to a view method and its error to showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.LoginBean
import com.draveno.tuiguangyi.bean.RedPacketBean
import com.draveno.tuiguangyi.model.HomeModelImpl
import com.draveno.tuiguangyi.model.RedPacketModelImpl
import com.draveno.tuiguangyi.view.IRedPacketView

/**
 * 红包任务页面 Presenter
 */
class RedPacketPresenter(mView: IRedPacketView) : BasePresenter<IRedPacketView>(mView) {

    /**
     * Built on first use without locking, which assumes the presenter is used from one thread.
     */
    private val redPacketModel: RedPacketModelImpl by lazy(LazyThreadSafetyMode.NONE) { RedPacketModelImpl() }

    /**
     * The user's only_id is served by the home model.
     */
    private val homeModel: HomeModelImpl by lazy(LazyThreadSafetyMode.NONE) { HomeModelImpl() }

    fun getRedPacketData() {
        redPacketModel.getRedTaskData(object : IBaseModelListener<RedPacketBean> {
            override fun onSuccess(data: RedPacketBean) {
                // mView?. drops the result when the view reference is null.
                mView?.showData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun getOnlyId() {
        homeModel.getOnlyId(object : IBaseModelListener<LoginBean> {
            override fun onSuccess(data: LoginBean) {
                mView?.getOnlyIdSuccess(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 领取任务奖励; the view reloads the list when it succeeds.
     */
    fun receiveTaskReward(id: String) {
        // id is forwarded as the task_id of finishRedPacketTask.
        redPacketModel.finishRedPacketTask(id, object : IBaseModelListener<Any> {
            // The response body is ignored; only the fact of success is passed to the view.
            override fun onSuccess(data: Any) {
                mView?.finishRedPacketTask()
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
