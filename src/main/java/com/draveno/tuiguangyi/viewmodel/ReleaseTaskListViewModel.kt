/*
 * Loads a paged list of released tasks and the detail of a single task, and publishes each result
 * to LiveData for the view to observe. The page counter is shared across getData calls: a refresh
 * resets it to 1, and each successful load advances it. Later calls without a refresh therefore
 * ask for the next page.
 */
package com.draveno.tuiguangyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.draveno.tuiguangyi.base.BaseViewModel
import com.draveno.tuiguangyi.bean.ReleaseTaskListBean
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.utils.ToastUtils
import com.draveno.tuiguangyi.utils.ext.apiService
import com.draveno.tuiguangyi.utils.ext.result

class ReleaseTaskListViewModel: BaseViewModel() {

    var page = 1
    var taskListData= MutableLiveData<ReleaseTaskListBean>()
    var taskDetailData= MutableLiveData<TaskDetailBean>()


    fun  getData(state:String?,isRefresh:Boolean){
        // A null or blank state shows a toast and makes no request.
        if (state.isNullOrBlank()){
            ToastUtils.show("任务状态错误")
            return
        }
        if (isRefresh) {
            page = 1
        }
        apiService.getReleaseTaskList(state,page.toString()).result({
            taskListData.value=it
            // The page is requested first and incremented only on success. For example, a refresh
            // asks for page 1 and moves to 2, and a failed load leaves the counter unchanged so
            // the same page is requested again.
            ++page
        },{
            // Flags the failure so the view can end its refresh state.
            refreshError.value = true
            showFailure(it)
        })
    }

    fun getTaskInfo(id:String?){
        if (id.isNullOrBlank()){
            ToastUtils.show("无此任务")
            return
        }
        showLoading.value=true
        apiService.getTaskDetail(id).result({
            showLoading.value=false
            taskDetailData.value=it
        },{
            showFailure(it)
        })
    }

}
