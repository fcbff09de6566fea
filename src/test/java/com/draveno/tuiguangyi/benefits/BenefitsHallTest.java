/*
 * Drives the benefits hall against the local test server and checks both the screen and the
 * server's own figures. Each test makes fresh accounts through Users and opens the hall with
 * openHall. Every tap goes through Users.tap so the app's shared fast-click guard lets it through,
 * and waitFor then polls until the screen shows the server's answer. The row helper finds a list
 * row by its title, and confirm accepts the latest confirmation dialog.
 */
package com.draveno.tuiguangyi.benefits;

import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.benefits.Users.data;
import static com.draveno.tuiguangyi.benefits.Users.newUser;
import static com.draveno.tuiguangyi.benefits.Users.openHall;
import static com.draveno.tuiguangyi.benefits.Users.register;
import static com.draveno.tuiguangyi.benefits.Users.tap;
import static com.draveno.tuiguangyi.benefits.Users.waitForRows;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.benefitshall.BenefitsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitsHallTest {

    /**
     * The app-wide click time is set back to zero because the clock starts over in each test, and
     * an old value could make the first taps look too fast.
     */
    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        Users.resetClicks();
    }

    /**
     * Throws a NullPointerException if root has no view with that id, and a ClassCastException if
     * that view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list whose text at titleId is title. */
    private static View row(View root, int listId, int titleId, String title) {
        // The clock moves first so the list lays out its latest rows. Only rows attached as
        // children are searched, so a row scrolled out of view is reported missing, and the first
        // match wins.
        settle(100);
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(titleId)).getText().toString())) return row;
        }
        throw new AssertionError(title + " not in the list");
    }

    /**
     * Accepts whichever dialog was shown last; tap waits out the click guard first, so this works
     * right after the tap that opened it.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_pos));
    }

    @Test
    public void theUserSignsInForTheDayAndTheSecondTryIsRefused() {
        String token = newUser("");
        View hall = openHall();
        // The sign-in grid holds seven days, and the server's answer is on screen only once all
        // seven are there.
        waitFor("the sign-in days", () -> ((RecyclerView) hall.findViewById(R.id.rv_sign)).getAdapter().getItemCount() == 7);
        assertEquals("已连续签到0天", text(hall, R.id.tv_sign_days));
        assertEquals("立即签到", text(hall, R.id.tv_sign));

        tap(hall.findViewById(R.id.tv_sign));
        waitFor("signed in", () -> "今日已签到".equals(text(hall, R.id.tv_sign)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(hall, R.id.tv_benefits_points));
        assertEquals("已连续签到1天", text(hall, R.id.tv_sign_days));

        tap(hall.findViewById(R.id.tv_sign));
        waitFor("second try refused", () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        // Read from the server: the refused second try left the points at the 5 from the first
        // sign-in.
        assertEquals(5, data("marketing/signIndex", token).get("points").getAsInt());
    }

    @Test
    public void newbieTaskRewardsAndExchangesMoveThePointsAndTheLedgerListsThem() {
        String inviter = newUser("");
        String code = data("marketing/getInvitedLink", inviter).get("code").getAsString();
        register(code);
        register(code);
        // The hall loads whichever account's token is cached, so the inviter's token is put there
        // before it opens.
        MmkvCache.INSTANCE.put("token", inviter);
        View hall = openHall();
        // Two invitations at 50 points each, matching the two +50 ledger entries checked at the
        // end.
        waitFor("points from two invitations", () -> "100".equals(text(hall, R.id.tv_benefits_points)));

        // A registered user has a phone bound: that newbie task waits to be claimed, the others are still to do.
        View phoneTask = row(hall, R.id.rv_newhand_task, R.id.tv_task_title, "绑定手机");
        assertEquals("待领取", text(phoneTask, R.id.tv_task_status));
        assertEquals("去完成", text(row(hall, R.id.rv_newhand_task, R.id.tv_task_title, "发布首个任务"), R.id.tv_task_status));
        tap(phoneTask.findViewById(R.id.tv_task_status));
        waitFor("newbie reward", () -> "120".equals(text(hall, R.id.tv_benefits_points)));
        assertEquals("已完成", text(row(hall, R.id.rv_newhand_task, R.id.tv_task_title, "绑定手机"), R.id.tv_task_status));

        // 400 points are more than the user has: refused, nothing spent.
        tap(row(hall, R.id.rv_exchange, R.id.tv_exchange_name, "5众包币").findViewById(R.id.tv_exchange));
        // This exchange costs 400 and the user holds 120, so the server refuses it and the 120
        // carries into the next exchange.
        confirm();
        waitFor("exchange refused", () -> "福利点不足".equals(ShadowToast.getTextOfLatestToast()));
        tap(row(hall, R.id.rv_exchange, R.id.tv_exchange_name, "1元余额").findViewById(R.id.tv_exchange));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认花费100福利点兑换1元余额吗？"));
        confirm();
        // The 120 comes from the 100 for the invitations plus 20 for the phone task; minus the
        // 100-point price, it leaves 20.
        waitFor("exchanged", () -> "20".equals(text(hall, R.id.tv_benefits_points)));
        assertEquals("1.00", data("user/userinfo", inviter).get("bonus").getAsString());

        tap(hall.findViewById(R.id.tv_benefits_detail));
        // Other screens may have been started earlier, so started intents are taken off one by one
        // until the ledger's is found; null means it never started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !BenefitsListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("the points ledger is opened", next != null);
        BenefitsListActivity ledger = Robolectric.buildActivity(BenefitsListActivity.class, next).setup().get();
        // The four entries are the exchange, the newbie reward and the two invitations.
        waitForRows("ledger rows", ledger.findViewById(R.id.recyclerView_moneydetail), 4);
        List<String> rows = visibleTexts(ledger.findViewById(R.id.recyclerView_moneydetail));
        assertEquals("兑换1元余额", rows.get(0));
        assertTrue(rows.toString(), rows.contains("-100") && rows.contains("新手任务：绑定手机") && rows.contains("+20")
                && rows.contains("邀请好友注册") && rows.contains("+50"));
    }
}
