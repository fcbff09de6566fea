/*
 * Plays the part of the invite web pages' script and checks what the app does for each call.
 * pageCalls reaches the same native bridge object the script uses and calls a named handler with
 * its JSON. The app's answers are read back from the clipboard, the latest toast or dialog, and
 * the last url the web view loaded, which also records javascript: calls into the page. The first
 * test reaches the invite page from the benefits hall. The second builds the friend and general
 * pages directly and checks that a page without an address closes.
 */
package com.draveno.tuiguangyi.benefits;

import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.benefits.Users.data;
import static com.draveno.tuiguangyi.benefits.Users.newUser;
import static com.draveno.tuiguangyi.benefits.Users.openHall;
import static com.draveno.tuiguangyi.benefits.Users.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;


import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.WebViewActivity;
import com.draveno.tuiguangyi.ui.activity.webview.WebFriendActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvitePagesTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        Users.resetClicks();
    }

    /** What the page's script does: WebViewJavascriptBridge.callHandler(name, data). */
    private static void pageCalls(Activity page, String handler, String json) {
        BridgeWebView web = page.findViewById(R.id.webview);
        ((BridgeWebView.Native) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME)).callHandler(handler, json, "");
        // The clock moves so that what the handler posted has run before the test checks it.
        settle(100);
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Fails with a NullPointerException if nothing has been copied yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String loaded(Activity page) {
        return shadowOf((BridgeWebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void copyLinkOnTheInvitePagePutsTheLinkOnTheClipboard() {
        String token = newUser("");
        // The pages must load and copy exactly the link the server gives this user.
        String link = data("marketing/getInvitedLink", token).get("link").getAsString();
        View hall = openHall();
        tap(hall.findViewById(R.id.tv_invite));
        waitFor("the invite page started", () -> {
            // Only peeks, so the intent stays in place for the build below to take.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && WebFriendActivity.class.getName().equals(next.getComponent().getClassName());
        });
        WebFriendActivity page = Robolectric.buildActivity(WebFriendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(link, loaded(page));

        // The page asks for the login and the bars' heights, and gets them back in its own function.
        pageCalls(page, "getTokenAndStatusBarHeight", "Invite_friends");
        // The answer is a javascript: call of the page's getFacilityinfo with the token first. The
        // bar heights that follow are not checked.
        assertTrue(loaded(page), loaded(page).startsWith("javascript:getFacilityinfo('" + token + "','"));

        pageCalls(page, "CopyLink", "{\"title\":\"邀请\",\"link\":\"" + link + "\"}");
        assertEquals(link, clipboard());
        assertEquals("复制助力链接成功，快去粘贴分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingWithoutWeChatCopiesAndTheWebViewHandlersCopyWhatThePageSends() {
        String token = newUser("");
        String link = data("marketing/getInvitedLink", token).get("link").getAsString();
        WebFriendActivity friend = Robolectric.buildActivity(WebFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebFriendActivity.class).putExtra("url", link)).setup().get();
        // No sharing app is installed under the test, so the app falls back to copying the link.
        pageCalls(friend, "ShareWechatMoments", "{\"title\":\"邀请\",\"content\":\"一起赚\",\"link\":\"" + link + "\",\"imgUrl\":\"\"}");
        assertEquals(link, clipboard());
        assertEquals("未找到微信，已为您成功复制分享链接", ShadowToast.getTextOfLatestToast());
        pageCalls(friend, "goback", "");
        assertTrue(friend.isFinishing());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("title", "邀请好友").putExtra("url", link)).setup().get();
        assertEquals(link, loaded(web));
        // linkInvite copies the content field and confirms with a dialog, while copywriting below
        // confirms with a toast.
        pageCalls(web, "linkInvite", "{\"content\":\"" + link + "\"}");
        assertEquals(link, clipboard());
        assertTrue(AppTestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("邀请链接复制成功"));
        pageCalls(web, "copywriting", "{\"content\":\"注册填写邀请码\"}");
        assertEquals("注册填写邀请码", clipboard());
        assertEquals("内容已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // A page without an address is not opened.
        WebViewActivity blank = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "空")).setup().get();
        // Without a url extra the activity finishes at once with an error toast.
        assertTrue(blank.isFinishing());
        assertEquals("页面加载出错", ShadowToast.getTextOfLatestToast());
    }
}
