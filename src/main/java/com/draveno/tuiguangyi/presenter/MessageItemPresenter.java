/*
 * Presenter that serves two kinds of data to one message screen: pages of messages from the model
 * built in initModel, and single task details from a separately held TaskDetailModelImpl. Both
 * follow the same path: success goes to a view callback, and failure goes to the base callback and
 * then the view's error message. Results are discarded when mView is null. Destroying the activity
 * releases the second model as well, so loadTaskInfo does nothing afterwards.
 */
package com.draveno.tuiguangyi.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.draveno.tuiguangyi.base.BaseModelPresenter;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MessageBean;
import com.draveno.tuiguangyi.bean.TaskDetailBean;
import com.draveno.tuiguangyi.view.MessageItemView;
import com.draveno.tuiguangyi.model.MessageItemModelImpl;
import com.draveno.tuiguangyi.model.TaskDetailModelImpl;

public class MessageItemPresenter extends BaseModelPresenter<MessageItemView, MessageItemModelImpl> {

    /**
     * Created in the constructor and nulled on destroy, which is why loadTaskInfo checks it for
     * null.
     */
    private TaskDetailModelImpl taskDetailModel;

    public MessageItemPresenter(MessageItemView view) {
        super(view);
        taskDetailModel = new TaskDetailModelImpl();
    }


    @Override
    protected MessageItemModelImpl initModel() {
        return new MessageItemModelImpl();
    }

    public void loadMessage(String page, String type) {
        if (mModel != null) {
            mModel.getMessageData(page, type, new IBaseModelListener<MessageBean>() {
                @Override
                public void onSuccess(MessageBean data) {
                    if (mView != null) {
                        mView.onMessageLoaded(data);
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

    public void loadTaskInfo(String id) {
        if (taskDetailModel != null) {
            taskDetailModel.getTaskInfo(id, new IBaseModelListener<TaskDetailBean>() {
                @Override
                public void onSuccess(TaskDetailBean data) {
                    if (mView != null) {
                        mView.onTaskInfoLoaded(data);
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
        // Cleared after the base teardown, so a late loadTaskInfo call finds null and returns
        // without a request.
        taskDetailModel = null;
    }
}
