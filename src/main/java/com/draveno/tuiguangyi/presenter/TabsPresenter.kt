/*
 * Fetches three kinds of tab data (the task message count, the task type list and the append type
 * list) through one lazily built TabsModelImpl and hands each result to the attached ITabsView.
 * Every request works the same way: an anonymous IBaseModelListener forwards success data to the
 * view and sends errors to showFailure from BasePresenter. The model instance is the only state
 * the requests share.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.AppendTypeListBean
import com.draveno.tuiguangyi.bean.TaskMsgCountBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.model.TabsModelImpl
import com.draveno.tuiguangyi.view.ITabsView

class TabsPresenter : BasePresenter<ITabsView> {

    constructor(mView: ITabsView) : super(mView)

    /**
     * The model is created on first use, and LazyThreadSafetyMode.NONE does no locking, so that
     * first access must not race across threads.
     */
    private val mTabsModel: TabsModelImpl by lazy(LazyThreadSafetyMode.NONE) { TabsModelImpl() }

    fun getTaskMsgCount() {

        mTabsModel.getTaskMsgCount(object : IBaseModelListener<TaskMsgCountBean> {
            override fun onSuccess(data: TaskMsgCountBean) {
                mView?.showTaskMsgCount(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun getTaskTypeList(isDialog: Boolean) {
        mTabsModel.getTaskTypeList(object : IBaseModelListener<TaskTypeListBean> {
            override fun onSuccess(data: TaskTypeListBean) {
                // isDialog is never sent to the model; it only travels back to the view alongside
                // the result.
                mView?.showTaskTypeList(data, isDialog)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    fun getAppendTypeList() {
        mTabsModel.getAppendTypeList(object : IBaseModelListener<AppendTypeListBean> {
            override fun onSuccess(data: AppendTypeListBean) {
                mView?.showAppendTypeList(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
