/*
 * Checks the red-packet page's list of the day's tasks against the test server. open builds the
 * page and waits for its four task rows. status finds a task's status button by title among the
 * rows on screen. The tests tap those buttons and read the award lines and the server's figures.
 * One test claims a finished reading task. The other checks three things: the trial-game task
 * depends on the cached game switch, it fetches the user's id, and the do-task row leaves the
 * page.
 */
package com.draveno.tuiguangyi.benefits;

import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.benefits.Users.data;
import static com.draveno.tuiguangyi.benefits.Users.newUser;
import static com.draveno.tuiguangyi.benefits.Users.tap;
import static com.draveno.tuiguangyi.benefits.Users.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.home.RedPacketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        Users.resetClicks();
    }

    private static RedPacketActivity open() {
        RedPacketActivity page = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        waitForRows("the day's tasks", page.findViewById(R.id.recyclerView_redpacket), 4);
        return page;
    }

    private static TextView status(RedPacketActivity page, String name) {
        // The clock moves so the list shows its latest rows; only attached rows are searched, and
        // the first match wins.
        settle(100);
        RecyclerView list = page.findViewById(R.id.recyclerView_redpacket);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_task_title)).getText().toString())) {
                return row.findViewById(R.id.tv_task_status);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static String text(RedPacketActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedRedPacketTaskIsClaimed() {
        String token = newUser("");
        // Tells the server the reading task was done, so its row waits to be claimed.
        data("red/redbook", token); // the novel of the day was read
        RedPacketActivity page = open();
        assertEquals("今日已完成0个任务，获得奖励0.00元", text(page, R.id.redp_tv_award));
        assertEquals("去赚", status(page, "做任务").getText().toString());
        assertEquals("待领取", status(page, "看小说").getText().toString());

        tap(status(page, "看小说"));
        // One task is claimed for 0.10, which shows on the award line and as the user's balance on
        // the server.
        waitFor("claimed", () -> "今日已完成1个任务，获得奖励0.10元".equals(text(page, R.id.redp_tv_award)));
        assertEquals("已赚0.10元/可赚1.10元", text(page, R.id.redp_tv_pb_award));
        assertEquals("0.10", data("user/userinfo", token).get("bonus").getAsString());
        // Claimed: the read task stays a button to read on, the reward is not offered again.
        assertEquals("看小说", status(page, "看小说").getText().toString());
    }

    @Test
    public void theAdWallIsGatedByTheGameSwitchAndFetchesTheUsersIdFirst() {
        String token = newUser("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the cached switch at "0", the trial-game task only shows a maintenance toast.
        MmkvCache.INSTANCE.put("game_switch", "0");
        RedPacketActivity closed = open();
        tap(status(closed, "试玩游戏"));
        assertEquals("功能正在维护", ShadowToast.getTextOfLatestToast());

        MmkvCache.INSTANCE.put("game_switch", "1");
        // The id newUser cached is removed, so the value awaited below can only come from the
        // app's own fetch after the tap.
        MmkvCache.INSTANCE.remove("only_id");
        RedPacketActivity page = open();
        tap(status(page, "试玩游戏"));
        String onlyId = data("login/useronlyid", token).get("only_id").getAsString();
        waitFor("the user's id fetched and kept", () -> onlyId.equals(MmkvCache.INSTANCE.get("only_id", "")));

        // "做任务" goes back to the home screen.
        tap(status(page, "做任务"));
        // Going back to the home screen shows here as the page finishing.
        assertTrue(page.isFinishing());
    }
}
