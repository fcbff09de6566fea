/*
 * Callbacks: onSubmitListLoaded receives the loaded AllSubmitBean; onSubmitResult receives the
 * SubmitBean returned after a review action.
 */
package com.draveno.tuiguangyi.view;

import com.draveno.tuiguangyi.base.IBaseView;
import com.draveno.tuiguangyi.bean.AllSubmitBean;
import com.draveno.tuiguangyi.bean.SubmitBean;

/**
 * 一个任务的投稿列表，及通过/驳回投稿的结果
 */
public interface AllSubmitView extends IBaseView {
    void onSubmitListLoaded(AllSubmitBean bean);

    void onSubmitResult(SubmitBean bean);
}
