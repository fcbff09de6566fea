/*
 * Extends IBaseView; its showTaskList takes the same NewestTaskBean type as ITaskHallView's.
 */
package com.draveno.tuiguangyi.view;

import com.draveno.tuiguangyi.base.IBaseView;
import com.draveno.tuiguangyi.bean.NewestTaskBean;

/**
 * 一类最新任务的列表
 */
public interface NewestTaskItemView extends IBaseView {
    void showTaskList(NewestTaskBean bean);
}
