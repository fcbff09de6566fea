/*
 * Connects a UserFragment to the views of its inflated layout and tears that connection down
 * again. The constructor looks up 38 views in the source view by resource id, checks each one's
 * type, and assigns it to a field of the fragment. For 21 of those views it also keeps its own
 * reference and installs a click listener. Every one of those listeners sends the click to the
 * fragment's single onViewClicked method. unbind reverses both steps and may run only once per
 * instance.
 */
package com.draveno.tuiguangyi.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.tuiguangyi.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the ButterKnife Unbinder contract, so the fragment only needs to hold this object and
 * call unbind when its views go away. Creating the instance does all of the binding work.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. unbind uses null in this field to mean "already
   * cleared", so nothing else should reset it.
   */
  private UserFragment target;

  /**
   * One field per clickable view, 21 in all, kept here because unbind sets the fragment's own
   * fields to null before it removes the listeners. Without these references the listeners could
   * not be detached, and each view would keep a listener that still points at the fragment.
   */
  private View viewIvRight;
  private View viewLlTopSet;
  private View viewTvOrderAll;
  private View viewLlDraw;
  private View viewLlOrderDaitijiao;
  private View viewLlOrderDaipingbiao;
  private View viewLlOrderWeitongguo;
  private View viewLlOrderYitongguo;
  private View viewTvTaskAll;
  private View viewLlCharge;
  private View viewLlTaskDaipingbiao;
  private View viewLlTaskYiwancheng;
  private View viewLlTaskDaishenhe;
  private View viewLlTaskWeitongguo;
  private View viewTvReleaseTask;
  private View viewLlFmy;
  private View viewLlJxsc;
  private View viewLlFxl;
  private View viewLlLxkf;
  private View viewLlBdsj;
  private View viewLlSet;

  /**
   * Must run on the main thread, because it reads views and sets listeners on them. The source
   * argument must be the root, or an ancestor, of every id listed below, or the first failed
   * lookup throws before the remaining fields are set.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view. The raw View is needed both for the cast
    // into the fragment field and for the private field that unbind later uses.
    View view;
    // Display-only binding: ButterKnife's Utils finds the id under source and casts it to the
    // given class. If the id is missing or has another type, it throws an IllegalStateException
    // whose message includes the quoted description.
    target.ll_userFragment = Utils.findRequiredViewAsType(source, R.id.ll_userFragment, "field 'll_userFragment'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Clickable bindings take two steps. The first step finds the view without a cast, so that the
    // same View object can go into both the typed fragment field and the private field.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
    // Throws if the view found for iv_right is not an ImageView. In that case the fragment field
    // stays unset and no listener is attached.
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    // Stored before the listener is set, so the reference exists for unbind even when a later
    // lookup in this constructor fails.
    viewIvRight = view;
    // DebouncingOnClickListener filters rapid repeated taps and calls doClick only for accepted
    // ones. This keeps a double tap from running the fragment's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the final constructor parameter rather than this.target, so the handler still
        // reaches the fragment after unbind sets that field to null. That is why unbind must also
        // remove the listener.
        target.onViewClicked(clickedView);
      }
    });
    // Bound as CircleImageView rather than ImageView, so the layout must declare that exact widget
    // class, or a subclass, for img_head.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", CircleImageView.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    // Same find, cast, store and listen pattern as iv_right. Every clickable view shares the
    // onViewClicked handler, so the fragment must tell clicks apart by the clickedView id.
    view = Utils.findRequiredView(source, R.id.ll_top_set, "field 'mLlTopSet' and method 'onViewClicked'");
    target.mLlTopSet = Utils.castView(view, R.id.ll_top_set, "field 'mLlTopSet'", LinearLayout.class);
    viewLlTopSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_order_all is a TextView that receives clicks. Its click goes to the same handler as the
    // row layouts below.
    view = Utils.findRequiredView(source, R.id.tv_order_all, "field 'mTvOrderAll' and method 'onViewClicked'");
    target.mTvOrderAll = Utils.castView(view, R.id.tv_order_all, "field 'mTvOrderAll'", TextView.class);
    viewTvOrderAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_draw, "field 'mLlDraw' and method 'onViewClicked'");
    target.mLlDraw = Utils.castView(view, R.id.ll_draw, "field 'mLlDraw'", LinearLayout.class);
    viewLlDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_draw_money is bound only for display and gets no listener. Clicks in that area reach the
    // ll_draw listener only if the text view sits inside ll_draw and is not clickable itself.
    target.mTvDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_draw_money, "field 'mTvDrawMoney'", TextView.class);
    // Each order row pairs a clickable LinearLayout with a separate TextView bound for display.
    // The layout and its text field must both exist under source.
    view = Utils.findRequiredView(source, R.id.ll_order_daitijiao, "field 'mLlOrderDaitijiao' and method 'onViewClicked'");
    target.mLlOrderDaitijiao = Utils.castView(view, R.id.ll_order_daitijiao, "field 'mLlOrderDaitijiao'", LinearLayout.class);
    viewLlOrderDaitijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvOrderDaitijiao = Utils.findRequiredViewAsType(source, R.id.tv_order_daitijiao, "field 'mTvOrderDaitijiao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_daipingbiao, "field 'mLlOrderDaipingbiao' and method 'onViewClicked'");
    target.mLlOrderDaipingbiao = Utils.castView(view, R.id.ll_order_daipingbiao, "field 'mLlOrderDaipingbiao'", LinearLayout.class);
    viewLlOrderDaipingbiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvOrderDaipingbiao = Utils.findRequiredViewAsType(source, R.id.tv_order_daipingbiao, "field 'mTvOrderDaipingbiao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_weitongguo, "field 'mLlOrderWeitongguo' and method 'onViewClicked'");
    target.mLlOrderWeitongguo = Utils.castView(view, R.id.ll_order_weitongguo, "field 'mLlOrderWeitongguo'", LinearLayout.class);
    viewLlOrderWeitongguo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvOrderWeitongguo = Utils.findRequiredViewAsType(source, R.id.tv_order_weitongguo, "field 'mTvOrderWeitongguo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_yitongguo, "field 'mLlOrderYitongguo' and method 'onViewClicked'");
    target.mLlOrderYitongguo = Utils.castView(view, R.id.ll_order_yitongguo, "field 'mLlOrderYitongguo'", LinearLayout.class);
    viewLlOrderYitongguo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvOrderYitongguo = Utils.findRequiredViewAsType(source, R.id.tv_order_yitongguo, "field 'mTvOrderYitongguo'", TextView.class);
    // tv_task_all starts the task group, which is bound in the same way as the order group above:
    // one text entry point, then paired row layouts and text fields.
    view = Utils.findRequiredView(source, R.id.tv_task_all, "field 'mTvTaskAll' and method 'onViewClicked'");
    target.mTvTaskAll = Utils.castView(view, R.id.tv_task_all, "field 'mTvTaskAll'", TextView.class);
    viewTvTaskAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'mLlCharge' and method 'onViewClicked'");
    target.mLlCharge = Utils.castView(view, R.id.ll_charge, "field 'mLlCharge'", LinearLayout.class);
    viewLlCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_charge_money is display-only, like tv_draw_money. Only the surrounding ll_charge layout
    // has a listener.
    target.mTvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'mTvChargeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_daipingbiao, "field 'mLlTaskDaipingbiao' and method 'onViewClicked'");
    target.mLlTaskDaipingbiao = Utils.castView(view, R.id.ll_task_daipingbiao, "field 'mLlTaskDaipingbiao'", LinearLayout.class);
    viewLlTaskDaipingbiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTaskDaipingbiao = Utils.findRequiredViewAsType(source, R.id.tv_task_daipingbiao, "field 'mTvTaskDaipingbiao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_yiwancheng, "field 'mLlTaskYiwancheng' and method 'onViewClicked'");
    target.mLlTaskYiwancheng = Utils.castView(view, R.id.ll_task_yiwancheng, "field 'mLlTaskYiwancheng'", LinearLayout.class);
    viewLlTaskYiwancheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTaskYiwancheng = Utils.findRequiredViewAsType(source, R.id.tv_task_yiwancheng, "field 'mTvTaskYiwancheng'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_daishenhe, "field 'mLlTaskDaishenhe' and method 'onViewClicked'");
    target.mLlTaskDaishenhe = Utils.castView(view, R.id.ll_task_daishenhe, "field 'mLlTaskDaishenhe'", LinearLayout.class);
    viewLlTaskDaishenhe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTaskDaishenhe = Utils.findRequiredViewAsType(source, R.id.tv_task_daishenhe, "field 'mTvTaskDaishenhe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_weitongguo, "field 'mLlTaskWeitongguo' and method 'onViewClicked'");
    target.mLlTaskWeitongguo = Utils.castView(view, R.id.ll_task_weitongguo, "field 'mLlTaskWeitongguo'", LinearLayout.class);
    viewLlTaskWeitongguo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTaskWeitongguo = Utils.findRequiredViewAsType(source, R.id.tv_task_weitongguo, "field 'mTvTaskWeitongguo'", TextView.class);
    // tv_release_task is the last clickable TextView. All the remaining clickable views are
    // LinearLayouts.
    view = Utils.findRequiredView(source, R.id.tv_release_task, "field 'mTvReleaseTask' and method 'onViewClicked'");
    target.mTvReleaseTask = Utils.castView(view, R.id.tv_release_task, "field 'mTvReleaseTask'", TextView.class);
    viewTvReleaseTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only text, bound between the task rows and the menu rows. unbind clears it with the
    // other fields, but it has no stored view and no listener to remove.
    target.mtvBindPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_bindPhone_text, "field 'mtvBindPhoneText'", TextView.class);
    // The menu rows from ll_fmy to ll_set are clickable containers. None of them has a separate
    // text field bound here.
    view = Utils.findRequiredView(source, R.id.ll_fmy, "field 'mLlFmy' and method 'onViewClicked'");
    target.mLlFmy = Utils.castView(view, R.id.ll_fmy, "field 'mLlFmy'", LinearLayout.class);
    viewLlFmy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jxsc, "field 'mLlJxsc' and method 'onViewClicked'");
    target.mLlJxsc = Utils.castView(view, R.id.ll_jxsc, "field 'mLlJxsc'", LinearLayout.class);
    viewLlJxsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fxl, "field 'mLlFxl' and method 'onViewClicked'");
    target.mLlFxl = Utils.castView(view, R.id.ll_fxl, "field 'mLlFxl'", LinearLayout.class);
    viewLlFxl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lxkf, "field 'mLlLxkf' and method 'onViewClicked'");
    target.mLlLxkf = Utils.castView(view, R.id.ll_lxkf, "field 'mLlLxkf'", LinearLayout.class);
    viewLlLxkf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bdsj, "field 'mLlBdsj' and method 'onViewClicked'");
    target.mLlBdsj = Utils.castView(view, R.id.ll_bdsj, "field 'mLlBdsj'", LinearLayout.class);
    viewLlBdsj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last binding. A lookup failure here leaves all earlier fields and listeners in place while
    // the constructor throws, so the fragment would be partly bound.
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'mLlSet' and method 'onViewClicked'");
    target.mLlSet = Utils.castView(view, R.id.ll_set, "field 'mLlSet'", LinearLayout.class);
    viewLlSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable so the fields can still be cleared after the instance field is
    // set to null on the next lines.
    UserFragment target = this.target;
    // A second call throws instead of running silently. This is because the private view fields
    // would already be null, and the setOnClickListener calls below would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even a call that fails part-way counts as done, and a
    // retry gets the IllegalStateException above.
    this.target = null;

    // Sets all 38 fragment fields to null, so the fragment no longer holds views from a layout
    // that has been destroyed. Code in the fragment that runs after unbind must therefore check
    // for null.
    target.ll_userFragment = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mImgHead = null;
    target.mLlLogin = null;
    target.mTvNickname = null;
    target.mTvUsername = null;
    target.mLlTopSet = null;
    target.mTvOrderAll = null;
    target.mLlDraw = null;
    target.mTvDrawMoney = null;
    target.mLlOrderDaitijiao = null;
    target.mTvOrderDaitijiao = null;
    target.mLlOrderDaipingbiao = null;
    target.mTvOrderDaipingbiao = null;
    target.mLlOrderWeitongguo = null;
    target.mTvOrderWeitongguo = null;
    target.mLlOrderYitongguo = null;
    target.mTvOrderYitongguo = null;
    target.mTvTaskAll = null;
    target.mLlCharge = null;
    target.mTvChargeMoney = null;
    target.mLlTaskDaipingbiao = null;
    target.mTvTaskDaipingbiao = null;
    target.mLlTaskYiwancheng = null;
    target.mTvTaskYiwancheng = null;
    target.mLlTaskDaishenhe = null;
    target.mTvTaskDaishenhe = null;
    target.mLlTaskWeitongguo = null;
    target.mTvTaskWeitongguo = null;
    target.mTvReleaseTask = null;
    target.mtvBindPhoneText = null;
    target.mLlFmy = null;
    target.mLlJxsc = null;
    target.mLlFxl = null;
    target.mLlLxkf = null;
    target.mLlBdsj = null;
    target.mLlSet = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // listener holds through the captured constructor parameter. Clearing the private field
    // afterwards drops this binder's own hold on the view.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewLlTopSet.setOnClickListener(null);
    viewLlTopSet = null;
    viewTvOrderAll.setOnClickListener(null);
    viewTvOrderAll = null;
    viewLlDraw.setOnClickListener(null);
    viewLlDraw = null;
    viewLlOrderDaitijiao.setOnClickListener(null);
    viewLlOrderDaitijiao = null;
    viewLlOrderDaipingbiao.setOnClickListener(null);
    viewLlOrderDaipingbiao = null;
    viewLlOrderWeitongguo.setOnClickListener(null);
    viewLlOrderWeitongguo = null;
    viewLlOrderYitongguo.setOnClickListener(null);
    viewLlOrderYitongguo = null;
    viewTvTaskAll.setOnClickListener(null);
    viewTvTaskAll = null;
    viewLlCharge.setOnClickListener(null);
    viewLlCharge = null;
    viewLlTaskDaipingbiao.setOnClickListener(null);
    viewLlTaskDaipingbiao = null;
    viewLlTaskYiwancheng.setOnClickListener(null);
    viewLlTaskYiwancheng = null;
    viewLlTaskDaishenhe.setOnClickListener(null);
    viewLlTaskDaishenhe = null;
    viewLlTaskWeitongguo.setOnClickListener(null);
    viewLlTaskWeitongguo = null;
    viewTvReleaseTask.setOnClickListener(null);
    viewTvReleaseTask = null;
    viewLlFmy.setOnClickListener(null);
    viewLlFmy = null;
    viewLlJxsc.setOnClickListener(null);
    viewLlJxsc = null;
    viewLlFxl.setOnClickListener(null);
    viewLlFxl = null;
    viewLlLxkf.setOnClickListener(null);
    viewLlLxkf = null;
    viewLlBdsj.setOnClickListener(null);
    viewLlBdsj = null;
    // Last of the 21 pairs. Any clickable view added to the constructor needs a matching pair
    // here, or its listener stays attached after unbind.
    viewLlSet.setOnClickListener(null);
    viewLlSet = null;
  }
}
