/*
 * Presenter that loads pages of published tasks through the model from initModel, and one task's
 * details through a separately held TaskDetailModelImpl. Both calls report success to their own
 * view method, and failure to the base callback and then the view's message. Results are ignored
 * once mView is null. On activity destroy the detail model is nulled, so later detail requests do
 * nothing.
 */
package com.draveno.tuiguangyi.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.draveno.tuiguangyi.base.BaseModelPresenter;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.PublishedTaskBean;
import com.draveno.tuiguangyi.bean.TaskDetailBean;
import com.draveno.tuiguangyi.view.PublishedTaskView;
import com.draveno.tuiguangyi.model.PublishedTaskModelImpl;
import com.draveno.tuiguangyi.model.TaskDetailModelImpl;

public class PublishedTaskPresenter extends BaseModelPresenter<PublishedTaskView, PublishedTaskModelImpl> {

    private TaskDetailModelImpl taskDetailModel;

    public PublishedTaskPresenter(PublishedTaskView view) {
        super(view);
        taskDetailModel = new TaskDetailModelImpl();
    }


    @Override
    protected PublishedTaskModelImpl initModel() {
        return new PublishedTaskModelImpl();
    }

    public void loadPublishedTasks(String page, String type) {
        if (mModel != null) {
            mModel.getData(page, type, new IBaseModelListener<PublishedTaskBean>() {
                @Override
                public void onSuccess(PublishedTaskBean data) {
                    if (mView != null) {
                        mView.onPublishedTasksLoaded(data);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    if (mView != null) {
                        callback(msg, code);
                        mView.showErrorMsg(msg);
                    }
                }
            });
        }

    }

    /**
     * type is not sent to the model. The anonymous listener captures it and passes it back with
     * the details, so the view receives the same value this method was called with.
     */
    public void loadTaskDetail(String id,String type) {
        if (taskDetailModel != null) {
            taskDetailModel.getTaskInfo(id, new IBaseModelListener<TaskDetailBean>() {
                @Override
                public void onSuccess(TaskDetailBean data) {
                    if (mView != null) {
                        mView.onTaskDetailLoaded(data,type);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    if (mView != null) {
                        callback(msg, code);
                        mView.showErrorMsg(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityDestory(LifecycleOwner owner) {
        super.onActivityDestory(owner);
        // Cleared after the base teardown; loadTaskDetail checks for null, so a later call is a
        // no-op.
        taskDetailModel = null;
    }
}
