/*
 * Extends IBaseView with two callbacks: one receives a MessageBean, and the other a separately
 * loaded TaskDetailBean.
 */
package com.draveno.tuiguangyi.view;

import com.draveno.tuiguangyi.base.IBaseView;
import com.draveno.tuiguangyi.bean.MessageBean;
import com.draveno.tuiguangyi.bean.TaskDetailBean;

/**
 * 一类消息的列表；任务被驳回的消息先取任务详情再去重新编辑
 */
public interface MessageItemView extends IBaseView {
    void onMessageLoaded(MessageBean bean);

    void onTaskInfoLoaded(TaskDetailBean bean);
}
