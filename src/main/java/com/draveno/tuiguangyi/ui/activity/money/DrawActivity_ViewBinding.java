/*
 * Binds DrawActivity's fourteen view fields to its layout and routes taps on five of them to the
 * activity's single onViewClicked. Those five are the back icon, mRightText, the mLlAlipay and
 * mLlWechat rows and the draw button. The rest, such as mEtNumber, mTvRemain and mTvMin, are only
 * assigned. unbind nulls every field, detaches all five listeners and refuses a second call.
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

public class DrawActivity_ViewBinding implements Unbinder {
    private DrawActivity target;
    private View viewBack;
    private View viewRightText;
    /**
     * Holds the mLlAlipay row, not the mTvAlipay text, because in this screen the LinearLayout is
     * the click target.
     */
    private View viewAlipay;
    private View viewWechat;
    private View viewDraw;

    /**
     * Runs on the main thread. If source lacks any id below, construction throws part way through,
     * and the fields assigned before that point stay set.
     */
    @UiThread
    public DrawActivity_ViewBinding(final DrawActivity target, View source) {
        this.target = target;

        View view;
        target.ll_draw = Utils.findRequiredViewAsType(source, R.id.ll_draw, "field 'll_draw'", LinearLayout.class);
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
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.mEtNumber, "field 'mEtNumber'", EditText.class);
        target.mTvRemain = Utils.findRequiredViewAsType(source, R.id.mTvRemain, "field 'mTvRemain'", TextView.class);
        target.mTvMin = Utils.findRequiredViewAsType(source, R.id.mTvMin, "field 'mTvMin'", TextView.class);
        // Taps on the Alipay and WeChat rows reach onViewClicked with R.id.mLlAlipay or
        // R.id.mLlWechat.
        view = Utils.findRequiredView(source, R.id.mLlAlipay, "field 'mLlAlipay' and method 'onViewClicked'");
        target.mLlAlipay = Utils.castView(view, R.id.mLlAlipay, "field 'mLlAlipay'", LinearLayout.class);
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These TextViews are bound without a listener of their own.
        target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.mTvAlipay, "field 'mTvAlipay'", TextView.class);
        target.mTvAlipayBind = Utils.findRequiredViewAsType(source, R.id.mTvAlipayBind, "field 'mTvAlipayBind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mLlWechat, "field 'mLlWechat' and method 'onViewClicked'");
        target.mLlWechat = Utils.castView(view, R.id.mLlWechat, "field 'mLlWechat'", LinearLayout.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.mTvWechat, "field 'mTvWechat'", TextView.class);
        target.mTvWechatBind = Utils.findRequiredViewAsType(source, R.id.mTvWechatBind, "field 'mTvWechatBind'", TextView.class);
        // The draw button gets the same handler as the others, so the activity must switch on
        // R.id.mTvDraw to handle it.
        view = Utils.findRequiredView(source, R.id.mTvDraw, "field 'mTvDraw' and method 'onViewClicked'");
        target.mTvDraw = Utils.castView(view, R.id.mTvDraw, "field 'mTvDraw'", TextView.class);
        viewDraw = view;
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
        DrawActivity target = this.target;
        // The field is copied into a local and nulled first, so a repeated unbind throws here
        // rather than clearing fields through a stale reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_draw = null;
        target.mBack = null;
        target.mTitle = null;
        target.mRightText = null;
        target.mEtNumber = null;
        target.mTvRemain = null;
        target.mTvMin = null;
        target.mLlAlipay = null;
        target.mTvAlipay = null;
        target.mTvAlipayBind = null;
        target.mLlWechat = null;
        target.mTvWechat = null;
        target.mTvWechatBind = null;
        // After this the activity's view fields are null, so any activity code that runs later
        // must not touch them.
        target.mTvDraw = null;

        // Listeners are removed through the private copies, since the activity fields were just
        // cleared. The anonymous listeners also capture the activity, so leaving them attached
        // would keep it reachable from the views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewDraw.setOnClickListener(null);
        viewDraw = null;
    }
}
