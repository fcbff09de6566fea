/*
 * Extends IBaseView; onTaskDetailLoaded passes a type string with the TaskDetailBean, just as
 * IPublishedTaskView's onTaskInfo passes a status.
 */
package com.draveno.tuiguangyi.view;

import com.draveno.tuiguangyi.base.IBaseView;
import com.draveno.tuiguangyi.bean.PublishedTaskBean;
import com.draveno.tuiguangyi.bean.TaskDetailBean;

/**
 * 已发布的任务列表；编辑或再次发布前先取任务详情
 */
public interface PublishedTaskView extends IBaseView {
    void onPublishedTasksLoaded(PublishedTaskBean bean);

    void onTaskDetailLoaded(TaskDetailBean bean, String type);
}
