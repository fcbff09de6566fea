/*
 * Tests buying coins from the user tab's charge screen, which lives in MainActivity's nav graph as
 * chargeFragment. The first test picks a preset and ticks the agreement, makes PayTask answer
 * paid, then checks the toast, the return to mainFragment, the balance on the server and the new
 * row in the coin ledger. The second checks the form's toasts in their order, an unpaid Alipay
 * answer, and a WeChat order that changes the screen only when WXPayEntryActivity receives a
 * response. tap, await, coins and waitForStarted are shared from PublishTaskTest.
 */
package com.draveno.tuiguangyi.publish;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.publish.PublishTaskTest.await;
import static com.draveno.tuiguangyi.publish.PublishTaskTest.coins;
import static com.draveno.tuiguangyi.publish.PublishTaskTest.tap;
import static com.draveno.tuiguangyi.publish.PublishTaskTest.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.money.CoinListActivity;
import com.draveno.tuiguangyi.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class ChargeCoinsTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        // The tap throttles keep their last times in statics across tests; clearing them lets the
        // first tap of this test count.
        PublishTaskTest.resetTapClock();
    }

    @Test
    public void aPaidChargeFromTheUserTabRaisesTheCoinsAndShowsInTheCoinLedger() {
        String token = loginAs("worker01", "123456");
        // The balance is read from the server before and after, so the check does not depend on
        // what other tests left.
        BigDecimal before = coins(token);
        MainActivity main = openCharge();
        NavController nav = nav(main);

        // The presets fill the amount; the agreement must be ticked.
        RecyclerView presets = main.findViewById(R.id.recyclerView_charge);
        // Adapter position 1 is the preset that fills in 20, as the next assertion shows.
        tap(presets.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("20", ((EditText) main.findViewById(R.id.et_charge_number)).getText().toString());
        assertEquals("需支付20元，立即支付", text(main, R.id.tv_charge_charge));
        tap(main.findViewById(R.id.charge_checkbox));
        // The billing service is told to answer paid: it notifies the server, which credits the coins.
        PayTask.setNextResultStatus("9000");
        tap(main.findViewById(R.id.tv_charge_charge));
        waitFor("paid", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // After payment the nav graph is back at mainFragment with the user tab still selected.
        assertEquals(R.id.mainFragment, nav.getCurrentDestination().getId());
        assertTrue(main.findViewById(R.id.tv_tab_user).isSelected());
        // The credit is written as 20.00 because BigDecimal.equals also compares scale, so "20"
        // would not equal a server amount of scale 2.
        assertEquals(before.add(new BigDecimal("20.00")), coins(token));

        // 众包币明细 on the charge screen: the ledger from water/promotionlist.
        tap(main.findViewById(R.id.ll_user_charge));
        // await rather than waitFor, because the screen change runs on the main looper's clock.
        await("charge screen", () -> nav.getCurrentDestination().getId() == R.id.chargeFragment);
        tap(main.findViewById(R.id.tv_title_right_text));
        CoinListActivity ledger = Robolectric.buildActivity(CoinListActivity.class,
                waitForStarted(main, CoinListActivity.class)).setup().get();
        View rows = ledger.findViewById(R.id.recyclerView_moneydetail);
        await("ledger rows", () -> visibleTexts(rows).contains("+20.00"));
        assertTrue(visibleTexts(rows).contains("充值"));
    }

    @Test
    public void unpaidOrRefusedChargesCreditNothing() {
        String token = loginAs("worker01", "123456");
        BigDecimal before = coins(token);
        MainActivity main = openCharge();
        NavController nav = nav(main);
        EditText amount = main.findViewById(R.id.et_charge_number);

        // Nothing is ticked or filled yet, so the agreement check comes first and the amount check
        // only after ticking.
        tap(main.findViewById(R.id.tv_charge_charge));
        assertEquals("请先同意相关协议", ShadowToast.getTextOfLatestToast());
        tap(main.findViewById(R.id.charge_checkbox));
        tap(main.findViewById(R.id.tv_charge_charge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        // Alipay left at its default answer: nothing is paid, the screen stays.
        amount.setText("5");
        tap(main.findViewById(R.id.tv_charge_charge));
        waitFor("unpaid", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid answer leaves the nav graph on chargeFragment.
        assertEquals(R.id.chargeFragment, nav.getCurrentDestination().getId());
        assertEquals(before, coins(token));

        // WeChat: the order is made, but no WeChat app takes it here; the screen stays until WeChat's
        // answer reaches WXPayEntryActivity.
        tap(main.findViewById(R.id.tv_charge_wechat));
        tap(main.findViewById(R.id.tv_charge_charge));
        // Gives the order request time to finish before checking that the screen stayed.
        AppTestSupport.settle(300);
        assertEquals(R.id.chargeFragment, nav.getCurrentDestination().getId());
        // Each WeChat answer is passed to a freshly created WXPayEntryActivity, which is only
        // created, not resumed.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        waitFor("still charging", () -> nav.getCurrentDestination().getId() == R.id.chargeFragment);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // ERR_OK closes the charge screen, but the balance check below shows the answer alone
        // credits nothing.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        waitFor("closed on WeChat's answer", () -> nav.getCurrentDestination().getId() == R.id.mainFragment);
        assertEquals(before, coins(token));
    }

    /** The user tab's 充值 entry. */
    private static MainActivity openCharge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting 3 on the arouter_main_tabs key switches the main screen to its user tab, which
        // the wait below checks through ll_user_charge.
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        await("user tab", () -> main.findViewById(R.id.ll_user_charge) != null);
        tap(main.findViewById(R.id.ll_user_charge));
        // The charge screen is ready once it is the destination and all four preset rows are laid
        // out.
        await("charge screen", () -> nav(main).getCurrentDestination().getId() == R.id.chargeFragment
                && ((RecyclerView) main.findViewById(R.id.recyclerView_charge)).getChildCount() == 4);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("购买众包币"));
        return main;
    }

    private static NavController nav(MainActivity main) {
        // The NavController comes from the NavHostFragment at host_fragment, the same one that
        // holds mainFragment and chargeFragment.
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment)).getNavController();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
