/*
 * Robolectric tests of the hall's edge cases: a task whose last place goes to someone else before
 * the tap, the review-mode config hiding the type tabs, a blank or unmatched search word, and the
 * employer and detail screens opened without an id. Each test first routes requests to the stub
 * server and zeroes ClickUtils' last-tap time, so a tap is not swallowed by the click guard's
 * memory of an earlier test. Users and tasks are made through the server's own endpoints by
 * HallSteps, so each test works on data that no other test touches.
 */
package com.draveno.tuiguangyi.hall;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.hall.HallSteps.data;
import static com.draveno.tuiguangyi.hall.HallSteps.home;
import static com.draveno.tuiguangyi.hall.HallSteps.launchMain;
import static com.draveno.tuiguangyi.hall.HallSteps.newUser;
import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.hall.HallSteps.openDetail;
import static com.draveno.tuiguangyi.hall.HallSteps.shownNames;
import static com.draveno.tuiguangyi.hall.HallSteps.tap;
import static com.draveno.tuiguangyi.hall.HallSteps.useToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.AppConfigBean;
import com.draveno.tuiguangyi.ui.activity.home.SearchActivity;
import com.draveno.tuiguangyi.ui.activity.task.EmployerTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.fragment.main.HomeFragment;
import com.draveno.tuiguangyi.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the hall, search, detail and employer page rest on. */
@RunWith(RobolectricTestRunner.class)
public class HallRulesTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        HallSteps.resetTapClock();
    }

    @Test
    public void aTaskWithNoPlacesLeftIsRefusedWithTheCodesMessageAndShownAsTakenUp() {
        // Logging in with state "1" as employer01 gives the token that welfare/addTask is sent
        // with.
        String employer = data("login/login", null, "state", "1", "username", "employer01", "password", "123456")
                .get("token").getAsString();
        // The nanoTime remainder adds at most five digits, so a rerun against the same server
        // publishes a task under a new name.
        String name = "只有一个名额的任务" + System.nanoTime() % 100000;
        // mnum "1" asks for a single place; the detail check below expects its remaining count to
        // read 1.
        String id = data("welfare/addTask", employer, "taskid", "", "name", name, "tid", "5", "mnum", "1", "wprice", "0.5",
                "cid", "7", "completion_time", "1h", "audit_cycle", "24h", "step", "1", "audit", "提交截图",
                "auditimgs", "", "customType", "", "customValue", "", "desc1", "按说明完成", "descimg1", "").get("id").getAsString();
        // Polls taskinfo until the task reports status "1", so the detail is not opened before the
        // task passes review.
        waitFor("task passes review", () -> "1".equals(post("task/taskinfo", null, "id", id).get("status").getAsString()));

        // The viewer is a freshly registered user, not the employer, so the app sees one place
        // left.
        useToken(newUser());
        TaskDetailActivity detail = openDetail(id);
        TextView get = detail.findViewById(R.id.tv_task_get);
        waitFor("one place", () -> "抢任务 (剩余数量:1)".equals(get.getText().toString()));
        // Someone else takes the last place meanwhile: the server refuses, the screen shows why.
        ok(post("contribute/tasklatercontribute", newUser(), "task_id", id));
        tap(detail.findViewById(R.id.ll_task_get));
        waitFor("refusal shown", () -> "此任务投稿名额已满".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Reopening loads the task again; with no places left the bottom status shows the taken-up
        // text and the uncommitted bar stays GONE.
        TaskDetailActivity again = openDetail(id);
        TextView status = again.findViewById(R.id.tv_task_bottom_status);
        waitFor("taken up", () -> "任务已抢完".equals(status.getText().toString()));
        assertEquals(View.GONE, again.findViewById(R.id.ll_task_uncommit).getVisibility());
    }

    @Test
    public void reviewModeHidesTheTypeTabsAndTheBadgeNeedsALogin() {
        HomeFragment home = home(launchMain());
        View types = home.getView().findViewById(R.id.scrollView_type);
        assertEquals(View.VISIBLE, types.getVisibility());
        AppConfigBean review = new AppConfigBean();
        review.setShield_switch("1");
        // The config goes to the MainViewModel scoped to the home fragment's parent, which is the
        // instance home observes; settle(100) lets that observer run before the check.
        new ViewModelProvider(home.requireParentFragment()).get(MainViewModel.class).getConfigData().setValue(review);
        settle(100);
        assertEquals(View.GONE, types.getVisibility());

        // Logged out, the badge stays hidden and tapping it asks for a login.
        assertEquals(View.INVISIBLE, home.getView().findViewById(R.id.tv_suspended_num).getVisibility());
        tap(home.getView().findViewById(R.id.fl_suspended));
        // No token was stored in this test, so the tap ends on the login destination of home's nav
        // controller.
        assertEquals(R.id.loginFragment, androidx.navigation.fragment.NavHostFragment.findNavController(home)
                .getCurrentDestination().getId());
    }

    @Test
    public void searchIgnoresAnEmptyWordAndSaysWhenNothingMatches() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText word = search.findViewById(R.id.et_search_content);
        // A word of spaces alone; after the search action nothing is written to history, which the
        // empty default below confirms.
        word.setText("  ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(500);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("", app.getSharedPreferences("SearchActivity", Context.MODE_PRIVATE).getString("search_history_keyword", ""));

        word.setText("没有这样的任务");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.ll_empty);
        waitFor("nothing found", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(empty).contains(app.getString(R.string.no_search_task)));
        RecyclerView results = search.findViewById(R.id.recyclerView_search);
        assertTrue(shownNames(results).isEmpty());
        // History is one string in which each word is followed by ">>>>>"; after one search it is
        // exactly the word plus that suffix.
        assertEquals("没有这样的任务>>>>>", app.getSharedPreferences("SearchActivity", Context.MODE_PRIVATE)
                .getString("search_history_keyword", ""));
    }

    @Test
    public void theEmployerPageAndTheDetailCloseWithoutAnIdAndAnUnknownEmployerShowsNoTasks() {
        // Without a user_id extra the page finishes at once and toasts the employer-error message.
        EmployerTaskActivity page = Robolectric.buildActivity(EmployerTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmployerTaskActivity.class)).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("雇主信息异常", String.valueOf(ShadowToast.getTextOfLatestToast()));

        EmployerTaskActivity unknown = Robolectric.buildActivity(EmployerTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmployerTaskActivity.class).putExtra("user_id", "987654")).setup().get();
        waitFor("empty page", () -> unknown.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The employer header is back in place of its skeleton.
        assertTrue(unknown.findViewById(R.id.ll_user_task) != null);
        assertEquals("雇主信息异常", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(!unknown.isFinishing());

        // Without a task_id extra the detail finishes at once and toasts its own message.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)).setup().get();
        assertTrue(detail.isFinishing());
        assertEquals("无此任务", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
