/*
 * Drives the task screens in Robolectric against the server that AppTestSupport points the app at,
 * setting up data with direct posts and then checking what the screens show or send. Each test
 * first reads or creates server state, such as an employer's published task or a newly registered
 * worker who takes or submits to it. It then builds the activity or fragment and polls with
 * waitFor until the expected text or server change appears. The helpers publishedTask, newWorker
 * and waitShown are shared by the tests, and pointAtStubServer runs before each one.
 */
package com.draveno.tuiguangyi.javamvp;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.register;
import static com.draveno.tuiguangyi.AppTestSupport.token;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.task.AllSubmitActivity;
import com.draveno.tuiguangyi.ui.activity.task.HaveTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.PublishedTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.ReleaseTaskActivity;
import com.draveno.tuiguangyi.ui.activity.task.ReleaseTaskNextActivity;
import com.draveno.tuiguangyi.ui.fragment.task.NewestTaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.TaskHallFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The Java MVP task screens: published tasks, their submissions with pass/reject, tasks taken, the two-step release. */
@RunWith(RobolectricTestRunner.class)
public class JavaTaskScreensTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
    }

    /** A fresh worker, registered with an SMS code; returns name and token. */
    private static String[] newWorker() {
        // register takes a prefix and returns an array whose first element is the new user name;
        // token(name) then supplies that user's token, giving the pair {name, token}.
        String name = register("t")[0];
        return new String[]{name, token(name)};
    }

    /** The employer's task in a state with the most places left, as the server lists them: {id, name}. */
    private static String[] publishedTask(String token, String status) {
        JsonObject best = null;
        // Only page 1 of the list is scanned, and the rows are read from data.list of the
        // response.
        for (JsonElement e : ok(post("task/releasetasklist", token, "status", status, "page", "1"))
                .getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject();
            // The comparison is strict, so on a tie the earlier row wins; for example, surplus_num
            // values 3, 5, 5 pick the second row.
            if (best == null || row.get("surplus_num").getAsInt() > best.get("surplus_num").getAsInt()) best = row;
        }
        // An empty list leaves best null, and this line then throws NullPointerException.
        return new String[]{best.get("id").getAsString(), best.get("name").getAsString()};
    }

    private static boolean shows(Activity activity, String text) {
        // Searches the whole decor view, so text in any part of the window counts, but each
        // collected string must equal the text exactly.
        return visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Waits until the screen shows the text; a failure names what it shows and its last message. */
    private static void waitShown(Activity activity, String text) {
        try {
            waitFor(text, () -> shows(activity, text));
        } catch (AssertionError e) {
            // Rewraps the waitFor timeout so the failure report also lists every visible text and
            // the latest toast.
            throw new AssertionError(e.getMessage() + "; shows " + visibleTexts(activity.getWindow().getDecorView())
                    + "; toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void publishedTasksShowTheRunningTasksOfTheEmployer() {
        // The screen is built with no extras, so the employer it lists comes from the login made
        // here; the returned token is used for the direct query.
        String token = loginAs("employer01", "123456");
        // The newest first, as the list shows them.
        String name = ok(post("task/releasetasklist", token, "status", "1", "page", "1")).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString();
        PublishedTaskActivity activity = Robolectric.buildActivity(PublishedTaskActivity.class).setup().get();
        // Only the first row's name is checked, and it passes as soon as that name appears
        // anywhere in the window.
        waitShown(activity, name);
    }

    @Test
    public void allSubmitListsTheWaitingSubmissionAndRejectsItWithAReason() {
        String employer = loginAs("employer01", "123456");
        // Picks the running task with the most places left, so the worker's take below is least
        // likely to meet a full task.
        String taskId = publishedTask(employer, "1")[0];
        String[] worker = newWorker();
        ok(post("contribute/tasklatercontribute", worker[1], "task_id", taskId));
        // The worker's unique name in desc makes this submission recognisable among rows left by
        // earlier runs.
        String desc = "截图已上传 " + worker[0];
        ok(post("contribute/taskcontribute", worker[1], "task_id", taskId, "desc", desc));

        // The screen learns which task to list through the "id" extra.
        AllSubmitActivity activity = Robolectric.buildActivity(AllSubmitActivity.class,
                new Intent().putExtra("id", taskId)).setup().get();
        waitShown(activity, desc);
        // The evaluate label must be shown as well as the submission itself.
        assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("评标"));

        // Keeps the last touchable with id s_bottom; if none is found, evaluate stays null and
        // performClick throws.
        View evaluate = null;
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.s_bottom) evaluate = v;
        }
        evaluate.performClick();
        // The tap opens a PopupWindow, fetched through the application shadow, whose content holds
        // tv_reject.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_reject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_msg)).setText("截图不清楚");
        // Lets 600 ms pass, beyond the 500 ms in which the app drops a second tap, so the confirm
        // click is not ignored.
        settle(600);
        dialog.findViewById(R.id.btn_pos).performClick();
        // Success is read from the server rather than the screen: the test expects the rejected
        // submission to be listed under status 2 for this task.
        waitFor("the rejection on the server", () -> {
            for (JsonElement row : post("contribute/taskcontributelist", employer, "task_id", taskId, "status", "2", "page", "1")
                    .getAsJsonObject("data").getAsJsonArray("list")) {
                if (desc.equals(row.getAsJsonObject().get("desc").getAsString())) return true;
            }
            return false;
        });
    }

    @Test
    public void haveTaskShowsTheTakenTasksByState() {
        // Gets the employer token from a direct login post; the worker's loginAs below is the last
        // login before the screen is built.
        String employer = AppTestSupport.post("login/login", null, "state", "1", "username", "employer01", "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
        String[] task = publishedTask(employer, "1");
        String[] worker = newWorker();
        // The worker takes the task but does not submit to it.
        ok(post("contribute/tasklatercontribute", worker[1], "task_id", task[0]));
        loginAs(worker[0], "123456");
        HaveTaskActivity activity = Robolectric.buildActivity(HaveTaskActivity.class).setup().get();
        // The first tab: tasks taken and not yet submitted.
        waitShown(activity, task[1]);
    }

    @Test
    public void theTaskHallAndTheNewestTasksPagesShowTheHallsRunningTasks() {
        // The names come from page 1 of the hall list, fetched with no token.
        List<String> names = new ArrayList<>();
        for (JsonElement row : ok(post("welfare/taskList", null, "page", "1")).getAsJsonObject("data").getAsJsonArray("list")) {
            names.add(row.getAsJsonObject().get("name").getAsString());
        }
        // The newest-tasks page holds a NewestTaskItemFragment per task type.
        for (androidx.fragment.app.Fragment page : new androidx.fragment.app.Fragment[]{new TaskHallFragment(), new NewestTaskFragment()}) {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // Each page gets a fresh host and is added to android.R.id.content with commitNow, so
            // it is attached and its views exist before settle.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            settle(300);
            // Passes as soon as any visible text equals any listed name, so each page only needs
            // to show one task from that first page.
            waitFor("a running task", () -> visibleTexts(host.getWindow().getDecorView()).stream().anyMatch(names::contains));
        }
    }

    @Test
    public void releaseInTwoStepsPublishesTheTask() {
        String token = loginAs("employer01", "123456");
        // The data part of taskTypeList is stored as JSON text under cache_task_type before the
        // first step is built.
        MmkvCache.INSTANCE.put("cache_task_type", ok(post("welfare/taskTypeList", token)).get("data").toString());
        // Step one: the form opens with the cached task types.
        ReleaseTaskActivity first = Robolectric.buildActivity(ReleaseTaskActivity.class).setup().get();
        settle(300);
        // Only asserts that step one did not finish itself; its fields are left empty, because
        // step two is built directly from an intent.
        assertFalse(first.isFinishing());

        // Step two: count, price and periods, then release.
        String title = "Java发布 " + new Random().nextInt(1_000_000);
        // The extras carry what step one would pass on, including a count of 2 and a unit price of
        // 0.5, with an empty image entry for the one step description.
        Intent intent = new Intent()
                .putExtra("title", title).putExtra("tid", "5").putExtra("step", "1").putExtra("audit", "提交截图")
                .putExtra("auditimgs", "")
                .putStringArrayListExtra("descList", new ArrayList<>(Arrays.asList("打开应用并截图")))
                .putStringArrayListExtra("descimgList", new ArrayList<>(Arrays.asList("")))
                .putExtra("period_id", "24h").putExtra("time_id", "1h").putExtra("taskcycle_id", "7")
                .putExtra("submitNum", "2").putExtra("unitPrice", "0.5");
        ReleaseTaskNextActivity next = Robolectric.buildActivity(ReleaseTaskNextActivity.class, intent).setup().get();
        settle(300);
        // period_id 24h shown as its label proves the intent's extras reached the screen.
        assertTrue(visibleTexts(next.getWindow().getDecorView()).contains("24小时"));
        // A digit typed before the point of the one-decimal price stays; a cleared count zeroes the total.
        EditText count = next.findViewById(R.id.et_submit_num), price = next.findViewById(R.id.et_unit_price);
        price.getText().insert(0, "1");
        // 0.5 becomes 10.5: the new digit sits before the point, so the one-decimal limit leaves
        // it.
        assertEquals("10.5", price.getText().toString());
        count.setText("");
        // With the count empty, the total is shown at two decimals as ¥0.00.
        assertEquals("¥0.00", ((TextView) next.findViewById(R.id.tv_total_price)).getText().toString());
        // Price and count are set back to the intent's values, so the release posts 2 places at
        // 0.5.
        price.setText("0.5");
        count.setText("2");
        next.findViewById(R.id.tv_release).performClick();
        settle(600);
        // The release raises a confirmation dialog, and btn_pos confirms it once 600 ms have
        // passed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor("the published-tasks screen", () -> next.isFinishing());
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(PublishedTaskActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail, so the screen must ask for page 2
        // explicitly.
        assertEquals(2, started.getIntExtra("current_item", 0));
        boolean found = false;
        // The new task is searched for in the status 0 list, not among the status 1 tasks used
        // above.
        for (JsonElement row : ok(post("task/releasetasklist", token, "status", "0", "page", "1"))
                .getAsJsonObject("data").getAsJsonArray("list")) {
            // Using |= lets every row of page 1 be checked, and only page 1 is checked.
            found |= title.equals(row.getAsJsonObject().get("name").getAsString());
        }
        assertTrue(title + " published", found);
    }
}
