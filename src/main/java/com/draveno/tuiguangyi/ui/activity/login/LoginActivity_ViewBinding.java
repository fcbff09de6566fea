/*
 * Binds LoginActivity's views from a source view by numeric id. The views are a container layout,
 * a back ImageView, the FrameLayouts mFl_register, mFl_app, mFl_user and mFl_wechat, the texts
 * mTvFwxy and mTvYsxy, and a CheckBox. Seven of these forward taps to the one onViewClicked
 * method, each through its own debouncing listener, while the container and the CheckBox get none.
 * unbind is valid only once, and it nulls the nine activity fields and then detaches the seven
 * listeners through private references kept for that purpose.
 */
package com.draveno.tuiguangyi.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The only link to the activity, nulled by unbind and checked there to refuse a repeat call.
   */
  private LoginActivity target;

  /**
   * The seven private view fields mirror the seven clickable views, because unbind must reach them
   * after the activity's fields are nulled.
   */
  private View viewBack;

  private View viewFlRegister;

  private View viewFlApp;

  private View viewFlUser;

  private View viewFlWechat;

  private View viewTvFwxy;

  private View viewTvYsxy;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Ids here are integer literals, so they must equal the ids the layout's views carry at
    // runtime, and any mismatch throws IllegalStateException at this lookup.
    target.ll_loginActivity = Utils.findRequiredViewAsType(source, 2131296661, "field 'll_loginActivity'", LinearLayout.class);
    // Finding as a plain View and casting next lets one object fill mBack, get the listener and be
    // kept in viewBack.
    view = Utils.findRequiredView(source, 2131296600, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, 2131296600, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four FrameLayouts repeat the same three steps: cast into the field, store the view for
    // unbind, attach a listener that calls onViewClicked.
    view = Utils.findRequiredView(source, 2131296528, "field 'mFl_register' and method 'onViewClicked'");
    target.mFl_register = Utils.castView(view, 2131296528, "field 'mFl_register'", FrameLayout.class);
    viewFlRegister = view;
    // Each listener debounces, so a tap that comes before clicks are re-enabled on the main thread
    // is ignored rather than calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296527, "field 'mFl_app' and method 'onViewClicked'");
    target.mFl_app = Utils.castView(view, 2131296527, "field 'mFl_app'", FrameLayout.class);
    viewFlApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296529, "field 'mFl_user' and method 'onViewClicked'");
    target.mFl_user = Utils.castView(view, 2131296529, "field 'mFl_user'", FrameLayout.class);
    viewFlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296530, "field 'mFl_wechat' and method 'onViewClicked'");
    target.mFl_wechat = Utils.castView(view, 2131296530, "field 'mFl_wechat'", FrameLayout.class);
    viewFlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTvFwxy and mTvYsxy are clickable TextViews that also route to onViewClicked, which tells
    // all seven sources apart only by the View it receives.
    view = Utils.findRequiredView(source, 2131297060, "field 'mTvFwxy' and method 'onViewClicked'");
    target.mTvFwxy = Utils.castView(view, 2131297060, "field 'mTvFwxy'", TextView.class);
    viewTvFwxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297065, "field 'mTvYsxy' and method 'onViewClicked'");
    target.mTvYsxy = Utils.castView(view, 2131297065, "field 'mTvYsxy'", TextView.class);
    viewTvYsxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The CheckBox gets no listener here, so its checked state is only reachable through mCheckBox
    // until unbind.
    target.mCheckBox = Utils.findRequiredViewAsType(source, 2131296384, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice ends here with an exception and does not clear any listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard holds for later calls even if a listener removal below throws.
    this.target = null;

    target.ll_loginActivity = null;
    target.mBack = null;
    target.mFl_register = null;
    target.mFl_app = null;
    target.mFl_user = null;
    target.mFl_wechat = null;
    target.mTvFwxy = null;
    target.mTvYsxy = null;
    target.mCheckBox = null;

    // The seven removals are needed because each listener captured the activity as target, and
    // leaving them would keep it reachable from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFlRegister.setOnClickListener(null);
    viewFlRegister = null;
    viewFlApp.setOnClickListener(null);
    viewFlApp = null;
    viewFlUser.setOnClickListener(null);
    viewFlUser = null;
    viewFlWechat.setOnClickListener(null);
    viewFlWechat = null;
    viewTvFwxy.setOnClickListener(null);
    viewTvFwxy = null;
    // The last reference is cleared too, so after unbind this object holds no view or activity.
    viewTvYsxy.setOnClickListener(null);
    viewTvYsxy = null;
  }
}
