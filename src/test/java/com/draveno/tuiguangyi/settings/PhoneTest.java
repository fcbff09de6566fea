/*
 * Robolectric tests of the phone settings on the user tab, run against the stub server. One binds
 * a phone to the seeded account that has none. The other changes a bound phone with codes sent to
 * both the old and the new number. Helpers type into fields, make a random new number and read the
 * user's phone back from user/userinfo, so each test ends by comparing the server's record with
 * the number entered.
 */
package com.draveno.tuiguangyi.settings;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.settings.Screens.newUser;
import static com.draveno.tuiguangyi.settings.Screens.shown;
import static com.draveno.tuiguangyi.settings.Screens.started;
import static com.draveno.tuiguangyi.settings.Screens.tap;
import static com.draveno.tuiguangyi.settings.Screens.token;
import static com.draveno.tuiguangyi.settings.Screens.unique;
import static com.draveno.tuiguangyi.settings.Screens.userTab;
import static com.draveno.tuiguangyi.settings.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.user.ChangePhoneActivity;
import com.draveno.tuiguangyi.ui.fragment.main.MainFragment;
import com.draveno.tuiguangyi.ui.fragment.user.BindPhoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @Before
    public void pointAtStubServer() {
        AppTestSupport.useStubServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String freshPhone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix is always 8 digits, from 10000000
        // to 99999998, and every number has 11 digits, 13710000000 at the low end.
        return "137" + (10000000 + new Random().nextInt(89999999));
    }

    private static String phoneOf(String user) {
        return post("user/userinfo", token(user)).getAsJsonObject("data").get("phone").getAsString();
    }

    /** newbie01 is the seed's one account without a phone. */
    @Test
    public void anAccountWithoutAPhoneBindsOneWithTheCodeSentToIt() {
        MainActivity activity = userTab("newbie01");
        // The label offers to bind while no phone is set and switches to the change label once one
        // is.
        assertEquals("绑定手机", text(activity, R.id.tv_user_phone_text));
        tap(activity, R.id.ll_user_bdsj);
        waitFor("bind screen", () -> shown(activity) instanceof BindPhoneFragment);

        String phone = freshPhone();
        type(activity, R.id.et_bindphone_phone, phone);
        // A code typed before one was requested is refused with the send-first toast.
        type(activity, R.id.et_bindphone_code, "123456");
        tap(activity, R.id.tv_bindphone_bind);
        waitForToast("请先发送验证码短信");

        tap(activity, R.id.tv_bindphone_getcode);
        waitFor("countdown", () -> text(activity, R.id.tv_bindphone_getcode).endsWith("后重新获取"));
        // After sending, an empty code field gets its own toast.
        type(activity, R.id.et_bindphone_code, "");
        tap(activity, R.id.tv_bindphone_bind);
        waitForToast("请输入验证码");
        type(activity, R.id.et_bindphone_code, server().lastSmsCode(phone));
        tap(activity, R.id.tv_bindphone_bind);
        waitForToast("绑定成功");
        // On success the bind screen closes back to MainFragment, and the wait lasts until the
        // label has flipped.
        waitFor("user tab shows the bound phone", () -> shown(activity) instanceof MainFragment
                && "修改手机".equals(text(activity, R.id.tv_user_phone_text)));
        assertEquals(phone, phoneOf("newbie01"));
    }

    @Test
    public void aBoundPhoneIsChangedWithCodesSentToTheOldAndTheNewNumber() {
        String user = unique("chg");
        String old = newUser(user);
        MainActivity main = userTab(user);
        assertEquals("修改手机", text(main, R.id.tv_user_phone_text));
        tap(main, R.id.ll_user_bdsj);
        // With a phone bound, the same row starts ChangePhoneActivity instead of showing a
        // fragment, and the intent is only recorded.
        Intent intent = started(main, ChangePhoneActivity.class.getName());
        assertNotNull("change phone opened", intent);

        // The activity is built from the recorded intent so it receives the same extras the user
        // tab passed.
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();
        // The old number comes in prefilled.
        assertEquals(old, text(activity, R.id.et_old_phone));
        tap(activity.findViewById(R.id.tv_old_getcode));
        waitFor("old number's countdown", () -> text(activity, R.id.tv_old_getcode).endsWith("后重新获取"));
        String phone = freshPhone();
        type(activity, R.id.et_new_phone, phone);
        tap(activity.findViewById(R.id.tv_new_getcode));
        waitFor("new number's countdown", () -> text(activity, R.id.tv_new_getcode).endsWith("后重新获取"));
        // Each code field takes the latest code for its own number, old first and then new.
        type(activity, R.id.et_old_code, server().lastSmsCode(old));
        type(activity, R.id.et_new_code, server().lastSmsCode(phone));
        tap(activity.findViewById(R.id.tv_changephone_confirm));
        waitForToast("绑定成功");
        // A successful change finishes the activity.
        assertTrue(activity.isFinishing());
        assertEquals(phone, phoneOf(user));
    }
}
