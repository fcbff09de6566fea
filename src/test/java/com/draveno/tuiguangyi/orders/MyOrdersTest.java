/*
 * Checks the worker's order pages under the main screen's task tab. A taken task appears as a
 * to-do with a badge of 1. Once submitted it moves under pending review, where the row hides its
 * edit action and the badge moves too. Tapping a row starts the task detail with the task's id.
 * Each page is found through OrdersSteps.child by its list type argument, because the pages load
 * lazily after their tab is shown.
 */
package com.draveno.tuiguangyi.orders;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.orders.OrdersSteps.child;
import static com.draveno.tuiguangyi.orders.OrdersSteps.mainFragment;
import static com.draveno.tuiguangyi.orders.OrdersSteps.newWorker;
import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.orders.OrdersSteps.openTaskTab;
import static com.draveno.tuiguangyi.orders.OrdersSteps.row;
import static com.draveno.tuiguangyi.AppTestSupport.runningTask;
import static com.draveno.tuiguangyi.orders.OrdersSteps.takeAndSubmit;
import static com.draveno.tuiguangyi.orders.OrdersSteps.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.fragment.main.TaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskFragment;
import com.draveno.tuiguangyi.ui.fragment.task.HaveTaskListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: the worker's orders, from the main screen's task tab ("我的接单"). */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * prepare points the app at the stub server and clears the click guard's timestamp.
     */
    @Before
    public void pointAtStubServer() throws Exception {
        OrdersSteps.prepare();
    }

    @Test
    public void aTakenTaskIsUnderToDoAndOnceSubmittedUnderPendingReview() throws Exception {
        String[] worker = newWorker();
        // runningTask returns the id of a task that is open for taking under the given name.
        String task = runningTask("关注公众号并截图");
        // Passing a null desc only takes the task, so no submission exists yet.
        takeAndSubmit(worker[1], task, null);
        loginAs(worker[0], "123456");

        MainActivity activity = openTaskTab();
        TaskFragment taskTab = child(mainFragment(activity), TaskFragment.class, null);
        // Index 1 of the task tab's tab layout shows the worker's orders page.
        tapTab(taskTab.getView().findViewById(R.id.tablayout_task), 1);
        HaveTaskFragment orders = child(taskTab, HaveTaskFragment.class, null);
        SlidingTabLayout tabs = orders.getView().findViewById(R.id.tabLayout);
        assertEquals("待做任务", tabs.getTitleView(0).getText().toString());
        // The badge counts what the server holds for this user: one task to do.
        waitFor("to-do badge", () -> tabs.getMsgView(0).getVisibility() == View.VISIBLE
                && "1".equals(tabs.getMsgView(0).getText().toString()));

        // The list page whose type argument is -1 holds the to-do rows. Pending review is 0.
        View toDo = row(child(orders, HaveTaskListFragment.class, "-1"), v -> visibleTexts(v).contains("关注公众号并截图"));
        assertTrue(visibleTexts(toDo).toString(), visibleTexts(toDo).stream().anyMatch(t -> t.startsWith("投稿截止时间：")));

        // The submission goes straight to the server rather than through the submit screen.
        ok(AppTestSupport.post("contribute/taskcontribute", worker[1], "task_id", task, "desc", "已关注，截图见附件"));
        tapTab(tabs, 1);
        View pending = row(child(orders, HaveTaskListFragment.class, "0"), v -> visibleTexts(v).contains("关注公众号并截图"));
        assertTrue(visibleTexts(pending).toString(), visibleTexts(pending).stream().anyMatch(t -> t.endsWith(" 前审核完成")));
        // Loading that list asks for the counts again: the badges move without leaving the page.
        waitFor("pending badge", () -> tabs.getMsgView(1).getVisibility() == View.VISIBLE
                && "1".equals(tabs.getMsgView(1).getText().toString()));
        // A row under review hides its edit action.
        assertEquals(View.GONE, pending.findViewById(R.id.tv_task_edit).getVisibility());

        // A row opens the task's detail with its id.
        pending.performClick();
        // The started Intent is read straight from the activity's shadow.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrdersSteps.DETAIL, detail.getComponent().getClassName());
        assertEquals(task, detail.getStringExtra("task_id"));
    }
}
