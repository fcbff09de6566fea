/*
 * Drives the balance store from the main screen's user tab against the stub server, using a fresh
 * user whose 20.00 balance comes from one approved task reward. The test first walks the exchange
 * flow: a refusal when nothing is selected, then a confirm dialog, then a check of both balance
 * and points on the server. It then checks the links to the withdraw and ledger screens, and
 * finally reloads the store with its items reversed to confirm that a tap exchanges the row it
 * lands on.
 */
package com.draveno.tuiguangyi.money;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.money.MoneySteps.await;
import static com.draveno.tuiguangyi.money.MoneySteps.balance;
import static com.draveno.tuiguangyi.money.MoneySteps.earner;
import static com.draveno.tuiguangyi.money.MoneySteps.tap;
import static com.draveno.tuiguangyi.money.MoneySteps.text;
import static com.draveno.tuiguangyi.money.MoneySteps.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.BalanceStoreBean;
import com.draveno.tuiguangyi.ui.activity.money.BalanceListActivity;
import com.draveno.tuiguangyi.ui.activity.money.BalanceStoreActivity;
import com.draveno.tuiguangyi.ui.activity.money.DrawActivity;
import com.draveno.tuiguangyi.ui.adapter.BalanceStoreAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BalanceStoreTest {

    /**
     * Clearing the app's single click timestamp keeps a previous test's last tap from putting this
     * test's first tap inside the double-tap guard.
     */
    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        MoneySteps.resetClicks();
    }

    @Test
    public void theUserTabsWithdrawEntryOpensTheStoreWhichExchangesAndLeadsOnToWithdrawing() {
        // earner returns {name, token, phone}. The user's balance is the 20 reward of one passed
        // submission.
        String[] user = earner("20");
        loginAs(user[0], "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        // The tab's page is added by a fragment transaction that runs on the next loop.
        await("user tab", () -> main.findViewById(R.id.ll_user_draw) != null);
        tap(main.findViewById(R.id.ll_user_draw));
        // The store is built from the Intent the tap actually started, so it gets whatever extras
        // the user tab put in it.
        BalanceStoreActivity store = Robolectric.buildActivity(BalanceStoreActivity.class,
                waitForStarted(main, BalanceStoreActivity.class)).setup().get();
        RecyclerView items = store.findViewById(R.id.recyclerview_remainstore);
        // The balance shows with two decimals, and the store must have laid out its three items
        // before a row can be tapped.
        await("store", () -> "20.00".equals(text(store, R.id.tv_remain_num)) && items.getChildCount() == 3);

        // Points are read before the exchange so the check can compare the difference rather than
        // a fixed value.
        long points = points(user[1]);
        tap(store.findViewById(R.id.tv_store_exchange));
        // Exchanging with no item selected only shows a toast, and no dialog opens.
        assertEquals("请先选择兑换的服务", ShadowToast.getTextOfLatestToast());
        // The third row is the item that costs 5 and gives 500 points, as the confirm text shows.
        tap(items.getChildAt(2));
        tap(store.findViewById(R.id.tv_store_exchange));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("确认花费5兑换500福利点吗？"));
        tap(confirm.findViewById(R.id.btn_pos));
        // The balance drops from 20.00 to 15.00 because the item costs 5.
        await("exchanged", () -> "15.00".equals(text(store, R.id.tv_remain_num)));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("15.00", balance(user[1]));
        assertEquals(points + 500, points(user[1]));

        // waitForStarted drains the store's started intents until one targets the given class.
        tap(store.findViewById(R.id.ll_todraw));
        waitForStarted(store, DrawActivity.class);
        tap(store.findViewById(R.id.tv_remain_detail));
        waitForStarted(store, BalanceListActivity.class);

        // A reload with the items in another order: a tap exchanges the row it hits.
        BalanceStoreBean reload = new BalanceStoreBean();
        reload.setWealth("15.00");
        // The rows are copied so that reversing them does not change the adapter's own list.
        List<BalanceStoreBean.ListBean> rows = new ArrayList<>(((BalanceStoreAdapter) items.getAdapter()).getData());
        Collections.reverse(rows);
        reload.setList(rows);
        // The reload is fed straight to the screen without a server round trip.
        store.showStoreData(reload);
        // With three rows reversed, the item that was at index 2 is now at index 0, so the same
        // 5-for-500 confirm is expected.
        tap(items.getChildAt(0));
        tap(store.findViewById(R.id.tv_store_exchange));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认花费5兑换500福利点吗？"));
    }

    /**
     * Points come from the data.points field of user/userinfo for that token.
     */
    private static long points(String token) {
        return post("user/userinfo", token).getAsJsonObject("data").get("points").getAsLong();
    }
}
