package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.AllSubmitBean;
import com.draveno.tuiguangyi.bean.SubmitBean;

/**
 * Contract for listing submissions by page, type and pid, and for checking a single task's
 * submission by type, pid and task id.
 */
public interface SubmitListModel {
    void getData(String page, String type, String pid, final IBaseModelListener<AllSubmitBean> baseModelListener);

    void checkSubmit(String type, String pid, String taskId, IBaseModelListener<SubmitBean> iBaseModelListener);
}
