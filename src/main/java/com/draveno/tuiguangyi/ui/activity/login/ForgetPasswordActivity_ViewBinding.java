/*
 * Connects the forgot-password screen's views to ForgetPasswordActivity fields. These are a
 * container, a back ImageView, a title, phone, code and password EditTexts, and area, get-code and
 * confirm texts. Clicks on the back, area, get-code and confirm views all arrive at the activity's
 * one onViewClicked method. The constructor binds everything on the UI thread and throws if a view
 * is missing or mistyped. A single later unbind nulls the fields and then removes the four
 * listeners using private view references.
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
import com.iBookStar.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor, and unbind's null check on it allows only one unbind.
   */
  private ForgetPasswordActivity target;

  /**
   * This and the next three references let unbind reach the clickable views even after target's
   * matching fields are cleared.
   */
  private View viewBack;

  private View viewTvArea;

  private View viewTvGetCode;

  private View viewTvConfirm;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Missing ids or wrong view classes throw IllegalStateException here, with the quoted field
    // name in the message.
    target.ll_forgetPwdActivity = Utils.findRequiredViewAsType(source, R.id.ll_forgetPwdActivity, "field 'll_forgetPwdActivity'", LinearLayout.class);
    // The message names both the field and onViewClicked, since this view is needed for the field
    // and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_forgetpwd_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_forgetpwd_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the title is read without a click handler in this run of lookups, so it uses the direct
    // typed find.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_forgetpwd_area, "field 'mTvArea'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Phone and code inputs are bound without listeners, so this class only exposes them and never
    // reacts to their text.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_forgetpwd_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_forgetpwd_code, "field 'mEtCode'", EditText.class);
    // The reused local now holds the get-code view, which must be saved to viewTvGetCode before
    // the confirm lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_forgetpwd_getCode, "field 'mTvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_forgetpwd_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_forgetpwd_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    // As with the other three, a debouncing wrapper means rapid repeat taps before clicks are
    // re-enabled reach onViewClicked just once.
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
    ForgetPasswordActivity target = this.target;
    // A second call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other step, so a failure further down still leaves the binding marked as
    // released.
    this.target = null;

    target.ll_forgetPwdActivity = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTvArea = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mTvConfirm = null;

    // All four references were set by the constructor, which cannot finish otherwise, so these
    // calls never meet a null on the first unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
