package com.draveno.tuiguangyi.login;

import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.utils.AppManager;
import com.draveno.tuiguangyi.utils.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;

/** What the login tests do as a user: start the app, go from the user tab to the login screens, tap and type. */
final class LoginScreens {
    private static final Random RANDOM = new Random();

    private LoginScreens() {
    }

    /** The app as started, logged out, on the user tab. */
    static MainActivity startOnUserTab() {
        AppTestSupport.useStubServer();
        forgetLastTap();
        // The activities of earlier tests are never destroyed, so they would stay on the app's
        // stack, where LoginActivity looks for the MainActivity to hand the partner's callback to.
        AppManager.getActivityStack().clear();
        MmkvCache.INSTANCE.remove("token");
        MmkvCache.INSTANCE.remove("only_id");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        settle(100);
        return activity;
    }

    /** A tap on the user tab's settings, which needs a login, opens the login screen. */
    static void openLogin(MainActivity activity) {
        tap(activity.findViewById(R.id.ll_user_topset));
        assertEquals(R.id.loginFragment, destination(activity));
    }

    /** From the login screen, "账号登录" after agreeing to the protocol in the dialog it raises. */
    static void openAccountLogin(MainActivity activity) {
        openLogin(activity);
        tap(shown(activity).requireView().findViewById(R.id.fl_login_user));
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.tv_agree).performClick();
        settle(100);
        assertEquals(R.id.loginUserFragment, destination(activity));
    }

    /**
     * The clock starts anew with each test while the app's classes live on, so the last tap of an
     * earlier test would lie in the future and make the app drop the first taps of this one.
     */
    private static void forgetLastTap() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static NavController nav(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment)).getNavController();
    }

    static int destination(MainActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    /** The fragment of the current destination. */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static View view(MainActivity activity, int id) {
        return shown(activity).requireView().findViewById(id);
    }

    /** Taps as a user does: the app drops a second tap within 500 ms, so time passes first. */
    static void tap(View v) {
        SystemClock.sleep(600);
        v.performClick();
        settle(100);
    }

    static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps and waits for the toast the tap leads to. */
    static void tapExpectingToast(View v, String expected) {
        ShadowToast.reset();
        tap(v);
        waitFor("toast " + expected + " (last: " + toast() + ")", () -> expected.equals(toast()));
    }

    /** A mainland number no other test uses. */
    static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    static String newName() {
        return "u" + Integer.toString(RANDOM.nextInt(Integer.MAX_VALUE), 36);
    }

    /** Waits for a code button to start its countdown, i.e. for the server to have sent the code. */
    static void waitForCodeSent(TextView button) {
        waitFor("code sent", () -> button.getText().toString().endsWith("后重新获取"));
    }
}
