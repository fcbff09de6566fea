/*
 * Connects PhoneAreaCodeActivity's layout to the activity: the constructor fills four view fields
 * from source and routes taps on the back icon to onViewClicked(View) through a debouncing
 * listener. unbind() clears those fields and that listener, and works only once.
 */
package com.draveno.tuiguangyi.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.draveno.tuiguangyi.R;

public class PhoneAreaCodeActivity_ViewBinding implements Unbinder {
  private PhoneAreaCodeActivity target;

  /**
   * Kept so unbind() can remove the back icon's listener, which captures the activity.
   */
  private View backView;

  @UiThread
  public PhoneAreaCodeActivity_ViewBinding(final PhoneAreaCodeActivity target, View source) {
    this.target = target;

    View view;
    target.ll_areacodeActivity = Utils.findRequiredViewAsType(source, R.id.ll_areacodeActivity, "field 'll_areacodeActivity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_title_back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTitleText'", TextView.class);
    // Only looked up and stored; this binding sets no adapter or layout manager on the list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_areacode, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAreaCodeActivity target = this.target;
    // Throws on a second call, since the first call nulled this.target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_areacodeActivity = null;
    target.mBack = null;
    target.mTitleText = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
