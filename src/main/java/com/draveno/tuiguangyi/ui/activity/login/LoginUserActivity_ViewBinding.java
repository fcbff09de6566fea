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
 * Binds the views of a LoginUserActivity to its fields and sends nine clickable views to its
 * onViewClicked. Views that get a listener are also kept here so that unbind can detach them.
 */
public class LoginUserActivity_ViewBinding implements Unbinder {
  private LoginUserActivity target;

  private View backView;

  private View pwdLoginView;

  private View phoneLoginView;

  private View areaView;

  private View getCodeView;

  private View forgetPwdView;

  private View loginView;

  private View fwxyView;

  private View ysxyView;

  @UiThread
  public LoginUserActivity_ViewBinding(final LoginUserActivity target, View source) {
    this.target = target;

    View view;
    target.ll_loginActivity = Utils.findRequiredViewAsType(source, 2131296661, "field 'll_loginActivity'", LinearLayout.class);
    // The field is assigned before the listener is set. The view is kept in backView so unbind can
    // reach it.
    view = Utils.findRequiredView(source, 2131296600, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, 2131296600, "field 'mBack'", ImageView.class);
    backView = view;
    // Debouncing drops further clicks until the main thread's next pass, so a double tap calls the
    // handler once. The flag is shared, so a click on any other bound view in that window is
    // dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call this same method, which has to tell the views apart by v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297064, "field 'mTvPWDLogin' and method 'onViewClicked'");
    target.mTvPWDLogin = Utils.castView(view, 2131297064, "field 'mTvPWDLogin'", TextView.class);
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain View with no cast and no listener, so it is not kept for unbind.
    target.mVPWDLogin = Utils.findRequiredView(source, 2131297193, "field 'mVPWDLogin'");
    view = Utils.findRequiredView(source, 2131297063, "field 'mTvPHONELogin' and method 'onViewClicked'");
    target.mTvPHONELogin = Utils.castView(view, 2131297063, "field 'mTvPHONELogin'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVPHONELogin = Utils.findRequiredView(source, 2131297192, "field 'mVPHONELogin'");
    target.mEtUsername = Utils.findRequiredViewAsType(source, 2131296491, "field 'mEtUsername'", EditText.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, 2131296663, "field 'mLlPassword'", LinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, 2131296489, "field 'mEtPassword'", EditText.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, 2131296664, "field 'mLlPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131297058, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, 2131297058, "field 'mTvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, 2131296490, "field 'mEtPhone'", EditText.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, 2131296662, "field 'mLlCode'", LinearLayout.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, 2131296488, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, 2131297061, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, 2131297061, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297059, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = Utils.castView(view, 2131297059, "field 'mTvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297062, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, 2131297062, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297060, "field 'mTvFwxy' and method 'onViewClicked'");
    target.mTvFwxy = Utils.castView(view, 2131297060, "field 'mTvFwxy'", TextView.class);
    fwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297065, "field 'mTvYsxy' and method 'onViewClicked'");
    target.mTvYsxy = Utils.castView(view, 2131297065, "field 'mTvYsxy'", TextView.class);
    ysxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super. A second call throws because target is cleared
   * first.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.ll_loginActivity = null;
    target.mBack = null;
    target.mTvPWDLogin = null;
    target.mVPWDLogin = null;
    target.mTvPHONELogin = null;
    target.mVPHONELogin = null;
    target.mEtUsername = null;
    target.mLlPassword = null;
    target.mEtPassword = null;
    target.mLlPhone = null;
    target.mTvArea = null;
    target.mEtPhone = null;
    target.mLlCode = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvForgetPwd = null;
    target.mTvLogin = null;
    target.mTvFwxy = null;
    target.mTvYsxy = null;

    // Each listener captures target. Detaching it stops the view from keeping the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    fwxyView.setOnClickListener(null);
    fwxyView = null;
    ysxyView.setOnClickListener(null);
    ysxyView = null;
  }
}
