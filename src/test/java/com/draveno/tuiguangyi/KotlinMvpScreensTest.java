/*
 * Opens each listed activity within one test, logged in as employer01 against the stub server and
 * given the intent extras listed here. The test fails if an activity's content view holds no
 * visible text after a short settle. The task id and employer id come from a live task in the
 * server's hall. intent() builds the Intent, open() builds and sets up the activity through
 * Robolectric, and check() lets time pass and then inspects it.
 */
package com.draveno.tuiguangyi;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draveno.tuiguangyi.ui.activity.ScanLoginActivity;
import com.draveno.tuiguangyi.ui.activity.WebViewActivity;
import com.draveno.tuiguangyi.ui.activity.benefitshall.BenefitsListActivity;
import com.draveno.tuiguangyi.ui.activity.home.GameActivity;
import com.draveno.tuiguangyi.ui.activity.home.GuidanceActivity;
import com.draveno.tuiguangyi.ui.activity.home.RedPacketActivity;
import com.draveno.tuiguangyi.ui.activity.home.SearchActivity;
import com.draveno.tuiguangyi.ui.activity.home.WebGameActivity;
import com.draveno.tuiguangyi.ui.activity.login.ChangePasswordActivity;
import com.draveno.tuiguangyi.ui.activity.login.ForgetPasswordActivity;
import com.draveno.tuiguangyi.ui.activity.login.PhoneAreaCodeActivity;
import com.draveno.tuiguangyi.ui.activity.money.BalanceListActivity;
import com.draveno.tuiguangyi.ui.activity.money.BalanceStoreActivity;
import com.draveno.tuiguangyi.ui.activity.money.BindAliPayActivity;
import com.draveno.tuiguangyi.ui.activity.money.ChargeActivity;
import com.draveno.tuiguangyi.ui.activity.money.CoinListActivity;
import com.draveno.tuiguangyi.ui.activity.task.ComplaintActivity;
import com.draveno.tuiguangyi.ui.activity.task.EmployerTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.SubmitActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskReleaseActivity;
import com.draveno.tuiguangyi.ui.activity.user.AboutUsActivity;
import com.draveno.tuiguangyi.ui.activity.user.BindPhoneActivity;
import com.draveno.tuiguangyi.ui.activity.user.ChangePhoneActivity;
import com.draveno.tuiguangyi.ui.activity.user.CustomerServiceActivity;
import com.draveno.tuiguangyi.ui.activity.user.SettingActivity;
import com.draveno.tuiguangyi.ui.activity.user.SettingNicknameActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Every Kotlin MVP activity opens, with the extras its callers hand it, and shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class KotlinMvpScreensTest {

    @Test
    public void everyKotlinMvpActivityOpensAndShowsItsScreen() {
        AppTestSupport.useStubServer();
        // Logs in first, so every activity below starts with a stored token.
        loginAs("employer01", "123456");
        // Takes the first task on page 1 of the hall; if the list is empty, get(0) throws and the
        // test fails here.
        JsonObject task = post("welfare/taskList", null, "page", "1").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        String taskId = task.get("id").getAsString();
        // The task's uid serves as the employer id for EmployerTaskActivity below.
        String employerId = task.get("uid").getAsString();

        // The screens are opened one after another; the first screen that fails ends the test, so
        // the screens after it go unchecked.
        open(ScanLoginActivity.class, "content", "login-code");
        open(WebViewActivity.class, "title", "帮助", "url", "about:blank");
        open(BenefitsListActivity.class);
        open(GameActivity.class);
        open(GuidanceActivity.class);
        open(RedPacketActivity.class);
        open(SearchActivity.class);
        open(WebGameActivity.class, "title", "游戏", "url", "about:blank");
        open(ChangePasswordActivity.class);
        open(ForgetPasswordActivity.class);
        open(PhoneAreaCodeActivity.class);
        open(BalanceListActivity.class);
        open(BalanceStoreActivity.class);
        open(BindAliPayActivity.class);
        open(ChargeActivity.class);
        open(CoinListActivity.class);
        open(ComplaintActivity.class, "id", taskId);
        open(EmployerTaskActivity.class, "user_id", employerId);
        // SubmitActivity also needs a string-list extra, which intent() cannot add, so its Intent
        // is built here and checked directly.
        Intent submit = intent(SubmitActivity.class, "task_id", taskId, "submit_file_num", "0")
                .putStringArrayListExtra("submit_imgs", new ArrayList<>());
        check(Robolectric.buildActivity(SubmitActivity.class, submit).setup().get());
        open(TaskDetailActivity.class, "id", taskId);
        open(TaskReleaseActivity.class, "task_type", "微信任务", "task_type_id", "3");
        open(AboutUsActivity.class);
        open(BindPhoneActivity.class);
        open(ChangePhoneActivity.class, "old_phone", "13800000001");
        open(CustomerServiceActivity.class);
        open(SettingActivity.class, "nickname", "推广达人");
        open(SettingNicknameActivity.class, "nickname", "推广达人");
    }

    /**
     * Pairs the varargs as key and value; a trailing odd key is ignored because the loop needs i +
     * 1 to be in range, so three strings add only one extra.
     */
    private static Intent intent(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /**
     * setup() creates, starts and resumes the activity and makes it visible; the result is then
     * checked.
     */
    private static void open(Class<? extends Activity> type, String... extras) {
        check(Robolectric.buildActivity(type, intent(type, extras)).setup().get());
    }

    /**
     * Lets 200 ms pass for delayed posts and network answers, then requires android.R.id.content
     * to exist and to hold at least one visible, non-blank TextView. The simple class name labels
     * any failure.
     */
    private static void check(Activity activity) {
        settle(200);
        View content = activity.findViewById(android.R.id.content);
        assertNotNull(activity.getClass().getSimpleName(), content);
        assertFalse(activity.getClass().getSimpleName() + " shows nothing", visibleTexts(content).isEmpty());
    }
}
