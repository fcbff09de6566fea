/*
 * Connects RegisterActivity's layout to the activity: the constructor looks up eleven views in
 * source by id and stores them in the activity's fields. Taps on six of those views are forwarded
 * to onViewClicked(View) through debouncing listeners. unbind() then nulls those fields and
 * detaches the listeners, and a second call throws. Construction happens on the UI thread, before
 * the activity reads any bound field.
 */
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
import com.draveno.tuiguangyi.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() relies on that to reject a repeat call.
   */
  private RegisterActivity target;

  /**
   * This and the following View fields cache one clickable view per listener, so unbind() can
   * still reach them after clearing the activity's fields.
   */
  private View backView;

  private View areaView;

  private View getCodeView;

  private View registerView;

  private View fwxyView;

  private View ysxyView;

  /**
   * Each required lookup throws IllegalStateException with the quoted field description when the
   * id is absent from source or the view is not of the requested type, so a mismatched layout
   * fails during construction.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ll_registerActivity = Utils.findRequiredViewAsType(source, R.id.ll_registerActivity, "field 'll_registerActivity'", LinearLayout.class);
    // findRequiredView followed by castView is used for views that also get a listener, so the
    // uncast View can be cached and wired.
    view = Utils.findRequiredView(source, R.id.iv_register_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_register_back, "field 'mBack'", ImageView.class);
    backView = view;
    // The anonymous listener holds target, so unbind() must remove it; debouncing drops further
    // taps until a re-enable task posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_register_area, "field 'mTvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Input fields are bound without listeners, so they need no cached copy and nothing to remove
    // in unbind().
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_register_getCode, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_fwxy, "field 'mTvFwxy' and method 'onViewClicked'");
    target.mTvFwxy = Utils.castView(view, R.id.tv_register_fwxy, "field 'mTvFwxy'", TextView.class);
    fwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_ysxy, "field 'mTvYsxy' and method 'onViewClicked'");
    target.mTvYsxy = Utils.castView(view, R.id.tv_register_ysxy, "field 'mTvYsxy'", TextView.class);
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
    RegisterActivity target = this.target;
    // Rejects a repeat call: this.target is nulled right after, so only the first call gets past
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eleven activity fields the constructor assigned.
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

    // Each listener is detached before its cached view is dropped; skipping this would leave the
    // views holding the activity through the captured target.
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
