package com.draveno.tuiguangyi.settings;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.utils.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

/** What the tests of this area do as a user: their own accounts, the user tab, taps, dialogs and toasts. */
final class Screens {
    private static final Random RANDOM = new Random();

    private Screens() {
    }

    /** Registers a fresh account through the server (SMS code, registration) and returns its phone. */
    static String newUser(String username) {
        String phone = "139" + (10000000 + RANDOM.nextInt(89999999));
        String smsId = post("sms/sendcode", null, "state", "1", "pcode", "+86", "mobile", phone)
                .getAsJsonObject("data").get("sms_id").getAsString();
        post("login/registration", null, "pcode", "+86", "mobile", phone, "username", username, "password", "123456",
                "code", server().lastSmsCode(phone), "smsid", smsId, "inviteCode", "");
        return phone;
    }

    static String token(String username) {
        return post("login/login", null, "state", "1", "username", username, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 1_000_000_000L, 36);
    }

    /** Starts the app logged in as the given user (token kept as a login keeps it) on the user tab. */
    static MainActivity userTab(String username) {
        MmkvCache.INSTANCE.put("token", token(username));
        MainActivity activity = start();
        waitFor("user info", () -> {
            TextView account = activity.findViewById(R.id.tv_user_username);
            return account != null && ("账号：" + username).equals(account.getText().toString());
        });
        return activity;
    }

    /** Starts the app on the user tab, whose page the tab host adds in a transaction of its own. */
    static MainActivity start() {
        forgetLastTap();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        // The tab asks for the user and the message counts 200 ms after it resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle(100);
        return activity;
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

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps once the shared fast-click guard lets it through, and lets the screen answer. */
    static void tap(View view) {
        settle(600);
        view.performClick();
        settle(300);
    }

    static void tap(MainActivity activity, int id) {
        settle(600);
        View view = activity.findViewById(id);
        view.performClick();
        settle(300);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the button of the app's alert dialog that shows this text. */
    static void pressDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.btn_pos, R.id.btn_neg}) {
            TextView button = dialog.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && text.equals(button.getText().toString())) {
                button.performClick();
                settle(300);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The next activity the app started, skipping others, or null. */
    static Intent started(MainActivity activity, String className) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }
}
