/*
 * Connects the login screen's layout to LoginUserActivity. The constructor looks up each required
 * view inside source by resource id and stores it in the activity's fields. Taps on nine of those
 * views go, through debouncing listeners, to the activity's single onViewClicked(View) method.
 * unbind() reverses this by nulling the activity's view fields and detaching the listeners, and it
 * may succeed only once per binding. The constructor runs on the UI thread and must finish before
 * the activity relies on any bound field.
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

public class LoginUserActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind(); a null value is how unbind()
   * detects that it already ran.
   */
  private LoginUserActivity target;

  /**
   * This and the following View fields are the binding's own references to each clickable view,
   * held so unbind() can still detach their listeners after the activity's matching fields have
   * been nulled.
   */
  private View backView;

  private View pwdLoginView;

  private View phoneLoginView;

  private View areaView;

  private View getCodeView;

  private View forgetPwdView;

  private View loginView;

  private View fwxyView;

  private View ysxyView;

  /**
   * If an id is missing from source, or a cast finds a different widget type, the lookup throws
   * IllegalStateException carrying the quoted description, so a layout that drops or retypes one
   * of these ids fails here at bind time instead of leaving a null field for later.
   */
  @UiThread
  public LoginUserActivity_ViewBinding(final LoginUserActivity target, View source) {
    this.target = target;

    View view;
    target.ll_loginActivity = Utils.findRequiredViewAsType(source, R.id.ll_loginActivity, "field 'll_loginActivity'", LinearLayout.class);
    // Clickable views are fetched as plain View and then cast, so the same instance can be stored
    // in the activity, cached for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_login_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_login_back, "field 'mBack'", ImageView.class);
    backView = view;
    // The anonymous listener captures target, which is why unbind() must remove it; the debouncing
    // base class ignores further taps until a re-enable task it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call this same method with the tapped view, so that argument is what
        // tells the sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pwdLogin, "field 'mTvPWDLogin' and method 'onViewClicked'");
    target.mTvPWDLogin = Utils.castView(view, R.id.tv_login_pwdLogin, "field 'mTvPWDLogin'", TextView.class);
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast and no listener, so any View subclass in the layout is
    // accepted; mVPHONELogin below is handled the same way.
    target.mVPWDLogin = Utils.findRequiredView(source, R.id.v_login_pwdLogin, "field 'mVPWDLogin'");
    view = Utils.findRequiredView(source, R.id.tv_login_phoneLogin, "field 'mTvPHONELogin' and method 'onViewClicked'");
    target.mTvPHONELogin = Utils.castView(view, R.id.tv_login_phoneLogin, "field 'mTvPHONELogin'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVPHONELogin = Utils.findRequiredView(source, R.id.v_login_phoneLogin, "field 'mVPHONELogin'");
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'mEtUsername'", EditText.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'mLlPassword'", LinearLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtPassword'", EditText.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'mLlPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_login_area, "field 'mTvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtPhone'", EditText.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'mLlCode'", LinearLayout.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_login_getCode, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forgetPwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_login_forgetPwd, "field 'mTvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_fwxy, "field 'mTvFwxy' and method 'onViewClicked'");
    target.mTvFwxy = Utils.castView(view, R.id.tv_login_fwxy, "field 'mTvFwxy'", TextView.class);
    fwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_ysxy, "field 'mTvYsxy' and method 'onViewClicked'");
    target.mTvYsxy = Utils.castView(view, R.id.tv_login_ysxy, "field 'mTvYsxy'", TextView.class);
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
    LoginUserActivity target = this.target;
    // A second call fails here because the first already set this.target to null; the local copy
    // keeps the activity reachable for the clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view bound by the constructor, in the same set the
    // constructor filled.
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

    // Removing each listener breaks the link from these views back to the activity through the
    // captured target; each cached view reference is then cleared as well.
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
