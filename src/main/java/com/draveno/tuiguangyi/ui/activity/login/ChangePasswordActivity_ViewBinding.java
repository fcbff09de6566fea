/*
 * Fills a ChangePasswordActivity's fields from a source view. The fields are a container layout, a
 * back ImageView, a title, phone, code and password EditTexts, and text views for area, get-code
 * and confirm. The back, area, get-code and confirm views take clicks, and all four call the
 * activity's onViewClicked with the tapped view. The constructor runs on the UI thread and fails
 * if any view is missing or of the wrong type. unbind undoes the binding once, nulling the fields
 * and removing the four listeners through references this class keeps itself.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind nulls it, and that null is how a second unbind is
   * detected.
   */
  private ChangePasswordActivity target;

  /**
   * This is the first of four references to clickable views, and unbind needs all four after
   * target's fields are gone.
   */
  private View viewBack;

  private View viewTvArea;

  private View viewTvGetCode;

  private View viewTvConfirm;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException naming the field in quotes if the id is absent or
    // the view is not a LinearLayout.
    target.ll_changePwdActivity = Utils.findRequiredViewAsType(source, R.id.ll_changePwdActivity, "field 'll_changePwdActivity'", LinearLayout.class);
    // Finding the view first and then casting it lets one object serve the field, the listener and
    // viewBack, and castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_changepwd_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_changepwd_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTitle takes no clicks, so it gets the single-step lookup.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_changepwd_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_changepwd_area, "field 'mTvArea'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three EditTexts get no listener here and stay reachable through these fields only until
    // unbind nulls them.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_changepwd_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_changepwd_code, "field 'mEtCode'", EditText.class);
    // Get-code and confirm share onViewClicked with the back and area views, so that method
    // receives the tapped View to see which one fired.
    view = Utils.findRequiredView(source, R.id.tv_changepwd_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_changepwd_getCode, "field 'mTvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_changepwd_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_changepwd_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_changepwd_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    // A tap arriving before the debouncer re-enables clicks on the main thread is dropped, so a
    // double tap on confirm calls onViewClicked once.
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
    ChangePasswordActivity target = this.target;
    // This makes a second unbind fail fast instead of running setOnClickListener on views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_changePwdActivity = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTvArea = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mTvConfirm = null;

    // Setting null replaces each debouncing listener, so neither the anonymous classes nor the
    // activity they captured stay reachable from these views.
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
