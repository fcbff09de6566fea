/*
 * Wires ChargeActivity's views and click handling to its layout through ButterKnife's Unbinder
 * contract. The constructor assigns nine view fields on the activity. Five of them, the back icon,
 * mRightText, the Alipay and WeChat options and the charge button, get debouncing listeners that
 * all call the same onViewClicked, which must tell them apart by view id. unbind clears every
 * field and listener, and throws if it is called again.
 */
package com.draveno.tuiguangyi.ui.activity.money;

import android.view.View;
import android.widget.EditText;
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

public class ChargeActivity_ViewBinding implements Unbinder {
    private ChargeActivity target;
    /**
     * These five references mirror the clickable views, so their listeners can still be removed in
     * unbind after the activity's own fields are set to null.
     */
    private View viewBack;
    private View viewRightText;
    private View viewAlipay;
    private View viewWechat;
    private View viewCharge;

    /**
     * Must run on the main thread, with source being the view tree that holds every id looked up
     * below.
     */
    @UiThread
    public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong class, throws IllegalStateException naming the
        // quoted field, so the layout and the field types must stay in step.
        target.ll_charge = Utils.findRequiredViewAsType(source, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mRightText, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.mRightText, "field 'mRightText'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The input field and the list are only assigned here; they receive no listener.
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.mEtNumber, "field 'mEtNumber'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Here the Alipay and WeChat TextViews themselves are clickable, so onViewClicked receives
        // R.id.mTvAlipay or R.id.mTvWechat.
        view = Utils.findRequiredView(source, R.id.mTvAlipay, "field 'mTvAlipay' and method 'onViewClicked'");
        target.mTvAlipay = Utils.castView(view, R.id.mTvAlipay, "field 'mTvAlipay'", TextView.class);
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvWechat, "field 'mTvWechat' and method 'onViewClicked'");
        target.mTvWechat = Utils.castView(view, R.id.mTvWechat, "field 'mTvWechat'", TextView.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvCharge, "field 'mTvCharge' and method 'onViewClicked'");
        target.mTvCharge = Utils.castView(view, R.id.mTvCharge, "field 'mTvCharge'", TextView.class);
        viewCharge = view;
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
        ChargeActivity target = this.target;
        // A second call finds target already null and throws, because the line below clears it
        // before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_charge = null;
        target.mBack = null;
        target.mTitle = null;
        target.mRightText = null;
        target.mEtNumber = null;
        target.mRecyclerView = null;
        target.mTvAlipay = null;
        target.mTvWechat = null;
        target.mTvCharge = null;

        // Detaching the listeners drops the anonymous classes' hold on the activity, so these
        // views no longer keep it reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewCharge.setOnClickListener(null);
        viewCharge = null;
    }
}
