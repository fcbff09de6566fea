package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.NewestTaskBean;

/**
 * Contract for searching tasks by type, page and pid, returning a NewestTaskBean.
 */
public interface SearchModel {
    void getTaskList(String type, String page, String pid, IBaseModelListener<NewestTaskBean> iBaseModelListener);
}
