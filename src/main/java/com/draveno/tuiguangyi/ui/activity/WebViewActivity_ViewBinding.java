/*
 * Butter Knife binding for WebViewActivity that assigns the container, back button, title text and
 * a jsbridge BridgeWebView from the source view, and sends back-button clicks to onViewClicked.
 * unbind clears those four fields, detaches the click listener and throws if the bindings were
 * already cleared.
 */
package com.draveno.tuiguangyi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.tuiguangyi.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.iBookStar.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * Only the back view gets a listener, so it is the only view kept for unbind.
     */
    private View backView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.iv_title_back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTitle'", TextView.class);
        // Required like the others: a missing view, or one that is not a BridgeWebView, makes the
        // constructor throw.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_webview = null;
        target.mBack = null;
        target.mTitle = null;
        target.mWebView = null;

        // Detaching drops the listener's captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
