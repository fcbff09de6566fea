/*
 * Robolectric tests that drive the hall from the home tab through search, the task detail, taking
 * a task and the employer page, each comparing what a screen shows with what the stub server
 * returns for the same request through HallSteps. MainActivity is launched and HomeFragment is
 * found inside the nav host to reach the list and tabs. A tap that starts an activity only records
 * its intent on the shadow, so each test reads that intent and builds the next screen from it,
 * which carries the extras across. Each test resets the tap clock first so the shared fast-click
 * guard lets its taps through.
 */
package com.draveno.tuiguangyi.hall;

import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.hall.HallSteps.allServerNames;
import static com.draveno.tuiguangyi.hall.HallSteps.data;
import static com.draveno.tuiguangyi.hall.HallSteps.home;
import static com.draveno.tuiguangyi.hall.HallSteps.launchMain;
import static com.draveno.tuiguangyi.hall.HallSteps.newUser;
import static com.draveno.tuiguangyi.hall.HallSteps.openDetail;
import static com.draveno.tuiguangyi.hall.HallSteps.row;
import static com.draveno.tuiguangyi.hall.HallSteps.serverNames;
import static com.draveno.tuiguangyi.hall.HallSteps.shownNames;
import static com.draveno.tuiguangyi.hall.HallSteps.tap;
import static com.draveno.tuiguangyi.hall.HallSteps.tapTab;
import static com.draveno.tuiguangyi.hall.HallSteps.taskId;
import static com.draveno.tuiguangyi.hall.HallSteps.useToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.home.SearchActivity;
import com.draveno.tuiguangyi.ui.activity.task.EmployerTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.fragment.main.HomeFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J5-J8 and J17: the hall on the home tab, search, the task detail, taking a task, the employer page. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        HallSteps.resetTapClock();
    }

    @Test
    public void theHallListsTheServersTasksAndPagesUntilAnEmptyPage() {
        HomeFragment home = home(launchMain());
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refresh_view);
        List<String> all = allServerNames();
        // Pages hold 20 rows: the first page shown must equal the first 20 server names, or all of
        // them when there are fewer.
        waitFor("first page", () -> shownNames(list).equals(all.subList(0, Math.min(20, all.size()))));
        // Each load-more appends the next page; the empty page after the last ends the paging.
        for (int pages = 0; pages <= all.size() / 20; pages++) {
            refresh.autoLoadMore();
            settle(1500);
        }
        assertEquals(all, shownNames(list));
        // getPage holds the next page to ask for; with 45 tasks, after pages 1 to 4 it is 5, which
        // is 45/20 + 3.
        assertEquals(all.size() / 20 + 3, home.mViewModel.getPage());
        refresh.autoLoadMore();
        settle(1500);
        // Once the empty page has come back, a further load-more sends no request, so the counter
        // does not move.
        assertEquals("no request after the empty page", all.size() / 20 + 3, home.mViewModel.getPage());
        // Pull to refresh starts again from page 1.
        refresh.autoRefresh();
        // A refresh asks for page 1 again, leaving the counter at 2.
        waitFor("reloaded page 1", () -> home.mViewModel.getPage() == 2);
    }

    @Test
    public void aTypeTabAndASortTabChangeTheList() {
        HomeFragment home = home(launchMain());
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        CommonTabLayout types = home.getView().findViewById(R.id.tab_layout_type);
        CommonTabLayout sorts = home.getView().findViewById(R.id.tab_layout_sort);
        // The six tabs come from welfare/taskTypeList; tab 0 is the all-types tab, and tab 3 is
        // compared with type_id "3".
        waitFor("type tabs from welfare/taskTypeList", () -> types.getTabCount() == 6);
        assertEquals("全部", types.getTitleView(0).getText().toString());
        assertEquals("微信任务", types.getTitleView(3).getText().toString());
        tapTab(types, 3);
        // After tab 3 the list must equal server page 1 for type_id "3" with sort "0".
        waitFor("WeChat tasks", () -> shownNames(list).equals(serverNames("3", "", "0", 1)));
        assertTrue(shownNames(list).contains("关注公众号并截图"));
        // Going back to tab 0 first means the sort tab's list is compared with type "0"; sort tab
        // 1 corresponds to sort "1".
        tapTab(types, 0);
        tapTab(sorts, 1);
        assertEquals("高价", sorts.getTitleView(1).getText().toString());
        waitFor("highest price first", () -> shownNames(list).equals(serverNames("0", "", "1", 1)));
    }

    @Test
    public void searchByAWordFindsTheMatchingTaskAndKeepsTheWord() {
        MainActivity main = launchMain();
        tap(home(main).getView().findViewById(R.id.tv_home_search));
        // The search bar's tap only records the intent, so the search screen is built from that
        // intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText word = search.findViewById(R.id.et_search_content);
        word.setText("微博");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recyclerView_search);
        // The search asks the server with the word as name, an empty sort and page 1; here exactly
        // one task matches.
        waitFor("search results", () -> shownNames(results).equals(serverNames("0", "微博", "", 1)));
        assertEquals("[转发微博]", shownNames(results).toString());

        // The word is kept for the next search screen.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(visibleTexts(again.findViewById(R.id.labelsview_history)).contains("微博"));

        tap(row(results, "转发微博"));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // From search, the detail receives the task id under the "id" extra.
        assertEquals(taskId("转发微博"), detail.getStringExtra("id"));
    }

    @Test
    public void aRowOpensTheDetailWithTheTasksStepsAndReward() {
        MainActivity main = launchMain();
        RecyclerView list = home(main).getView().findViewById(R.id.recycler_view);
        tap(row(list, "短视频点赞评论"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), started.getComponent().getClassName());
        String id = taskId("短视频点赞评论");
        // taskinfo, fetched without a token, gives the reward the detail must show as the same
        // text.
        JsonObject task = data("task/taskinfo", null, "id", id);

        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, started).setup().get();
        TextView title = detail.findViewById(R.id.tv_title_text);
        // The title carries the task id once the task has loaded.
        waitFor("detail shown", () -> ("任务详情(ID:" + id + ")").equals(title.getText().toString()));
        List<String> texts = visibleTexts(detail.findViewById(R.id.recyclerView_step));
        assertTrue(texts.toString(), texts.contains("打开短视频应用搜索指定账号") && texts.contains("给最新作品点赞并评论"));
        assertEquals(task.get("reward").getAsString(), ((TextView) detail.findViewById(R.id.tv_task_bonus)).getText().toString());
        assertEquals("20分钟", ((TextView) detail.findViewById(R.id.tv_task_finish_time)).getText().toString());
    }

    @Test
    public void takingATaskNeedsALoginAndTurnsTheBottomBarToSubmit() {
        String id = taskId("下载APP注册体验");
        // The remaining places before any take; the count is read again after the logged-out tap
        // to show it did not change.
        int places = Integer.parseInt(data("task/taskinfo", null, "id", id).get("surplus_num").getAsString());
        TaskDetailActivity detail = openDetail(id);
        TextView get = detail.findViewById(R.id.tv_task_get);
        waitFor("take button", () -> ("抢任务 (剩余数量:" + places + ")").equals(get.getText().toString()));

        // Logged out, the tap takes nothing.
        tap(detail.findViewById(R.id.ll_task_get));
        settle(500);
        assertEquals(places, Integer.parseInt(data("task/taskinfo", null, "id", id).get("surplus_num").getAsString()));

        String token = newUser();
        // Storing the token logs in the detail that is already open, so the next tap takes the
        // task without reopening the screen.
        useToken(token);
        tap(detail.findViewById(R.id.ll_task_get));
        waitFor("submit button", () -> "立即提交".equals(get.getText().toString()));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(success.getWindow().getDecorView()).contains("成功抢到任务"));
        // The success dialog repeats the finish time shown on the detail inside its reminder
        // sentence.
        String finish = ((TextView) detail.findViewById(R.id.tv_task_finish_time)).getText().toString();
        assertTrue(finish, !finish.isEmpty() && visibleTexts(success.getWindow().getDecorView())
                .contains("请在" + finish + "内提交投稿，以免超时导致任务自动失败。"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_task_endtime)).getText().toString().startsWith("截止"));
        JsonObject task = data("task/taskinfo", token, "id", id);
        // Read with the new user's token, the submission status is "-1" and one fewer place
        // remains.
        assertEquals("-1", task.getAsJsonObject("submitBean").get("tstatus").getAsString());
        assertEquals(places - 1, Integer.parseInt(task.get("surplus_num").getAsString()));

        // The hall's "tasks in progress" badge counts it.
        TextView badge = home(launchMain()).getView().findViewById(R.id.tv_suspended_num);
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
    }

    @Test
    public void theDetailsEmployerNameOpensTheEmployersPage() {
        String id = taskId("填写问卷调查");
        TaskDetailActivity detail = openDetail(id);
        TextView name = detail.findViewById(R.id.tv_task_username);
        waitFor("employer shown", () -> "推广达人".equals(name.getText().toString()));
        tap(name);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(EmployerTaskActivity.class.getName(), started.getComponent().getClassName());
        // employerIndex for the uid in the started intent gives the count and task list the
        // employer page must match.
        JsonObject employer = data("contribute/employerIndex", null, "uid", started.getStringExtra("user_id"), "page", "1");

        EmployerTaskActivity page = Robolectric.buildActivity(EmployerTaskActivity.class, started).setup().get();
        TextView nickname = page.findViewById(R.id.tv_task_list_nickname);
        waitFor("employer page", () -> "推广达人".equals(nickname.getText().toString()));
        assertEquals("进行中任务(" + employer.get("count").getAsString() + ")",
                ((TextView) page.findViewById(R.id.tv_task_list_type)).getText().toString());
        RecyclerView tasks = page.findViewById(R.id.recyclerView_list);
        waitFor("employer's tasks", () -> shownNames(tasks).size() == employer.getAsJsonArray("taskList").size());
        assertTrue(shownNames(tasks).contains("填写问卷调查"));
    }
}
