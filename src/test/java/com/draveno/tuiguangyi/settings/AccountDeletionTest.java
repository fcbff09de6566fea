/*
 * Robolectric tests that drive the account deletion flow of MainActivity against the stub server:
 * settings, then the SMS code check, the reason form and the request page. The deletion helper
 * opens the flow, and pending reads the user's request id from the server so the tests can compare
 * it with the screens. The first test walks the whole path and revokes the request. The second
 * tries each gate out of order and shows that a pending request skips straight to its page.
 */
package com.draveno.tuiguangyi.settings;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.settings.Screens.newUser;
import static com.draveno.tuiguangyi.settings.Screens.shown;
import static com.draveno.tuiguangyi.settings.Screens.tap;
import static com.draveno.tuiguangyi.settings.Screens.token;
import static com.draveno.tuiguangyi.settings.Screens.unique;
import static com.draveno.tuiguangyi.settings.Screens.userTab;
import static com.draveno.tuiguangyi.settings.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.fragment.set.LogoutCheckFragment;
import com.draveno.tuiguangyi.ui.fragment.set.LogoutMsgFragment;
import com.draveno.tuiguangyi.ui.fragment.set.LogoutSuccessFragment;
import com.draveno.tuiguangyi.ui.fragment.set.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    /**
     * Runs before each test, so the screens and the direct post calls below work against the stub
     * server.
     */
    @Before
    public void pointAtStubServer() {
        AppTestSupport.useStubServer();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the user tab through settings to "注销账号". */
    private static MainActivity deletion(String user) {
        MainActivity activity = userTab(user);
        tap(activity, R.id.ll_user_set);
        // The second tap has to wait until SettingFragment is shown, because the logout row lives
        // in that fragment's layout.
        waitFor("settings", () -> shown(activity) instanceof SettingFragment);
        tap(activity, R.id.ll_setting_logout_account);
        return activity;
    }

    private static String pending(String user) {
        // Asks the server for the user's deletion request and returns data.id as a string; the
        // tests treat an empty id as no request pending.
        return post("user/accountDelDetail", token(user)).getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void theUserAsksForAccountDeletionWithTheCodeSentToThePhoneAndCancelsIt() {
        String user = unique("del");
        String phone = newUser(user);
        MainActivity activity = deletion(user);
        // With no pending request the flow opens the code check first, which shows the account
        // name and the phone returned by newUser.
        waitFor("code check", () -> shown(activity) instanceof LogoutCheckFragment);
        assertEquals(user, text(activity, R.id.tv_account));
        assertEquals(phone, text(activity, R.id.tv_phone_number));

        tap(activity, R.id.send_code_btn);
        // The countdown suffix on the button shows the send went through, so the server holds a
        // code for the phone before it is read.
        waitFor("countdown", () -> text(activity, R.id.send_code_btn).endsWith("后重新获取"));
        ((EditText) activity.findViewById(R.id.edCode)).setText(server().lastSmsCode(phone));
        tap(activity, R.id.tv_next);
        waitFor("reason form", () -> shown(activity) instanceof LogoutMsgFragment);

        ((EditText) activity.findViewById(R.id.editText)).setText("不再使用");
        ((CheckBox) activity.findViewById(R.id.cb_logout)).setChecked(true);
        tap(activity, R.id.tv_logout);
        // The page shows texts from the server, so the wait covers both the fragment and its
        // headline.
        waitFor("request shown", () -> shown(activity) instanceof LogoutSuccessFragment
                && "注销申请已提交".equals(text(activity, R.id.tv_msg1)));
        assertTrue(text(activity, R.id.tv_msg2).contains("注销"));
        assertFalse(pending(user).isEmpty());

        tap(activity, R.id.tv_revocation);
        waitForToast("已撤销注销申请");
        waitFor("back in settings", () -> shown(activity) instanceof SettingFragment);
        // After revoking, the server reports an empty id again and the flow has gone back to
        // settings.
        assertEquals("", pending(user));
    }

    @Test
    public void eachStepChecksInTheCodesOrderAndAPendingRequestOpensItsPage() {
        String user = unique("dck");
        String phone = newUser(user);
        MainActivity activity = deletion(user);
        waitFor("code check", () -> shown(activity) instanceof LogoutCheckFragment);
        EditText code = activity.findViewById(R.id.edCode);
        code.setText("123456");
        tap(activity, R.id.tv_next);
        // A code typed before one was requested is refused with the send-first toast.
        waitForToast("请先发送验证码短信");
        tap(activity, R.id.send_code_btn);
        waitFor("countdown", () -> text(activity, R.id.send_code_btn).endsWith("后重新获取"));
        code.setText("");
        assertFalse("next waits for a code", activity.findViewById(R.id.tv_next).isEnabled());
        String right = server().lastSmsCode(phone);
        // Picks a code that cannot match: if the right code is 000000 it types 111111, otherwise
        // 000000, so the wrong-code toast is certain.
        code.setText(right.equals("000000") ? "111111" : "000000");
        tap(activity, R.id.tv_next);
        waitForToast("验证码错误");
        assertTrue(shown(activity) instanceof LogoutCheckFragment);

        code.setText(right);
        tap(activity, R.id.tv_next);
        waitFor("reason form", () -> shown(activity) instanceof LogoutMsgFragment);
        TextView submit = activity.findViewById(R.id.tv_logout);
        CheckBox agree = activity.findViewById(R.id.cb_logout);
        // Submit stays disabled until a reason is typed and the box is checked, and unchecking
        // disables it again.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.editText)).setText("原因");
        assertFalse("a reason alone is not enough", submit.isEnabled());
        agree.setChecked(true);
        assertTrue(submit.isEnabled());
        agree.setChecked(false);
        assertFalse(submit.isEnabled());
        agree.setChecked(true);
        tap(submit);
        // Polls the server rather than the screen, since only the stored request matters for the
        // second visit.
        waitFor("request made", () -> !pending(user).isEmpty());

        // A pending request: settings opens its page directly, with the server's texts.
        MainActivity again = deletion(user);
        // The deletion helper on a new activity now lands on the request page instead of the code
        // check.
        waitFor("pending request page", () -> shown(again) instanceof LogoutSuccessFragment);
        assertEquals("注销申请已提交", text(again, R.id.tv_msg1));
        tap(again, R.id.tv_revocation);
        waitForToast("已撤销注销申请");
    }
}
