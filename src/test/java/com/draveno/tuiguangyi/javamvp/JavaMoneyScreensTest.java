/*
 * Robolectric tests for the bonus and promotion ledgers, the system-message list and the
 * bind-Alipay form of the Java MVP screens, each opened after the stub server holds the matching
 * money records. earnReward builds those records through the app's own endpoints: employer01
 * publishes a one-place task paying 0.50, a new worker takes and submits it, and employer01 passes
 * the submission. Each screen test calls loginAs for the screen's owner right before building the
 * screen, then reads the shown texts through listTexts once the list has rows laid out.
 */
package com.draveno.tuiguangyi.javamvp;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.register;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.money.BindAlipayActivity;
import com.draveno.tuiguangyi.ui.activity.money.MoneyBonusActivity;
import com.draveno.tuiguangyi.ui.activity.money.MoneyPromotionActivity;
import com.draveno.tuiguangyi.ui.fragment.message.MessageItemFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Java MVP money, message and bind-Alipay screens, opened against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class JavaMoneyScreensTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
    }

    /** A fresh user, registered with an SMS code; returns name and phone. */
    private static String[] newUser() {
        return register("g");
    }

    /** employer01 publishes a task paying 0.50 and passes the new user's submission; returns the task id. */
    private static String earnReward(String worker) {
        // Two tokens are held at once: the employer's to publish and to pass, the worker's to take
        // and submit.
        String boss = loginAs("employer01", "123456");
        String user = loginAs(worker, "123456");
        String taskId = ok(post("welfare/addTask", boss, "taskid", "", "name", "Java任务" + worker, "tid", "5",
                "mnum", "1", "wprice", "0.50", "cid", "7", "completion_time", "1h", "audit_cycle", "24h", "step", "1",
                "audit", "提交截图", "auditimgs", "", "customType", "", "customValue", "", "desc1", "完成即可", "descimg1", ""))
                .getAsJsonObject("data").get("id").getAsString();
        // Taking is retried until the server answers status "1", since the new task cannot be
        // taken before it is open.
        waitFor("task open", () -> "1".equals(post("contribute/tasklatercontribute", user, "task_id", taskId)
                .get("status").getAsString()));
        ok(post("contribute/taskcontribute", user, "task_id", taskId, "desc", "已完成"));
        String submission = null;
        // The worker's submission is found by matching pid to the task id among the status "0"
        // submissions on page 1; if none matches, submission stays null.
        for (JsonElement row : post("contribute/donetaskcontributelist", user, "status", "0", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (taskId.equals(row.getAsJsonObject().get("pid").getAsString())) submission = row.getAsJsonObject().get("id").getAsString();
        }
        // Status "1" passes the submission, which is what credits the worker with the task's
        // reward.
        ok(post("contribute/taskcontributedit", boss, "id", submission, "status", "1", "massage", ""));
        return taskId;
    }

    private static List<String> listTexts(View root) {
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        // Waits for visibility, an adapter with rows and laid-out children alike, since
        // visibleTexts reads only the views that exist.
        waitFor("list rows", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return visibleTexts(list);
    }

    @Test
    public void bonusLedgerShowsTheRewardOfAPassedSubmission() {
        String[] worker = newUser();
        String taskId = earnReward(worker[0]);
        loginAs(worker[0], "123456");
        MoneyBonusActivity screen = Robolectric.buildActivity(MoneyBonusActivity.class).setup().get();
        List<String> texts = listTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("完成任务奖励"));
        // The reward of 0.50 set in earnReward appears with a plus sign.
        assertTrue(texts.toString(), texts.contains("+0.50"));
        assertTrue(texts.toString(), texts.contains(taskId));
    }

    @Test
    public void promotionLedgerShowsTheCoinsSpentOnPublishing() {
        String[] worker = newUser();
        String taskId = earnReward(worker[0]);
        // The promotion ledger belongs to the publisher, so employer01 is logged in here instead
        // of the worker.
        loginAs("employer01", "123456");
        MoneyPromotionActivity screen = Robolectric.buildActivity(MoneyPromotionActivity.class).setup().get();
        List<String> texts = listTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("发布任务"));
        assertTrue(texts.toString(), texts.contains(taskId));
    }

    @Test
    public void systemMessagesListTheBalanceChange() {
        String[] worker = newUser();
        earnReward(worker[0]);
        loginAs(worker[0], "123456");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is hosted in a plain AppCompatActivity and committed with commitNow, so its
        // view exists before listTexts looks for the list; "3" is the argument passed to
        // newInstance.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageItemFragment.newInstance("3")).commitNow();
        List<String> texts = listTexts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("余额变动：完成任务奖励"));
    }

    @Test
    public void bindAlipaySavesTheAccountAndCloses() {
        String[] user = newUser();
        String token = loginAs(user[0], "123456");
        BindAlipayActivity screen = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mEtAlipay)).setText("mvppay@example.com");
        ((EditText) screen.findViewById(R.id.mEtRealname)).setText("王五");
        ((EditText) screen.findViewById(R.id.mEtIdcard)).setText("11010119900307123x");
        // settle(600) lets the fast-click guard pass before the bind button is clicked directly.
        settle(600);
        screen.findViewById(R.id.mTvBind).performClick();
        // The screen closes itself once the bind succeeds, so finishing is the signal to check the
        // toast and the server.
        waitFor("bound", screen::isFinishing);
        assertEquals("绑定支付宝成功", ShadowToast.getTextOfLatestToast());
        JsonObject account = ok(post("welfare/accountList", token)).getAsJsonObject("data")
                .getAsJsonArray("accountList").get(0).getAsJsonObject();
        assertEquals("mvppay@example.com", account.get("income_name").getAsString());
        // The id card was typed with a lowercase x and is stored with an uppercase X.
        assertEquals("11010119900307123X", account.get("account").getAsString());
    }
}
