/*
 * Sends a search as a task-list query to the task hall model, then passes the results to the
 * view's search display and any error to the base presenter's showFailure.
 */
package com.draveno.tuiguangyi.presenter

import com.draveno.tuiguangyi.base.BasePresenter
import com.draveno.tuiguangyi.base.IBaseModelListener
import com.draveno.tuiguangyi.bean.NewestTaskBean
import com.draveno.tuiguangyi.model.TaskHallModelImpl
import com.draveno.tuiguangyi.view.ISearchView

class SearchPresenter(mView: ISearchView) : BasePresenter<ISearchView>(mView) {
    private val mTaskHallModel: TaskHallModelImpl by lazy(LazyThreadSafetyMode.NONE) { TaskHallModelImpl() }

    /**
     * Each call sends one request, and the view callback is skipped if the view reference is null
     * when the reply arrives.
     */
    fun loadTaskList(type_id: String, name: String, page: String) {
        mTaskHallModel.getTaskList(type_id, name, page, "", object : IBaseModelListener<NewestTaskBean> {
            override fun onSuccess(data: NewestTaskBean) {
                mView?.showSearchResult(data)
            }

            override fun onError(msg: String, code: Int) {
                showFailure(msg,code)
            }
        })
    }


}
