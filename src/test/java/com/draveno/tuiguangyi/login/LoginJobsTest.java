/*
 * Walks complete login journeys through MainActivity's navigation graph with the LoginScreens
 * helpers: registering by SMS code, logging in by code or password, resetting a password, picking
 * an area code and accepting a partner app's callback. Each test starts logged out on the user tab
 * through startOnUserTab, then moves between fragments with tap and type, and reads SMS codes back
 * with server().lastSmsCode. Success is judged by the token the app stores in MmkvCache under
 * "token" and by userTabShows, which compares the user tab's nickname with what user/userinfo
 * returns for that token.
 */
package com.draveno.tuiguangyi.login;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.login.LoginScreens.destination;
import static com.draveno.tuiguangyi.login.LoginScreens.newName;
import static com.draveno.tuiguangyi.login.LoginScreens.newPhone;
import static com.draveno.tuiguangyi.login.LoginScreens.openAccountLogin;
import static com.draveno.tuiguangyi.login.LoginScreens.openLogin;
import static com.draveno.tuiguangyi.login.LoginScreens.startOnUserTab;
import static com.draveno.tuiguangyi.login.LoginScreens.tap;
import static com.draveno.tuiguangyi.login.LoginScreens.tapExpectingToast;
import static com.draveno.tuiguangyi.login.LoginScreens.toast;
import static com.draveno.tuiguangyi.login.LoginScreens.type;
import static com.draveno.tuiguangyi.login.LoginScreens.view;
import static com.draveno.tuiguangyi.login.LoginScreens.waitForCodeSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Reads the stored token with an empty default; logInWithPassword and the tests poll it until
     * it is no longer empty.
     */
    private static String token() {
        return MmkvCache.INSTANCE.get("token", "");
    }

    /** Back on the user tab, it shows the user the token belongs to, as the server has it. */
    private static void userTabShows(MainActivity activity, String token) {
        // Navigation must first return to mainFragment, because the nickname view belongs to the
        // main screen's user tab.
        waitFor("back on the main screen", () -> destination(activity) == R.id.mainFragment);
        // The expected nickname is fetched fresh for the given token, so the check also ties the
        // stored token to the user shown.
        String nickname = post("user/userinfo", token).getAsJsonObject("data").get("nickname").getAsString();
        TextView shown = activity.findViewById(R.id.tv_user_nickname);
        waitFor("user tab shows " + nickname, () -> nickname.equals(shown.getText().toString()));
    }

    private static void logInWithPassword(MainActivity activity, String username, String password) {
        type(view(activity, R.id.et_login_username), username);
        type(view(activity, R.id.et_login_password), password);
        tap(view(activity, R.id.tv_login_login));
        // Waits only for some token to appear; which user it belongs to is checked afterwards with
        // userTabShows.
        waitFor("logged in", () -> !token().isEmpty());
    }

    @Test
    public void aNewUserRegistersWithAnSmsCodeThenLogsInWithThePasswordAndTheUserTabShowsThem() {
        MainActivity activity = startOnUserTab();
        openLogin(activity);
        // The register entry leads straight to registerFragment.
        tap(view(activity, R.id.fl_login_register));
        assertEquals(R.id.registerFragment, destination(activity));

        String phone = newPhone(), username = newName();
        type(view(activity, R.id.et_register_phone), phone);
        tap(view(activity, R.id.tv_register_getCode));
        // Waiting for the countdown text means the server has issued the code before lastSmsCode
        // reads it.
        waitForCodeSent((TextView) view(activity, R.id.tv_register_getCode));
        type(view(activity, R.id.et_register_code), server().lastSmsCode(phone));
        tap(view(activity, R.id.tv_register_next));
        // Next moves the ViewPager inside registerFragment to index 1, where the name and password
        // are entered.
        ViewPager pager = (ViewPager) view(activity, R.id.viewpager);
        waitFor("step 2", () -> pager.getCurrentItem() == 1);

        type(view(activity, R.id.et_username), username);
        type(view(activity, R.id.et_password), "secret99");
        tap(view(activity, R.id.tv_register));
        waitFor("back on the login screen", () -> destination(activity) == R.id.loginFragment);
        assertEquals("注册成功", toast());
        // Registration returns to the login screen without logging in; the token stays empty until
        // the password login below.
        assertEquals("", token());

        // The agreement is ticked before fl_login_user is tapped, and the account form is then
        // used with no protocol dialog to accept.
        tap(view(activity, R.id.login_checkbox));
        tap(view(activity, R.id.fl_login_user));
        logInWithPassword(activity, username, "secret99");
        userTabShows(activity, token());
        // The phone given at step one is the one the server stored for the new account.
        assertEquals(phone, post("user/userinfo", token()).getAsJsonObject("data").get("phone").getAsString());
    }

    @Test
    public void aUserLogsInWithAnSmsCode() {
        MainActivity activity = startOnUserTab();
        openAccountLogin(activity);
        // tv_login_phoneLogin switches the account form to its SMS fields, and tv_login_login
        // remains the submit button.
        tap(view(activity, R.id.tv_login_phoneLogin));
        type(view(activity, R.id.et_login_phone), "13800000002");
        tap(view(activity, R.id.tv_login_getCode));
        waitForCodeSent((TextView) view(activity, R.id.tv_login_getCode));
        type(view(activity, R.id.et_login_code), server().lastSmsCode("13800000002"));
        tap(view(activity, R.id.tv_login_login));
        waitFor("logged in", () -> !token().isEmpty());
        userTabShows(activity, token());
        // The code login for 13800000002 must have logged in the account named worker01.
        assertEquals("worker01", post("user/userinfo", token()).getAsJsonObject("data").get("username").getAsString());
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
        String phone = newPhone(), username = newName();
        // Creates the account directly on the server: sendcode returns the sms_id that
        // registration needs along with the code, so no screen is involved in setting up oldpass1.
        String smsId = post("sms/sendcode", null, "state", "1", "pcode", "+86", "mobile", phone)
                .getAsJsonObject("data").get("sms_id").getAsString();
        post("login/registration", null, "pcode", "+86", "mobile", phone, "username", username, "password", "oldpass1",
                "code", server().lastSmsCode(phone), "smsid", smsId, "inviteCode", "");

        MainActivity activity = startOnUserTab();
        openAccountLogin(activity);
        tap(view(activity, R.id.tv_login_forgetPwd));
        assertEquals(R.id.forgetPwdFragment, destination(activity));
        type(view(activity, R.id.et_forgetpwd_phone), phone);
        tap(view(activity, R.id.tv_forgetpwd_getCode));
        waitForCodeSent((TextView) view(activity, R.id.tv_forgetpwd_getCode));
        type(view(activity, R.id.et_forgetpwd_code), server().lastSmsCode(phone));
        type(view(activity, R.id.et_forgetpwd_password), "newpass2");
        tapExpectingToast(view(activity, R.id.tv_forgetpwd_confirm), "修改成功");
        // After the success toast, the app returns to loginUserFragment, the account form, rather
        // than the first login screen.
        waitFor("back on the login screen", () -> destination(activity) == R.id.loginUserFragment);

        // A status of 0 for the old password shows that the server now refuses it.
        assertEquals("0", post("login/login", null, "state", "1", "username", username, "password", "oldpass1")
                .get("status").getAsString());
        logInWithPassword(activity, username, "newpass2");
        userTabShows(activity, token());
    }

    @Test
    public void aPickedAreaCodeIsShownAndUsedForTheCode() {
        MainActivity activity = startOnUserTab();
        openAccountLogin(activity);
        tap(view(activity, R.id.tv_login_phoneLogin));
        tap(view(activity, R.id.tv_login_area));
        assertEquals(R.id.areaCodeFragment, destination(activity));
        settle(300); // the list is asked for 200 ms after the screen shows (lazy loading)
        ViewGroup list = (ViewGroup) view(activity, R.id.recyclerView_areacode);
        // More than three rows are required, so the list has loaded before it is searched.
        waitFor("area codes listed", () -> list.getChildCount() > 3);
        View hongKong = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the last row whose texts include +852; if there is none, the assertion below
            // reports every text in the list.
            if (visibleTexts(list.getChildAt(i)).contains("+852")) hongKong = list.getChildAt(i);
        }
        assertTrue(visibleTexts(list).toString(), hongKong != null && visibleTexts(hongKong).contains("中国香港"));
        tap(hongKong);
        waitFor("back on the login screen", () -> destination(activity) == R.id.loginUserFragment);
        // Gives the returning fragment time to write the picked code into tv_login_area.
        settle(100);
        assertEquals("+852", ((TextView) view(activity, R.id.tv_login_area)).getText().toString());
        // The SMS form, chosen before the picker, is the one shown.
        assertEquals(View.VISIBLE, view(activity, R.id.ll_login_phone).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.ll_login_password).getVisibility());

        // An eight-digit number is no mainland number: the server now gets it with +852.
        type(view(activity, R.id.et_login_phone), "51234567");
        // Reaching the server's not-registered answer means the app's own phone check let the
        // eight-digit number through with +852 picked.
        tapExpectingToast(view(activity, R.id.tv_login_getCode), "该手机号未注册");
    }

    @Test
    public void thePartnerAppsCallbackLogsIn() {
        MainActivity activity = startOnUserTab();
        openLogin(activity);
        // An empty SECOND_APP_KEY is sent to a second LoginActivity while MainActivity stays open.
        Intent refused = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("SECOND_APP_KEY", "");
        Robolectric.buildActivity(LoginActivity.class, refused).setup();
        settle(100);
        assertEquals("授权失败", toast());
        assertEquals("", token());

        JsonObject login = post("login/login", null, "state", "1", "username", "worker01", "password", "123456");
        String partnerToken = login.getAsJsonObject("data").get("token").getAsString();
        Intent callback = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("SECOND_APP_KEY", partnerToken);
        // With a valid token, LoginActivity already finishes during setup, and the token it was
        // given becomes the stored one.
        assertTrue(Robolectric.buildActivity(LoginActivity.class, callback).setup().get().isFinishing());
        settle(100);
        assertEquals("登录成功", toast());
        assertEquals(partnerToken, token());
        userTabShows(activity, partnerToken);
        // MainActivity also leaves the login screen; this works because startOnUserTab clears the
        // activity stack that LoginActivity searches for it.
        assertNotEquals(R.id.loginFragment, destination(activity));
    }
}
