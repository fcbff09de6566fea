/*
 * Runs the employer's published-task list under Robolectric against a stub server, reaching the
 * nested fragments of the main screen's task tab by class and tag. The test logs in, makes sure a
 * running task exists and finds its row with the "再来一单" button and a remaining time. It then
 * publishes a new task by a direct request and finds it on the review tab with its edit button
 * hidden. Finally it taps the running row and its button and follows each started intent, into the
 * detail and then into the release form filled from the task.
 */
package com.draveno.tuiguangyi.orders;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.orders.OrdersSteps.child;
import static com.draveno.tuiguangyi.orders.OrdersSteps.mainFragment;
import static com.draveno.tuiguangyi.orders.OrdersSteps.openTaskTab;
import static com.draveno.tuiguangyi.orders.OrdersSteps.publish;
import static com.draveno.tuiguangyi.orders.OrdersSteps.row;
import static com.draveno.tuiguangyi.AppTestSupport.runningTask;
import static com.draveno.tuiguangyi.orders.OrdersSteps.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.TaskDetailBean;
import com.draveno.tuiguangyi.ui.activity.task.TaskReleaseActivity;
import com.draveno.tuiguangyi.ui.fragment.main.TaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.ReleaseTaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.ReleaseTaskListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: the employer's published tasks, from the main screen's task tab ("我的发布"). */
@RunWith(RobolectricTestRunner.class)
public class PublishedTasksTest {

    @Before
    public void pointAtStubServer() throws Exception {
        OrdersSteps.prepare();
    }

    @Test
    public void tasksShowUnderTheirStateAndLeadToTheDetailAndToPublishingAgain() throws Exception {
        String token = loginAs("employer01", "123456");
        String running = runningTask("短视频点赞评论");
        MainActivity activity = openTaskTab();
        // The fragments nest as main fragment, then TaskFragment, then ReleaseTaskFragment; the
        // list fragments below are picked by tag, with "1" holding the running tasks and "0" the
        // ones under review, as the tab taps here use them.
        TaskFragment taskTab = child(mainFragment(activity), TaskFragment.class, null);
        ReleaseTaskFragment published = child(taskTab, ReleaseTaskFragment.class, null);
        SlidingTabLayout tabs = published.getView().findViewById(R.id.tabLayout);

        // The row is matched by its visible text rather than by position, so other tasks on the
        // server do not change which row is found.
        View row = row(child(published, ReleaseTaskListFragment.class, "1"), v -> visibleTexts(v).contains("短视频点赞评论"));
        TextView again = row.findViewById(R.id.tv_task_edit);
        assertEquals("再来一单", again.getText().toString());
        assertTrue(visibleTexts(row).stream().anyMatch(t -> t.startsWith("剩余时间：")));

        // A task published now waits for the platform's review.
        String name = "待审核任务" + System.nanoTime() % 100000;
        // publish goes to the server with the token, not through the screen, so the new row only
        // appears once the list behind tab index 2 loads.
        publish(token, name);
        tapTab(tabs, 2);
        View review = row(child(published, ReleaseTaskListFragment.class, "0"), v -> visibleTexts(v).contains(name));
        assertTrue(visibleTexts(review).contains("任务审核中，请耐心等待"));
        // The hidden edit button is INVISIBLE, not GONE, so the check must compare against exactly
        // that value.
        assertEquals(View.INVISIBLE, review.findViewById(R.id.tv_task_edit).getVisibility());

        // row and again were looked up before the tab switch and are still held directly, so the
        // clicks reach the running task's views.
        row.performClick();
        // getNextStartedActivity consumes the intent it returns, so the release intent polled
        // later is the one started after this.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrdersSteps.DETAIL, detail.getComponent().getClassName());
        assertEquals(running, detail.getStringExtra("task_id"));

        // "再来一单" loads the task and opens the release screen to publish it again.
        settle(600);
        again.performClick();
        Intent[] release = new Intent[1];
        // The one-element array lets the lambda hand the intent out; polling is needed because the
        // task is fetched before the release screen starts.
        waitFor("release screen", () -> (release[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrdersSteps.RELEASE, release[0].getComponent().getClassName());
        assertTrue(release[0].getBooleanExtra("isAgain", false));
        // The default of true makes a missing isEdit extra fail this check.
        assertTrue(!release[0].getBooleanExtra("isEdit", true));
        TaskDetailBean info = release[0].getParcelableExtra("task_info");
        assertEquals("短视频点赞评论", info.getName());
        // The form takes the task's price as it was published.
        TaskReleaseActivity form = Robolectric.buildActivity(TaskReleaseActivity.class, release[0]).setup().get();
        // The price is polled because the form fills its fields after it has been built.
        waitFor("price filled", () -> "0.3".equals(((TextView) form.findViewById(R.id.et_release_unit_price)).getText().toString()));
    }
}
