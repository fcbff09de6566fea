/*
 * Presenter that requests one page of tasks from NewestTaskItemModelImpl and shows the returned
 * list on the view. Failures go to the base callback and the view's error message, and both
 * outcomes are dropped when mView is null.
 */
package com.draveno.tuiguangyi.presenter;

import com.draveno.tuiguangyi.base.BaseModelPresenter;
import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.NewestTaskBean;
import com.draveno.tuiguangyi.model.NewestTaskItemModelImpl;
import com.draveno.tuiguangyi.view.NewestTaskItemView;

public class NewestTaskItemPresenter extends BaseModelPresenter<NewestTaskItemView, NewestTaskItemModelImpl> {


    @Override
    protected NewestTaskItemModelImpl initModel() {
        return new NewestTaskItemModelImpl();
    }

    /**
     * Passes a null view to the base class; while mView stays null, every result and error is
     * discarded by the checks below.
     */
    protected NewestTaskItemPresenter() {
        super(null);
    }

    public NewestTaskItemPresenter(NewestTaskItemView view) {
        super(view);
    }

    /**
     * One page of the tasks of a type ("0" all); the list goes to the view, a failure to its message.
     */
    public void getTaskList(String type, String pid, String page) {
        if (mModel != null) {
            // Arguments reach the model in the order type, page, pid, which differs from this
            // method's own parameter order.
            mModel.getTaskList(type, page, pid, new IBaseModelListener<NewestTaskBean>() {
                @Override
                public void onSuccess(NewestTaskBean data) {
                    if (mView != null) {
                        mView.showTaskList(data);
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
}
