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

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.iBookStar.R;

/**
 * Binds WebViewActivity's views and the back button. unbind may run only once.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View backView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.ll_webview = Utils.findRequiredViewAsType(source, 2131296730, "field 'll_webview'", LinearLayout.class);
        view = Utils.findRequiredView(source, 2131296618, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, 2131296618, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, 2131297172, "field 'mTitle'", TextView.class);
        // The id comes from R.id.webview rather than a numeric literal. The layout must hold a
        // BridgeWebView there, or this throws.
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

        // Removing the listener drops the anonymous class's reference to target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
