/*
 * Binds the views of a task detail screen to the fields of a TaskDetailActivity and wires its
 * clickable views to one click handler. The constructor looks up each view by resource ID inside
 * the supplied source view and assigns it to a field on the activity, failing fast if any view is
 * absent or of the wrong type. Nine clickable views, from the back arrow to the "get" layout, all
 * forward to target.onViewClicked, so that handler must tell them apart by the clicked view. The
 * constructor must run once before the fields are used, and unbind() once afterwards to release
 * every reference.
 */
package com.draveno.tuiguangyi.ui.activity.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.iBookStar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared in unbind(), and a null
   * value marks the binding as already released.
   */
  private TaskDetailActivity target;

  /**
   * Raw views that carry click listeners (this field and the eight below). They are kept here,
   * apart from the typed activity fields, so unbind() can detach the listeners after those fields
   * are nulled.
   */
  private View backView;

  private View finishQuestionView;

  private View auditQuestionView;

  private View stepFoldView;

  private View requestFoldView;

  private View userSubmitMoreView;

  private View complainView;

  private View suspendedView;

  private View getLayoutView;

  /**
   * Runs on the UI thread, and source must contain every listed ID. A missing ID or a view of an
   * unexpected class throws at once, so the activity is never left half bound. Lookups happen in
   * declaration order, so a later failure leaves the earlier fields already assigned.
   */
  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the ID within source and casts the view to the given class. The
    // quoted field description is used only in the exception message if the lookup or cast fails.
    target.ll_taskdetail = Utils.findRequiredViewAsType(source, R.id.ll_taskdetail, "field 'll_taskdetail'", LinearLayout.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // Clickable views are found and cast in two steps, so the uncast View can be stored for
    // listener cleanup and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap does not run
    // the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final constructor parameter rather than the field. It
        // therefore keeps the activity reachable until unbind() removes the listener.
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'mTv_title'", TextView.class);
    target.mTv_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'mTv_bonus'", TextView.class);
    target.mTv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTv_price'", TextView.class);
    target.mTv_finishTime = Utils.findRequiredViewAsType(source, R.id.tv_finishTime, "field 'mTv_finishTime'", TextView.class);
    // The finish-time and audit-time question icons use the same pattern: found as a raw view,
    // cast, stored, and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_finishquestion, "field 'mIv_finishquestion' and method 'onViewClicked'");
    target.mIv_finishquestion = Utils.castView(view, R.id.iv_finishquestion, "field 'mIv_finishquestion'", ImageView.class);
    finishQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv_auditTime = Utils.findRequiredViewAsType(source, R.id.tv_auditTime, "field 'mTv_auditTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_auditquestion, "field 'mIv_auditquestion' and method 'onViewClicked'");
    target.mIv_auditquestion = Utils.castView(view, R.id.iv_auditquestion, "field 'mIv_auditquestion'", ImageView.class);
    auditQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLl_details = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'mLl_details'", LinearLayout.class);
    target.mImg_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImg_head'", CircleImageView.class);
    target.mTv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTv_username'", TextView.class);
    target.mTv_taskTime = Utils.findRequiredViewAsType(source, R.id.tv_taskTime, "field 'mTv_taskTime'", TextView.class);
    // The two fold toggles (step and request) are clickable TextViews, bound the same way as the
    // icons above.
    view = Utils.findRequiredView(source, R.id.tv_stepFold, "field 'mTv_stepFold' and method 'onViewClicked'");
    target.mTv_stepFold = Utils.castView(view, R.id.tv_stepFold, "field 'mTv_stepFold'", TextView.class);
    stepFoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView_step = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'mRecyclerView_step'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_requestFold, "field 'mTv_requestFold' and method 'onViewClicked'");
    target.mTv_requestFold = Utils.castView(view, R.id.tv_requestFold, "field 'mTv_requestFold'", TextView.class);
    requestFoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFl_requestDetail = Utils.findRequiredViewAsType(source, R.id.fl_requestDetail, "field 'mFl_requestDetail'", FrameLayout.class);
    target.mLl_requestDetail = Utils.findRequiredViewAsType(source, R.id.ll_requestDetail, "field 'mLl_requestDetail'", LinearLayout.class);
    // These lines bind blurred-content placeholders alongside the request detail text and list.
    // Which of them are shown is decided by the activity, not here.
    target.mohuimg = Utils.findRequiredViewAsType(source, R.id.mohuimg, "field 'mohuimg'", ImageView.class);
    target.mohutext = Utils.findRequiredViewAsType(source, R.id.mohutext, "field 'mohutext'", TextView.class);
    target.mTv_requestContent = Utils.findRequiredViewAsType(source, R.id.tv_requestContent, "field 'mTv_requestContent'", TextView.class);
    target.mRecyclerView_request = Utils.findRequiredViewAsType(source, R.id.rc_request, "field 'mRecyclerView_request'", RecyclerView.class);
    target.mycommit_ll = Utils.findRequiredViewAsType(source, R.id.mycommit_ll, "field 'mycommit_ll'", LinearLayout.class);
    target.mycommit_headImg = Utils.findRequiredViewAsType(source, R.id.mycommit_headImg, "field 'mycommit_headImg'", CircleImageView.class);
    target.mycommit_name = Utils.findRequiredViewAsType(source, R.id.mycommit_name, "field 'mycommit_name'", TextView.class);
    target.mycommit_time = Utils.findRequiredViewAsType(source, R.id.mycommit_time, "field 'mycommit_time'", TextView.class);
    target.mycommit_statusImg = Utils.findRequiredViewAsType(source, R.id.mycommit_statusImg, "field 'mycommit_statusImg'", ImageView.class);
    target.mycommit_content = Utils.findRequiredViewAsType(source, R.id.mycommit_content, "field 'mycommit_content'", TextView.class);
    target.mycommit_recyclerview = Utils.findRequiredViewAsType(source, R.id.mycommit_recyclerview, "field 'mycommit_recyclerview'", RecyclerView.class);
    target.mycommit_comment_ll = Utils.findRequiredViewAsType(source, R.id.mycommit_comment_ll, "field 'mycommit_comment_ll'", LinearLayout.class);
    target.mycommit_comment = Utils.findRequiredViewAsType(source, R.id.mycommit_comment, "field 'mycommit_comment'", TextView.class);
    target.mLl_userSubmit = Utils.findRequiredViewAsType(source, R.id.ll_userSubmit, "field 'mLl_userSubmit'", LinearLayout.class);
    target.mTv_submitNum = Utils.findRequiredViewAsType(source, R.id.tv_submitNum, "field 'mTv_submitNum'", TextView.class);
    target.mRecyclerView_user_submit = Utils.findRequiredViewAsType(source, R.id.rc_user_submit, "field 'mRecyclerView_user_submit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_userSubmitMore, "field 'mTv_userSubmitMore' and method 'onViewClicked'");
    target.mTv_userSubmitMore = Utils.castView(view, R.id.tv_userSubmitMore, "field 'mTv_userSubmitMore'", TextView.class);
    userSubmitMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLl_bossSubmit = Utils.findRequiredViewAsType(source, R.id.ll_bossSubmit, "field 'mLl_bossSubmit'", LinearLayout.class);
    target.mCommonTabLayout1 = Utils.findRequiredViewAsType(source, R.id.commonTabLayout1, "field 'mCommonTabLayout1'", CommonTabLayout.class);
    target.mCommonTabLayout2 = Utils.findRequiredViewAsType(source, R.id.commonTabLayout2, "field 'mCommonTabLayout2'", CommonTabLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // anchor is bound as a plain View with no cast, so any view class in the layout is accepted
    // for this ID.
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.mRecyclerView_boss_submit = Utils.findRequiredViewAsType(source, R.id.rc_boss_submit, "field 'mRecyclerView_boss_submit'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.mLl_uncommit = Utils.findRequiredViewAsType(source, R.id.ll_uncommit, "field 'mLl_uncommit'", LinearLayout.class);
    target.mLl_commit = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mLl_commit'", LinearLayout.class);
    target.mTv_commitStatus = Utils.findRequiredViewAsType(source, R.id.tv_commitStatus, "field 'mTv_commitStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complain, "field 'mTv_complain' and method 'onViewClicked'");
    target.mTv_complain = Utils.castView(view, R.id.tv_complain, "field 'mTv_complain'", TextView.class);
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The suspended frame is clickable as a whole. Its count text is bound separately just below.
    view = Utils.findRequiredView(source, R.id.fl_suspended, "field 'mFl_suspended' and method 'onViewClicked'");
    target.mFl_suspended = Utils.castView(view, R.id.fl_suspended, "field 'mFl_suspended'", FrameLayout.class);
    suspendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv_suspendedNum = Utils.findRequiredViewAsType(source, R.id.tv_suspendedNum, "field 'mTv_suspendedNum'", TextView.class);
    // The "get" layout is the clickable container; tv_get inside it is a separate, non-clickable
    // field.
    view = Utils.findRequiredView(source, R.id.ll_get, "field 'mLl_get' and method 'onViewClicked'");
    target.mLl_get = Utils.castView(view, R.id.ll_get, "field 'mLl_get'", LinearLayout.class);
    getLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv_get = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'mTv_get'", TextView.class);
    target.mTv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'mTv_endtime'", TextView.class);
  }

  /**
   * Releases the binding. A second call throws instead of silently doing nothing, so double
   * unbinding shows up as an error.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a failure further down still leaves
    // this binding marked as released.
    this.target = null;

    // Every bound field is reset to null, so the activity no longer holds views after unbinding.
    // Any later access through these fields will throw a NullPointerException.
    target.ll_taskdetail = null;
    target.mRefreshView = null;
    target.mScrollView = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTv_title = null;
    target.mTv_bonus = null;
    target.mTv_price = null;
    target.mTv_finishTime = null;
    target.mIv_finishquestion = null;
    target.mTv_auditTime = null;
    target.mIv_auditquestion = null;
    target.mLl_details = null;
    target.mImg_head = null;
    target.mTv_username = null;
    target.mTv_taskTime = null;
    target.mTv_stepFold = null;
    target.mRecyclerView_step = null;
    target.mTv_requestFold = null;
    target.mFl_requestDetail = null;
    target.mLl_requestDetail = null;
    target.mohuimg = null;
    target.mohutext = null;
    target.mTv_requestContent = null;
    target.mRecyclerView_request = null;
    target.mycommit_ll = null;
    target.mycommit_headImg = null;
    target.mycommit_name = null;
    target.mycommit_time = null;
    target.mycommit_statusImg = null;
    target.mycommit_content = null;
    target.mycommit_recyclerview = null;
    target.mycommit_comment_ll = null;
    target.mycommit_comment = null;
    target.mLl_userSubmit = null;
    target.mTv_submitNum = null;
    target.mRecyclerView_user_submit = null;
    target.mTv_userSubmitMore = null;
    target.mLl_bossSubmit = null;
    target.mCommonTabLayout1 = null;
    target.mCommonTabLayout2 = null;
    target.ll_top = null;
    target.anchor = null;
    target.mRecyclerView_boss_submit = null;
    target.ll_empty = null;
    target.mLl_uncommit = null;
    target.mLl_commit = null;
    target.mTv_commitStatus = null;
    target.mTv_complain = null;
    target.mFl_suspended = null;
    target.mTv_suspendedNum = null;
    target.mLl_get = null;
    target.mTv_get = null;
    target.mTv_endtime = null;

    // Removing each listener breaks the link from the view back to the activity captured in the
    // anonymous listener. Then the stored view references are dropped.
    backView.setOnClickListener(null);
    backView = null;
    finishQuestionView.setOnClickListener(null);
    finishQuestionView = null;
    auditQuestionView.setOnClickListener(null);
    auditQuestionView = null;
    stepFoldView.setOnClickListener(null);
    stepFoldView = null;
    requestFoldView.setOnClickListener(null);
    requestFoldView = null;
    userSubmitMoreView.setOnClickListener(null);
    userSubmitMoreView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    suspendedView.setOnClickListener(null);
    suspendedView = null;
    getLayoutView.setOnClickListener(null);
    getLayoutView = null;
  }
}
