/*
 * Checks the validations of the login, registration and password-reset forms. Each
 * tapExpectingToast follows one more typed field and expects the next refusal, so the order of the
 * calls follows the order in which the app checks its fields. Later steps pass the local rules and
 * meet refusals that depend on server state, such as an existing account, a wrong code or no code
 * sent. Each test ends by asserting that nothing got through: either no token is stored or the
 * form is unchanged.
 */
package com.draveno.tuiguangyi.login;

import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.login.LoginScreens.destination;
import static com.draveno.tuiguangyi.login.LoginScreens.newPhone;
import static com.draveno.tuiguangyi.login.LoginScreens.openAccountLogin;
import static com.draveno.tuiguangyi.login.LoginScreens.openLogin;
import static com.draveno.tuiguangyi.login.LoginScreens.startOnUserTab;
import static com.draveno.tuiguangyi.login.LoginScreens.tap;
import static com.draveno.tuiguangyi.login.LoginScreens.tapExpectingToast;
import static com.draveno.tuiguangyi.login.LoginScreens.type;
import static com.draveno.tuiguangyi.login.LoginScreens.view;
import static com.draveno.tuiguangyi.login.LoginScreens.waitForCodeSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void loginChecksItsFieldsAndShowsWhyTheServerRefuses() {
        MainActivity activity = startOnUserTab();
        openLogin(activity);
        // Without the agreement ticked, refusing the protocol keeps the user on the login screen.
        tap(view(activity, R.id.fl_login_user));
        // Declining happens in the dialog that fl_login_user raises while the agreement is
        // unticked, the same dialog that openAccountLogin later accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertEquals(R.id.loginFragment, destination(activity));
        assertFalse(((CheckBox) view(activity, R.id.login_checkbox)).isChecked());
        // Back and a settle return to the user tab, where openAccountLogin starts with its
        // settings tap.
        activity.onBackPressed();
        settle(200);
        openAccountLogin(activity);

        View login = view(activity, R.id.tv_login_login);
        tapExpectingToast(login, "请输入账号");
        type(view(activity, R.id.et_login_username), "w");
        // "w" has one character, below the 2-20 range, so the length message comes before any
        // password check.
        tapExpectingToast(login, "帐号长度为2-20位");
        type(view(activity, R.id.et_login_username), "worker01");
        tapExpectingToast(login, "请输入密码");
        type(view(activity, R.id.et_login_password), "12345");
        tapExpectingToast(login, "密码长度为6-20位");
        type(view(activity, R.id.et_login_password), "1234567");
        // Seven characters pass the local 6-20 rule, so the server is reached and refuses worker01
        // with that password.
        tapExpectingToast(login, "账号或密码错误");
        assertEquals(R.id.loginUserFragment, destination(activity));

        tap(view(activity, R.id.tv_login_phoneLogin));
        View getCode = view(activity, R.id.tv_login_getCode);
        // An empty number and the ten-digit 1380000000 fail the same local format check;
        // newPhone's unused eleven-digit number passes it and is refused as unregistered.
        tapExpectingToast(getCode, "请填写正确的手机号");
        type(view(activity, R.id.et_login_phone), "1380000000");
        tapExpectingToast(getCode, "请填写正确的手机号");
        type(view(activity, R.id.et_login_phone), newPhone());
        tapExpectingToast(getCode, "该手机号未注册");
        type(view(activity, R.id.et_login_phone), "13800000002");
        tapExpectingToast(login, "请输入验证码");
        type(view(activity, R.id.et_login_code), "123456");
        // The seeded number with a typed code is still refused, because no SMS was requested in
        // this form.
        tapExpectingToast(login, "请先发送验证码短信");
        assertEquals("", MmkvCache.INSTANCE.get("token", ""));
    }

    @Test
    public void registerChecksThePhoneTheCodeAndTheAccount() {
        MainActivity activity = startOnUserTab();
        openLogin(activity);
        tap(view(activity, R.id.fl_login_register));
        View getCode = view(activity, R.id.tv_register_getCode);
        View next = view(activity, R.id.tv_register_next);
        tapExpectingToast(getCode, "请填写正确的手机号");
        type(view(activity, R.id.et_register_phone), "13800000001");
        // 13800000001 is already registered, so the get-code tap is refused.
        tapExpectingToast(getCode, "该手机号已注册或已被绑定");

        String phone = newPhone();
        type(view(activity, R.id.et_register_phone), phone);
        tapExpectingToast(next, "请输入验证码");
        type(view(activity, R.id.et_register_code), "1");
        // An empty code and a code with none sent are both refused before any code is compared.
        tapExpectingToast(next, "请先发送验证码短信");
        tap(getCode);
        waitForCodeSent((TextView) getCode);
        String code = server().lastSmsCode(phone);
        // Types whichever of 000000 and 111111 differs from the real code, so the wrong-code case
        // can never match it by chance.
        type(view(activity, R.id.et_register_code), code.equals("000000") ? "111111" : "000000");
        tapExpectingToast(next, "验证码错误");
        ViewPager pager = (ViewPager) view(activity, R.id.viewpager);
        // A wrong code keeps the pager on the first page.
        assertEquals(0, pager.getCurrentItem());

        type(view(activity, R.id.et_register_code), code);
        tap(next);
        waitFor("step 2", () -> pager.getCurrentItem() == 1);
        View register = view(activity, R.id.tv_register);
        type(view(activity, R.id.et_username), "w");
        tapExpectingToast(register, "帐号长度为2-20位");
        type(view(activity, R.id.et_username), "worker01");
        type(view(activity, R.id.et_password), "12345");
        tapExpectingToast(register, "密码长度为6-20位");
        type(view(activity, R.id.et_password), "123456");
        // worker01 already exists, so the register tap is refused after the length checks pass.
        tapExpectingToast(register, "该账号已存在");
        assertEquals(R.id.registerFragment, destination(activity));
    }

    @Test
    public void passwordResetChecksTheNewPasswordAndTheSentCode() {
        MainActivity activity = startOnUserTab();
        openAccountLogin(activity);
        tap(view(activity, R.id.tv_login_forgetPwd));
        View confirm = view(activity, R.id.tv_forgetpwd_confirm);
        type(view(activity, R.id.et_forgetpwd_phone), "13800000002");
        tapExpectingToast(confirm, "请输入验证码");
        type(view(activity, R.id.et_forgetpwd_code), "123456");
        type(view(activity, R.id.et_forgetpwd_password), "12345");
        tapExpectingToast(confirm, "密码长度为6-20位");
        type(view(activity, R.id.et_forgetpwd_password), "123456789");
        // The code is checked before the password; a 5-character password fails and a 9-character
        // one passes, but 123456 was never sent, so the reset is refused.
        tapExpectingToast(confirm, "请先发送验证码短信");
        assertEquals(R.id.forgetPwdFragment, destination(activity));
    }
}
