package com.draveno.tuiguangyi.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of a RegisterActivity and sends six clickable views to its onViewClicked,
 * keeping those views for unbind.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View backView;

  private View areaView;

  private View getCodeView;

  private View registerView;

  private View fwxyView;

  private View ysxyView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ll_registerActivity = Utils.findRequiredViewAsType(source, 2131296678, "field 'll_registerActivity'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131296606, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, 2131296606, "field 'mBack'", ImageView.class);
    backView = view;
    // Debounced: repeat clicks before the main thread's next pass are dropped, on any of the bound
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves all six views and has to tell them apart by v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297093, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, 2131297093, "field 'mTvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, 2131296499, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, 2131296497, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, 2131297095, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, 2131297095, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtUsername = Utils.findRequiredViewAsType(source, 2131296500, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, 2131296498, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, 2131297096, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, 2131297096, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297094, "field 'mTvFwxy' and method 'onViewClicked'");
    target.mTvFwxy = Utils.castView(view, 2131297094, "field 'mTvFwxy'", TextView.class);
    fwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297097, "field 'mTvYsxy' and method 'onViewClicked'");
    target.mTvYsxy = Utils.castView(view, 2131297097, "field 'mTvYsxy'", TextView.class);
    ysxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Subclasses that override this must call super. Calling it twice throws.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_registerActivity = null;
    target.mBack = null;
    target.mTvArea = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mTvRegister = null;
    target.mTvFwxy = null;
    target.mTvYsxy = null;

    // Each listener captures target. Removing them stops the views from keeping the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    fwxyView.setOnClickListener(null);
    fwxyView = null;
    ysxyView.setOnClickListener(null);
    ysxyView = null;
  }
}
