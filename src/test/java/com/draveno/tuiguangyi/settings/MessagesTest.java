/*
 * Robolectric tests of the message centre opened from the bell on the user tab. Each test first
 * makes a message on the stub server through direct post calls, either a reviewed submission or a
 * rejected task. It then opens the centre with openRow, which turns the ViewPager through showPage
 * and waits for a row with the wanted title. Tapping the row's action is checked through the
 * intent recorded for the next screen. showPage finds a page by the one-based type argument of its
 * MessageListFragment.
 */
package com.draveno.tuiguangyi.settings;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.settings.Screens.newUser;
import static com.draveno.tuiguangyi.settings.Screens.shown;
import static com.draveno.tuiguangyi.settings.Screens.started;
import static com.draveno.tuiguangyi.settings.Screens.tap;
import static com.draveno.tuiguangyi.settings.Screens.token;
import static com.draveno.tuiguangyi.settings.Screens.unique;
import static com.draveno.tuiguangyi.settings.Screens.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.TaskDetailBean;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.fragment.message.MessageListFragment;
import com.draveno.tuiguangyi.ui.fragment.user.MessageFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void pointAtStubServer() {
        AppTestSupport.useStubServer();
    }

    /** Opens the bell's message centre on the given page and returns the newest row with this title. */
    private static View openRow(MainActivity activity, int page, String title) {
        tap(activity, R.id.fl_title_right);
        waitFor("message centre", () -> shown(activity) instanceof MessageFragment);
        // Pauses before turning pages so the centre's child fragments can be created.
        settle(400);
        RecyclerView rows = showPage(activity, page).findViewById(R.id.recyclerview);
        // A one-element array lets the waiting lambda store the row it finds.
        View[] row = new View[1];
        waitFor("message row " + title, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View v = rows.getChildAt(i);
                // Only the first matching child is kept, and only rows currently laid out in the
                // RecyclerView are seen.
                if (row[0] == null && visibleTexts(v).contains(title)) row[0] = v;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Turns the open message centre to the given page and returns that page's view. */
    private static View showPage(MainActivity activity, int page) {
        // The cast needs the message centre to be the shown fragment, so showPage works only after
        // openRow's wait or while the centre stays open.
        MessageFragment centre = (MessageFragment) shown(activity);
        ((ViewPager) activity.findViewById(R.id.viewpager_message)).setCurrentItem(page);
        View[] found = new View[1];
        waitFor("page " + page, () -> {
            for (Fragment f : centre.getChildFragmentManager().getFragments()) {
                if (f instanceof MessageListFragment && f.getView() != null
                        && String.valueOf(page + 1).equals(f.requireArguments().getString("type"))) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aMessageWrittenByAReviewShowsInItsPageAndOpensTheTask() {
        String worker = unique("msg");
        newUser(worker);
        String workerToken = token(worker), employerToken = token("employer01");
        // Takes the id of the first task the task list returns, and the worker then sends the two
        // contribute calls for it.
        String taskId = post("welfare/taskList", null, "name", "", "page", "1", "sort", "0")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        post("contribute/tasklatercontribute", workerToken, "task_id", taskId);
        post("contribute/taskcontribute", workerToken, "task_id", taskId, "desc", "已完成", "cloud", "", "image", "");
        // The employer lists the task's submissions with status 0 and sets status 1 on the one
        // whose nickname is the worker; the message checked below is expected from that change.
        for (JsonElement e : post("contribute/taskcontributelist", employerToken, "task_id", taskId, "status", "0", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (worker.equals(e.getAsJsonObject().get("nickname").getAsString())) {
                post("contribute/taskcontributedit", employerToken, "id", e.getAsJsonObject().get("id").getAsString(),
                        "status", "1", "massage", "");
            }
        }

        MainActivity activity = userTab(worker);
        // The badge on the bell must show before the centre is opened.
        waitFor("bell badge", () -> activity.findViewById(R.id.iv_title_badge).getVisibility() == View.VISIBLE);
        View row = openRow(activity, 0, "您的投稿已通过");
        assertTrue(visibleTexts(row).contains("去查看"));
        // Listing the page marked it read: the badges follow the server's counts.
        assertEquals("0", post("message/messagenumber", workerToken).getAsJsonObject("data").get("contribute_num").getAsString());

        tap(row.findViewById(R.id.ll_msg_tocheck));
        Intent detail = started(activity, "com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity");
        assertNotNull("task detail opened", detail);
        assertEquals(taskId, detail.getStringExtra("task_id"));

        // The login expires before the notices page loads: its placeholder rows give way to the empty page.
        MmkvCache.INSTANCE.put("token", "expired");
        View notices = showPage(activity, 2);
        waitFor("empty notices", () -> notices.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRejectedTaskMessageOpensTheReleaseScreenToEditIt() {
        String employerToken = token("employer01");
        JsonObject data = post("welfare/addTask", employerToken, "taskid", "", "name", "诈骗测试任务", "tid", "3", "mnum", "10",
                "wprice", "0.5", "cid", "7", "completion_time", "1h", "audit_cycle", "24h", "step", "1", "desc1", "截图",
                "audit", "提交截图", "customType", "0", "customValue", "");
        // The failure message shows the whole response if the server did not answer status 1.
        assertEquals(data.toString(), "1", data.get("status").getAsString());
        String[] taskId = new String[1];
        // Polls the employer's release list with status -1 until the new task shows up there and
        // takes its id, pausing 500 ms between tries.
        waitFor("platform review", () -> {
            for (JsonElement e : post("task/releasetasklist", employerToken, "status", "-1", "page", "1")
                    .getAsJsonObject("data").getAsJsonArray("list")) {
                if ("诈骗测试任务".equals(e.getAsJsonObject().get("name").getAsString())) taskId[0] = e.getAsJsonObject().get("id").getAsString();
            }
            if (taskId[0] == null) settle(500);
            return taskId[0] != null;
        });

        MainActivity activity = userTab("employer01");
        // The rejection message is on page 1, the second tab.
        View row = openRow(activity, 1, "您发布的任务审核未通过");
        assertTrue(visibleTexts(row).contains("重新发布"));
        tap(row.findViewById(R.id.ll_msg_tocheck));
        Intent[] release = new Intent[1];
        waitFor("release screen", () -> (release[0] = started(activity, "com.draveno.tuiguangyi.ui.activity.task.TaskReleaseActivity")) != null);
        // The release screen is started in edit mode from a message, with the task carried as a
        // TaskDetailBean extra.
        assertTrue(release[0].getBooleanExtra("isEdit", false));
        assertTrue(release[0].getBooleanExtra("is_from_message", false));
        TaskDetailBean task = release[0].getParcelableExtra("task_info");
        assertEquals("诈骗测试任务", task.getName());
    }
}
