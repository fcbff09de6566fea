/*
 * Loads one page of the task list for a given task state. The state is checked locally before any
 * request is made. A good response goes to showTaskList and an error goes to showFailure. The
 * model is created lazily with no locking.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.HaveTaskBean
import com.draveno.tuiguangyi.model.HaveTaskItemModelImpl
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IHaveTaskItemView

/**
 * 任务列表tab的item的Presenter
 *
 */
class HaveTaskItemPresenter(mView: IHaveTaskItemView) : BasePresenter<IHaveTaskItemView>(mView) {

    /**
     * 任务列表model
     */
    private val mHaveTaskItemModel: HaveTaskItemModelImpl by lazy(LazyThreadSafetyMode.NONE) { HaveTaskItemModelImpl() }

    /**
     * 获取任务列表
     * @param state String
     * @param page String
     */
    fun getTaskList(state: String?, page: String) {
        // A null, empty or whitespace-only state such as "  " shows a toast and sends no request.
        // The page argument is not checked at all.
        if (state == null || state.isBlank()) {
            ToastUtils.show("任务状态错误")
            return
        }
        // By this point state has been smart-cast to a non-null String.
        mHaveTaskItemModel.getTaskList(state, page, object : IBaseModelListener<HaveTaskBean> {
            override fun onSuccess(data: HaveTaskBean) {
                mView?.showTaskList(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
