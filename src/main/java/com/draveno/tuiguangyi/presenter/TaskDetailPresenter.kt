/*
 * Drives a task detail screen: loading task info, claiming a task, listing a task's submissions
 * and reviewing a submission. Calls go to two lazily created models, TaskDetailModelImpl for the
 * task itself and SubmitModelImpl for submissions. Each result comes back through an
 * IBaseModelListener that forwards success data to the ITaskDetailView. Every error passes through
 * showFailure, and a failed submission list also notifies the view on its own.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.SubmitListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.model.SubmitModelImpl
import com.draveno.tuiguangyi.model.TaskDetailModelImpl
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.ITaskDetailView

class TaskDetailPresenter : BasePresenter<ITaskDetailView> {

    constructor(mView: ITaskDetailView) : super(mView)

    private val mTaskDetailModel: TaskDetailModelImpl by lazy(LazyThreadSafetyMode.NONE) { TaskDetailModelImpl() }
    private val mSubmitModel: SubmitModelImpl by lazy(LazyThreadSafetyMode.NONE) { SubmitModelImpl() }

    /**
     * 加载任务提交数据
     */
    fun loadSubmitListData(task_id: String, status: String, page: String) {
        mSubmitModel.getSubmitListData(task_id, status, page, object : IBaseModelListener<SubmitListBean> {
            override fun onSuccess(data: SubmitListBean) {
                mView?.showSubmitListData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
                // Besides the shared showFailure path, the list view gets its own failure callback
                // with the message only, without the code.
                mView?.showSubmitListFailure(msg)
            }

        })
    }

    /**
     * 任务详情
     * @param id 任务ID
     */

    fun loadTaskInfo(id: String, isGetTaskSuccess: Boolean) {
        mTaskDetailModel.getTaskInfo(id, object : IBaseModelListener<TaskDetailBean> {
            override fun onSuccess(data: TaskDetailBean) {
                // isGetTaskSuccess is not sent to the model; it only travels back to the view with
                // the data.
                mView?.showData(data, isGetTaskSuccess)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }

        })
    }

    /**
     * 领取任务
     * @param task_id 任务ID
     */

    fun receiveTask(task_id: String) {
        mTaskDetailModel.getTheTask(task_id, object : IBaseModelListener<Any> {

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }

            // The payload is typed Any and ignored, so success alone triggers showGetTaskSuccess.
            override fun onSuccess(data: Any) {
                mView?.showGetTaskSuccess()
            }
        })
    }

    //评审任务

    /**
     * 审核任务
     * @param id 任务ID
     * @param status 审核结果
     * @param message 拒绝理由
     */
    fun submitEvaluation(id: String, status: String, message: String?) {
        // Status "2" requires a reason. If the message is null, empty or whitespace-only, only a
        // toast is shown and no request is made. Any other status is sent even with no message.
        if (status == "2" && message.isNullOrBlank()) {
            ToastUtils.show("请填写拒绝原因");
        } else {
            // orEmpty turns a null message into an empty string, so status "1" with a null message
            // is sent as "".
            mSubmitModel.evaluationSubmit(id, status, message.orEmpty(), object : IBaseModelListener<SubmitListBean.ListBean> {
                override fun onSuccess(data: SubmitListBean.ListBean) {
                    mView?.showCheckSuccess(data)
                }

                override fun onError(msg: String, code: Int) {
                    showFailure(msg, code)
                }
            })
        }
    }
}
