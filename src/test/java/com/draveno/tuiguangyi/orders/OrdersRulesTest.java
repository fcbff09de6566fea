/*
 * Checks the rules behind reviewing and re-editing, along with their error paths. In the first
 * test the publisher rejects a submission, which needs a reason; the server then refuses a second
 * review or one from the worker. The worker's rejected row opens the detail until a complaint is
 * filed, after which it only shows a toast. In the second test a task whose name contains a banned
 * word is refused by the platform. Its coins are refunded, and the test reopens it for editing
 * from the publisher's refused tab.
 */
package com.draveno.tuiguangyi.orders;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.orders.OrdersSteps.child;
import static com.draveno.tuiguangyi.orders.OrdersSteps.mainFragment;
import static com.draveno.tuiguangyi.orders.OrdersSteps.newWorker;
import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.orders.OrdersSteps.openTaskTab;
import static com.draveno.tuiguangyi.orders.OrdersSteps.publish;
import static com.draveno.tuiguangyi.orders.OrdersSteps.row;
import static com.draveno.tuiguangyi.AppTestSupport.runningTask;
import static com.draveno.tuiguangyi.orders.OrdersSteps.submissionId;
import static com.draveno.tuiguangyi.orders.OrdersSteps.takeAndSubmit;
import static com.draveno.tuiguangyi.orders.OrdersSteps.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.adapter.TaskOrderAdapter;
import com.draveno.tuiguangyi.ui.fragment.main.TaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskListFragment;
import com.draveno.tuiguangyi.ui.fragment.task.ReleaseTaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.ReleaseTaskListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the order and review jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class OrdersRulesTest {

    @Before
    public void pointAtStubServer() throws Exception {
        OrdersSteps.prepare();
    }

    @Test
    public void aRejectNeedsAReasonAndARejectedOrderOpensItsDetailUntilComplainedAbout() throws Exception {
        String[] worker = newWorker();
        String task = runningTask("短视频点赞评论");
        takeAndSubmit(worker[1], task, "已点赞");
        // loginAs returns the employer's token, which is used later to show that a second review
        // is refused.
        String employer = loginAs("employer01", "123456");

        TaskDetailActivity detail = ReviewTest.detail(task);
        // judge presses the reject button on the worker's submission, which opens the reason
        // dialog.
        ReviewTest.judge(detail, worker[0], R.id.tv_check_nopass);
        // Confirming with the reason left empty must only show a toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);  // the dialog's button runs its listener through the looper
        assertEquals("请填写评语！", ShadowToast.getTextOfLatestToast());
        // The submission is still in the worker's pending list (status 0), so the empty-reason
        // reject did not apply.
        String id = submissionId(worker[1], "0", task);  // still waiting
        ReviewTest.judge(detail, worker[0], R.id.tv_check_nopass);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(reason).getView()).setText("没有评论");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("rejected", () -> "评标成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the publisher reviews, and only once.
        assertEquals("只有雇主可以评标", post("contribute/taskcontributedit", worker[1], "id", id, "status", "1", "massage", "").get("msg").getAsString());
        assertEquals("该投稿已评标", post("contribute/taskcontributedit", employer, "id", id, "status", "1", "massage", "").get("msg").getAsString());

        loginAs(worker[0], "123456");
        MainActivity activity = openTaskTab();
        TaskFragment taskTab = child(mainFragment(activity), TaskFragment.class, null);
        OrdersSteps.tapTab(taskTab.getView().findViewById(R.id.tablayout_task), 1);
        HaveTaskFragment orders = child(taskTab, HaveTaskFragment.class, null);
        // Index 2 of the orders tabs shows the list whose type argument is 2, the rejected orders.
        tapTab(orders.getView().findViewById(R.id.tabLayout), 2);
        HaveTaskListFragment refused = child(orders, HaveTaskListFragment.class, "2");
        // On a rejected row that has no complaint, the edit action opens the task detail.
        row(refused, v -> visibleTexts(v).contains("拒绝原因：没有评论")).findViewById(R.id.tv_task_edit).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrdersSteps.DETAIL, opened.getComponent().getClassName());
        assertEquals(task, opened.getStringExtra("task_id"));

        // Once complained about, the row's edit only says so.
        ok(post("aftersale/newComplaints", worker[1], "id", id, "desc", "我评论了", "type_name", "恶意拒审",
                "img", OrdersSteps.uploadImage(worker[1])));
        // The refresh reloads the list from the server, so the row's is_afersale flag becomes 1.
        refused.onRefresh((RefreshLayout) refused.getView().findViewById(R.id.refreshView));
        RecyclerView list = refused.getView().findViewById(R.id.recyclerview);
        waitFor("complaint in the list", () -> "1".equals(((TaskOrderAdapter) list.getAdapter()).getData().get(0).getIs_afersale()));
        // 600 ms pass so that the next click is not swallowed by the click guard.
        settle(600);
        row(refused, v -> visibleTexts(v).contains("拒绝原因：没有评论")).findViewById(R.id.tv_task_edit).performClick();
        assertEquals("该投稿已投诉，请等待审核处理", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the complained-about row no longer opens the detail.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePlatformRefusesATaskWithABannedWordAndItIsReEditedFromTheRefusedTab() throws Exception {
        String token = loginAs("employer01", "123456");
        // The promotion coins are read before publishing so the refund can be compared exactly.
        String coins = post("user/userinfo", token).getAsJsonObject("data").get("promotion_amount").getAsString();
        // The nanoTime suffix keeps the name unique on a server shared between runs.
        String name = "赌博推广" + System.nanoTime() % 100000;
        publish(token, name);
        Thread.sleep(5500);  // the platform reviews a new task after task_audit_seconds
        // Refused: the coins paid for it are back.
        assertEquals(coins, post("user/userinfo", token).getAsJsonObject("data").get("promotion_amount").getAsString());

        MainActivity activity = openTaskTab();
        ReleaseTaskFragment published = child(child(mainFragment(activity), TaskFragment.class, null), ReleaseTaskFragment.class, null);
        // Index 3 of the published tasks' tabs shows the list whose type argument is -1, which
        // holds the refused task.
        tapTab(published.getView().findViewById(R.id.tabLayout), 3);
        View row = row(child(published, ReleaseTaskListFragment.class, "-1"), v -> visibleTexts(v).contains(name));
        assertTrue(visibleTexts(row).toString(), visibleTexts(row).contains("拒绝原因：任务内容涉嫌违规（赌博），请修改后重新提交"));
        settle(600);
        row.findViewById(R.id.tv_task_edit).performClick();
        Intent[] release = new Intent[1];
        // Each poll drains one started Intent until the release screen's Intent shows up.
        waitFor("release screen", () -> (release[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrdersSteps.RELEASE, release[0].getComponent().getClassName());
        // The release screen is opened in edit mode for the refused task.
        assertTrue(release[0].getBooleanExtra("isEdit", false));
    }
}
