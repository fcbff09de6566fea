/*
 * Connects BindAlipayActivity's @BindView fields and its onViewClicked handler to the views in its
 * layout. The constructor looks up seven views by id, stores them on the activity and attaches
 * click listeners to the back and bind buttons. unbind reverses this and may be called only once.
 */
package com.draveno.tuiguangyi.ui.activity.money;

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

public class BindAlipayActivity_ViewBinding implements Unbinder {
    private BindAlipayActivity target;
    /**
     * Kept apart from the activity fields so that unbind can still detach the listeners after it
     * has nulled those fields.
     */
    private View viewBack;
    private View viewBind;

    @UiThread
    public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is of another type, and the
        // quoted description is what appears in that error.
        target.ll_bindalipay = Utils.findRequiredViewAsType(source, R.id.ll_bindalipay, "field 'll_bindalipay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
        viewBack = view;
        // ButterKnife's debouncing listener suppresses repeat taps in quick succession before
        // passing the view to onViewClicked, which then applies its own ClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.mEtAlipay = Utils.findRequiredViewAsType(source, R.id.mEtAlipay, "field 'mEtAlipay'", EditText.class);
        target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.mEtRealname, "field 'mEtRealname'", EditText.class);
        target.mEtIdcard = Utils.findRequiredViewAsType(source, R.id.mEtIdcard, "field 'mEtIdcard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mTvBind, "field 'mTvBind' and method 'onViewClicked'");
        target.mTvBind = Utils.castView(view, R.id.mTvBind, "field 'mTvBind'", TextView.class);
        viewBind = view;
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
        BindAlipayActivity target = this.target;
        // Clearing target first makes any second unbind call fail here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_bindalipay = null;
        target.mBack = null;
        target.mTitle = null;
        target.mEtAlipay = null;
        target.mEtRealname = null;
        target.mEtIdcard = null;
        target.mTvBind = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
