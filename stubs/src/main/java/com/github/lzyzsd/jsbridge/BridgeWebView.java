// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served by the registries here).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages reach the registered handlers through
 * {@code WebViewJavascriptBridge.callHandler(name, data, callback)}: the script below is put into each
 * loaded page and forwards the call to {@link Native#callHandler}, which runs the handler on the main thread.
 */
public class BridgeWebView extends WebView {
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    /**
     * Unlike the library, which loads its own bridge script and passes messages through specially
     * schemed URLs caught by its WebViewClient, this script calls the Native object directly;
     * registerHandler on the page only stores functions, as nothing here calls into the page
     * except callback replies.
     */
    private static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,cbs={},hs={};window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + NATIVE_NAME + ".callHandler(name,data==null?null:(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "registerHandler:function(name,fn){hs[name]=fn;},init:function(fn){},"
            + "_invoke:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Native(), NATIVE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:" + PAGE_SCRIPT);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** The object the page calls; {@code callbackId} is "" when the page passed no callback. */
    public class Native {
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler != null) handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            if (callbackId == null || callbackId.isEmpty()) return;
                            final String script = "javascript:WebViewJavascriptBridge._invoke(" + JSONObject.quote(callbackId)
                                    + "," + JSONObject.quote(response == null ? "" : response) + ")";
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    loadUrl(script);
                                }
                            });
                        }
                    });
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) call.run();
            else post(call);
        }
    }
}
