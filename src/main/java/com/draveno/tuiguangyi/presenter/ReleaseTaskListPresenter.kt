/*
 * Loads the user's published tasks page by page, filtered by state, and fetches a single task's
 * detail, passing each result to IPublishedTaskView. Both methods reject a blank identifier with a
 * toast before any network call. Only the detail request shows the loading dialog. A failed list
 * load is also reported to the view separately, so the view can react to it.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.model.ReleaseTaskModelImpl
import com.draveno.tuiguangyi.model.TaskDetailModelImpl
import com.draveno.tuiguangyi.ui.dialog.LoadDialog
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.IPublishedTaskView

/**
 * 我发布的任务
 *
 */
class ReleaseTaskListPresenter(mView: IPublishedTaskView) : BasePresenter<IPublishedTaskView>(mView) {
    private val releaseTaskModel by lazy(LazyThreadSafetyMode.NONE) { ReleaseTaskModelImpl() }
    private val taskDetailModel by lazy(LazyThreadSafetyMode.NONE) { TaskDetailModelImpl() }

    /**
     * 获取任务详情
     */
    fun getTaskInfo(
        id: String?,
        status: String
    ) {
        when {
            id.isNullOrBlank() -> {
                ToastUtils.show("无此任务")
            }
            else -> {
                LoadDialog.showLoading(context, "")
                // status is not sent to the model; it is carried through the callback so the view
                // gets it together with the detail it asked for.
                taskDetailModel.getTaskInfo(id, object : IBaseModelListener<TaskDetailBean>{
                    override fun onSuccess(data: TaskDetailBean) {
                        mView?.onTaskInfo(data, status)
                    }

                    override fun onError(msg: String, code: Int) {
                        showFailure(msg, code)
                    }
                })
            }
        }
    }

    /**
     * 按任务状态分页获取发布的任务列表
     */
    fun getData(
        state: String?,
        page: String
    ) {
        when {
            state.isNullOrBlank() -> {
                ToastUtils.show("任务状态错误")
            }
            else -> {
                // No loading dialog is shown here, and page is passed on as given without any
                // range check.
                releaseTaskModel.getReleaseTaskList(
                    state,
                    page,
                    object : IBaseModelListener<ReleaseTaskListBean>{
                        override fun onSuccess(data: ReleaseTaskListBean) {
                            mView?.onReleaseTaskList(data)
                        }

                        override fun onError(msg: String, code: Int) {
                            showFailure(msg, code)
                            // Besides the generic failure handling, the view gets the message
                            // directly, which lets the list react to a failed load.
                            mView?.onLoadFailed(msg)
                        }

                    })
            }
        }
    }
}
