/*
 * Forwards each non-null TaskDetailBean emission to the fragment's showData, together with the
 * view model's current isGetTaskRefresh value. Null emissions are ignored.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import androidx.lifecycle.Observer
import com.draveno.tuiguangyi.bean.TaskDetailBean
import com.draveno.tuiguangyi.viewmodel.TaskDetailViewModel

/**
 * @Description: 任务详情数据的观察者
 */
class TaskDetailObserver(private val model: TaskDetailViewModel, private val fragment: TaskDetailFragment) : Observer<TaskDetailBean> {
    override fun onChanged(t: TaskDetailBean?) {
        t?.run {
            // The !! operator throws if isGetTaskRefresh has no value, so it must be set before
            // task data is posted.
            fragment.showData(this, model.isGetTaskRefresh.value!!)
        }
    }
}
