/*
 * Supplies the task hall screen with task types, the count of unfinished tasks and the paged task
 * list. Task types come from a TabsModelImpl, the same model class TabsPresenter uses, while the
 * count and the list come from a TaskHallModelImpl. Both models are built lazily on first call.
 * Each request reports success to the ITaskHallView and errors through showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.bean.TaskUndoneNumber
import com.draveno.tuiguangyi.model.TabsModelImpl
import com.draveno.tuiguangyi.model.TaskHallModelImpl
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.view.ITaskHallView

class TaskHallPresenter : BasePresenter<ITaskHallView> {

    constructor(mView: ITaskHallView) : super(mView)

    private val mTaskHallModel: TaskHallModelImpl by lazy(LazyThreadSafetyMode.NONE) { TaskHallModelImpl() }
    private val mTabsModel: TabsModelImpl by lazy(LazyThreadSafetyMode.NONE) { TabsModelImpl() }

    /**
     * 获取任务类型列表
     */

    fun getTaskTypeList() {
        mTabsModel.getTaskTypeList(object : IBaseModelListener<TaskTypeListBean> {
            override fun onSuccess(data: TaskTypeListBean) {
                mView?.showTaskTypeList(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 获取总的任务未完成任务的数量的接口
     *
     */

    fun getTaskUndoneNumber() {
        mTaskHallModel.getTaskUndoneNumber(object : IBaseModelListener<TaskUndoneNumber> {
            override fun onSuccess(data: TaskUndoneNumber) {
                mView?.showTaskUndoneNumber(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }

    /**
     * 获取任务大厅列表数据
     *
     */

    fun getTaskList(type_id: String?, name: String, page: String, sort: String) {
        // A null, empty or blank type_id stops the request with a toast, and the view receives
        // nothing. After this check Kotlin smart-casts type_id to a non-null String for the model
        // call.
        if (type_id.isNullOrBlank()) {
            ToastUtils.show("任务类型获取失败");
        } else {
            mTaskHallModel.getTaskList(type_id, name, page, sort, object : IBaseModelListener<NewestTaskBean> {
                override fun onSuccess(data: NewestTaskBean) {
                    mView?.showTaskList(data)
                }

                override fun onError(msg: String, code: Int) {
                    showFailure(msg, code)
                    // On failure the view also receives the message through showError, in addition
                    // to showFailure.
                    mView?.showError(msg)
                }
            })
        }
    }
}
