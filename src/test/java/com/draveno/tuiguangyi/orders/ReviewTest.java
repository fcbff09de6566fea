/*
 * Runs one full review of worker submissions: a new worker takes two running tasks and submits
 * both, then the employer passes one and rejects the other with a reason. Each judgement goes
 * through the task detail activity: detail waits for the submission list, judge opens the row's
 * popup, and pendingCount reads the count in the tab title. The server's side is then checked by
 * direct posts with the worker's token: his bonus, his ledger and his messages. Last, as the
 * worker, the test opens his orders from the detail's floating button and finds each task under
 * its own tab.
 */
package com.draveno.tuiguangyi.orders;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.orders.OrdersSteps.child;
import static com.draveno.tuiguangyi.orders.OrdersSteps.newWorker;
import static com.draveno.tuiguangyi.orders.OrdersSteps.row;
import static com.draveno.tuiguangyi.AppTestSupport.runningTask;
import static com.draveno.tuiguangyi.orders.OrdersSteps.takeAndSubmit;
import static com.draveno.tuiguangyi.orders.OrdersSteps.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.task.HaveTaskListActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskListFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J14: the employer passes one submission and rejects another; the worker sees both in his orders. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Before
    public void pointAtStubServer() throws Exception {
        OrdersSteps.prepare();
    }

    /** The task detail, started as the nav graph's taskDetailFragment destination starts it. */
    static TaskDetailActivity detail(String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("task_id", taskId);
        // setup() takes the activity through create, start and resume, which starts the task's
        // load; the method returns only once the submission list view exists.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        // The skeleton stands in the page's place until the task has loaded.
        waitFor("task loaded", () -> detail.findViewById(R.id.recyclerView_boss_submit) != null);
        return detail;
    }

    /** Taps "评标" on the worker's pending row and picks 合格 or 不合格 in the popup. */
    static void judge(TaskDetailActivity detail, String worker, int choice) {
        // The row must show both the worker's name and 评标, so a row already judged is not picked
        // again.
        View mine = row((RecyclerView) detail.findViewById(R.id.recyclerView_boss_submit),
                v -> visibleTexts(v).contains(worker) && visibleTexts(v).contains("评标"));
        // Waits past the 500 ms tap throttle before the click.
        settle(600);
        mine.findViewById(R.id.tv_submit_wait).performClick();
        // The pass/fail choice is a PopupWindow, taken from the application's shadow rather than
        // the dialog list; choice is the id of a view inside it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
    }

    /** The count in the "待评标" tab title; -1 until the first page of submissions has built the tabs. */
    static int pendingCount(TaskDetailActivity detail) {
        CommonTabLayout tabs = detail.findViewById(R.id.tablayout_task_submit_type);
        // Fewer than two tabs means the titles are not built yet, and the -1 keeps waitFor
        // polling.
        if (tabs.getTabCount() < 2) return -1;
        String title = tabs.getTitleView(1).getText().toString();
        // A bare "待评标" counts 0; "待评标 3" gives 3 by cutting off the label and the space after it.
        return "待评标".equals(title) ? 0 : Integer.parseInt(title.substring("待评标 ".length()));
    }

    @Test
    public void theEmployerPassesOneAndRejectsAnotherAndTheWorkerSeesBoth() {
        // newWorker's result is used as the worker's name at index 0 and his token at index 1.
        String[] worker = newWorker();
        String passed = runningTask("关注公众号并截图"), rejected = runningTask("转发微博");
        takeAndSubmit(worker[1], passed, "已关注");
        takeAndSubmit(worker[1], rejected, "已转发");
        loginAs("employer01", "123456");

        TaskDetailActivity one = detail(passed);
        // Waiting for a positive count makes the decrement checked below start from a loaded
        // value.
        waitFor("pending count", () -> pendingCount(one) > 0);
        int pending = pendingCount(one);
        judge(one, worker[0], R.id.tv_check_pass);
        // Passing asks for a confirmation dialog, and btn_pos confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor("passed", () -> "评标成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pending - 1, pendingCount(one));
        // The row now shows the reward paid.
        row((RecyclerView) one.findViewById(R.id.recyclerView_boss_submit),
                v -> visibleTexts(v).contains(worker[0]) && visibleTexts(v).contains("用户0.50元"));

        TaskDetailActivity two = detail(rejected);
        judge(two, worker[0], R.id.tv_check_nopass);
        // Rejecting opens an AlertDialog whose custom view is the reason's EditText.
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(reason).getView()).setText("截图不清晰");
        int toasts = ShadowToast.shownToastCount();  // the pass's "评标成功" is still the latest
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rejection also toasts 评标成功, so only a toast count above the one taken before the
        // click shows that a new toast appeared.
        waitFor("rejected", () -> ShadowToast.shownToastCount() > toasts && "评标成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server paid the worker and told him about both.
        JsonObject user = post("user/userinfo", worker[1]).getAsJsonObject("data");
        // 0.50 matches the 用户0.50元 on the passed row; the rejected submission adds nothing to the
        // bonus.
        assertEquals("0.50", user.get("bonus").getAsString());
        JsonObject ledger = post("water/bonuslist", worker[1], "page", "1").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(passed, ledger.get("pid").getAsString());
        List<String> titles = new ArrayList<>();
        for (JsonElement m : post("message/messagelist", worker[1], "state", "1", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            titles.add(m.getAsJsonObject().get("title").getAsString());
        }
        // The titles go into the failure message so a missing notice can be seen.
        assertTrue(titles.toString(), titles.contains("您的投稿已通过") && titles.contains("您的投稿未通过"));

        // The worker, from his own view of the task, opens his orders by the floating button.
        loginAs(worker[0], "123456");
        TaskDetailActivity mine = detail(passed);
        settle(600);
        // The floating button opens his orders; the settle above keeps this tap past the throttle.
        mine.findViewById(R.id.fl_task_suspended).performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(HaveTaskListActivity.class.getName(), started.getComponent().getClassName());
        HaveTaskListActivity orders = Robolectric.buildActivity(HaveTaskListActivity.class, started).setup().get();
        // The orders screen hosts a nav graph; HaveTaskFragment sits inside the NavHostFragment.
        NavHostFragment host = (NavHostFragment) orders.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        HaveTaskFragment have = child(host, HaveTaskFragment.class, null);
        SlidingTabLayout tabs = have.getView().findViewById(R.id.tabLayout);
        // Tab index 3 brings in the list tagged "1", the finished orders, and tab 2 below brings
        // in "2", the refused ones.
        tapTab(tabs, 3);
        View done = row(child(have, HaveTaskListFragment.class, "1"), v -> visibleTexts(v).contains("关注公众号并截图"));
        assertTrue(visibleTexts(done).stream().anyMatch(t -> t.startsWith("完成时间：")));
        tapTab(tabs, 2);
        View refused = row(child(have, HaveTaskListFragment.class, "2"), v -> visibleTexts(v).contains("转发微博"));
        assertTrue(visibleTexts(refused).toString(), visibleTexts(refused).contains("拒绝原因：截图不清晰"));
        // A refused order keeps its edit button VISIBLE, unlike a finished one.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_task_edit).getVisibility());
    }
}
