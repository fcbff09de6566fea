package com.draveno.tuiguangyi.benefits;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.fragment.main.BenefitsHallFragment;
import com.draveno.tuiguangyi.utils.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.draveno.tuiguangyi.cache.MmkvCache;
import com.google.gson.JsonObject;

import java.util.Random;

/** Fresh accounts for the tests of this area (a new user has the guide, no sign-ins and no points), and taps. */
final class Users {
    private static final Random RANDOM = new Random();

    private Users() {
    }

    /** Registers through the server (SMS code, registration), logs in as the app does and returns the token. */
    static String newUser(String inviteCode) {
        String username = register(inviteCode);
        JsonObject login = data("login/login", null, "state", "1", "username", username, "password", "123456");
        MmkvCache.INSTANCE.put("token", login.get("token").getAsString());
        MmkvCache.INSTANCE.put("only_id", login.get("only_id").getAsString());
        return login.get("token").getAsString();
    }

    /** Registers an account (with its phone bound) and returns its user name. */
    static String register(String inviteCode) {
        String phone = "137" + (10000000 + RANDOM.nextInt(89999999));
        String username = "b" + Long.toString(System.nanoTime() % 1_000_000_000L, 36);
        String smsId = post("sms/sendcode", null, "state", "1", "pcode", "+86", "mobile", phone)
                .getAsJsonObject("data").get("sms_id").getAsString();
        JsonObject reg = post("login/registration", null, "pcode", "+86", "mobile", phone, "username", username,
                "password", "123456", "code", server().lastSmsCode(phone), "smsid", smsId, "inviteCode", inviteCode);
        if (!"1".equals(reg.get("status").getAsString())) throw new AssertionError("registration: " + reg);
        return username;
    }

    static JsonObject data(String path, String token, String... keyValues) {
        return post(path, token, keyValues).getAsJsonObject("data");
    }

    /** The sign-in link (FROM=feemoo_sign) brings the main screen up on its benefits tab; returns that page. */
    static View openHall() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("FROM", "feemoo_sign");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle(300);
        Fragment mainFragment = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment page : mainFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof BenefitsHallFragment && !page.isHidden()) return page.requireView();
        }
        throw new AssertionError("the benefits tab is not shown");
    }

    /** Waits for a list to show n rows (laying it out needs the clock to move). */
    static void waitForRows(String what, RecyclerView list, int n) {
        waitFor(what, () -> {
            settle(50);
            return list.getChildCount() == n;
        });
    }

    /** One click time is kept for the whole app, and the clock starts over in each test: call in @Before. */
    static void resetClicks() throws Exception {
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Taps once the shared fast-click guard lets it through, and lets the screen answer. */
    static void tap(View view) {
        settle(600);
        view.performClick();
        settle(300);
    }
}
