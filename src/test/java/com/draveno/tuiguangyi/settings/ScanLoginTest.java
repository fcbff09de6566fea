/*
 * Robolectric tests of scan login from the user tab. The scan helper taps the scan icon, catches
 * the scanner launch, builds the scanner activity with a chosen text and hands its result back to
 * MainActivity. A login code is made by posting web/qrcode, and confirming it on ScanLoginFragment
 * is checked both by toast and by web/qrstatus. The second test feeds in texts the app must reject
 * and confirms one code twice.
 */
package com.draveno.tuiguangyi.settings;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.settings.Screens.newUser;
import static com.draveno.tuiguangyi.settings.Screens.shown;
import static com.draveno.tuiguangyi.settings.Screens.tap;
import static com.draveno.tuiguangyi.settings.Screens.unique;
import static com.draveno.tuiguangyi.settings.Screens.userTab;
import static com.draveno.tuiguangyi.settings.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.fragment.main.MainFragment;
import com.draveno.tuiguangyi.ui.fragment.main.ScanLoginFragment;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    @Before
    public void pointAtStubServer() {
        AppTestSupport.useStubServer();
        // Camera permission is granted up front so tapping the scan icon starts the scanner
        // directly, which scan asserts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps the user tab's scan icon and lets the scanner read this text. */
    private static void scan(MainActivity activity, String text) {
        tap(activity, R.id.iv_title_right);
        // The scanner is started for a result, so the shadow hands back its intent and request.
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The decoded text is placed in the codedContent extra of a copy of the scanner intent.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scanner.intent).putExtra("codedContent", text)).setup().get();
        // Delivers whatever result code and intent the scanner set back to MainActivity, as if the
        // user had scanned.
        shadowOf(activity).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        settle(300);
    }

    @Test
    public void aScannedWebLoginIsConfirmedOnThePhone() {
        String user = unique("scan");
        newUser(user);
        JsonObject qr = post("web/qrcode", null).getAsJsonObject("data");
        MainActivity activity = userTab(user);
        scan(activity, qr.get("code").getAsString());
        waitFor("confirm screen", () -> shown(activity) instanceof ScanLoginFragment);
        tap(activity, R.id.tv_scanlogin_confirm);
        waitForToast("登录成功");
        waitFor("back on the user tab", () -> shown(activity) instanceof MainFragment);
        // After confirming, the server reports state 1 for the code's key.
        assertEquals("1", post("web/qrstatus", null, "key", qr.get("key").getAsString())
                .getAsJsonObject("data").get("state").getAsString());
    }

    @Test
    public void onlyTheCodesJsonOpensTheConfirmScreenAndACodeIsAcceptedOnce() {
        String user = unique("scn");
        newUser(user);
        MainActivity activity = userTab(user);
        // A plain link and a JSON object whose ty is 5 are both refused, and the user tab stays
        // shown.
        scan(activity, "https://example.com/not-a-login");
        waitForToast("解析失败，不识别当前二维码");
        assertTrue(shown(activity) instanceof MainFragment);
        scan(activity, "{\"ty\":\"5\",\"key\":\"x\"}");
        waitForToast("解析失败，不识别当前二维码");
        assertTrue(shown(activity) instanceof MainFragment);

        String code = post("web/qrcode", null).getAsJsonObject("data").get("code").getAsString();
        scan(activity, code);
        waitFor("confirm screen", () -> shown(activity) instanceof ScanLoginFragment);
        tap(activity, R.id.tv_scanlogin_confirm);
        waitForToast("登录成功");
        waitFor("back on the user tab", () -> shown(activity) instanceof MainFragment);
        // Scanning the used code again still opens the confirm screen; only the confirm is
        // refused, and the screen stays.
        scan(activity, code);
        waitFor("confirm screen", () -> shown(activity) instanceof ScanLoginFragment);
        tap(activity, R.id.tv_scanlogin_confirm);
        waitForToast("二维码已失效，请刷新后重新扫码");
        assertTrue(shown(activity) instanceof ScanLoginFragment);
    }
}
