/*
 * Fetches one page of an employer's task list through the task model and passes it to the view's
 * showData, sending errors to showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.EmployerTaskBean
import com.draveno.tuiguangyi.model.EmployerTaskModelImpl
import com.draveno.tuiguangyi.view.IEmployerTaskView

/**
 * 雇主任务列表页面 Presenter
 */
class EmployerTaskPresenter(mView: IEmployerTaskView) : BasePresenter<IEmployerTaskView>(mView) {

    private val mEmployerTaskModel by lazy { EmployerTaskModelImpl() }

    /**
     * 获取雇主任务列表
     */
    fun getEmployerTaskList2(id: String, page: String) {
        // id and page are forwarded unchanged as strings, so the caller drives paging and must
        // request each page itself.
        mEmployerTaskModel.getEmployerTaskList(id, page, object : IBaseModelListener<EmployerTaskBean> {
            override fun onSuccess(data: EmployerTaskBean) {
                mView?.showData(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg, code)
            }
        })
    }
}
