package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.NewestTaskBean;

/**
 * Contract for loading a page of tasks filtered by type and pid into a NewestTaskBean.
 */
public interface NewestTaskItemModel {
    void getTaskList(String type, String page, String pid, IBaseModelListener<NewestTaskBean> iBaseModelListener);
}
