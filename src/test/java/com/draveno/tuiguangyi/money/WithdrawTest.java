/*
 * Covers the withdraw screen (DrawActivity), whose NavHost switches between the withdraw form and
 * the payee pages. One test adds a payee with an SMS code, then edits and deletes it from the
 * payee list. Another withdraws 12 of a 20.00 balance and finds the entry in the ledger. A third
 * checks each rule first on the screen and then directly on the server. Every test uses freshly
 * registered users. SMS codes are read back from the stub server through server().lastSmsCode, so
 * no test depends on a fixed code.
 */
package com.draveno.tuiguangyi.money;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.money.MoneySteps.await;
import static com.draveno.tuiguangyi.money.MoneySteps.balance;
import static com.draveno.tuiguangyi.money.MoneySteps.earner;
import static com.draveno.tuiguangyi.money.MoneySteps.nav;
import static com.draveno.tuiguangyi.money.MoneySteps.newUser;
import static com.draveno.tuiguangyi.money.MoneySteps.payee;
import static com.draveno.tuiguangyi.money.MoneySteps.tap;
import static com.draveno.tuiguangyi.money.MoneySteps.text;
import static com.draveno.tuiguangyi.money.MoneySteps.type;
import static com.draveno.tuiguangyi.money.MoneySteps.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.money.BalanceListActivity;
import com.draveno.tuiguangyi.ui.activity.money.BalanceStoreActivity;
import com.draveno.tuiguangyi.ui.activity.money.DrawActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        MoneySteps.resetClicks();
    }

    /** The withdraw screen as the balance store opens it. */
    private static DrawActivity openDraw() {
        // The screen is built directly, with no Intent, and loads its withdrawal info and payees
        // by itself.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        // Shown once the withdrawal info and the payees are in: the first payee, or the way to add one.
        await("withdraw screen", () -> draw.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && (draw.findViewById(R.id.tv_add_account).getVisibility() == View.VISIBLE
                || !text(draw, R.id.tv_draw_account).isEmpty()));
        return draw;
    }

    /** Asks for the SMS code on the current screen and types what reached the phone. */
    private static void smsCode(DrawActivity draw, String phone) {
        // tap idles 600 ms before clicking. The countdown label ending in s后重新获取 proves that the
        // code request was accepted.
        tap(draw.findViewById(R.id.tv_draw_getcode));
        await("code sent", () -> text(draw, R.id.tv_draw_getcode).endsWith("s后重新获取"));
        // The code is the one the stub server last recorded for this phone number.
        type(draw, R.id.et_draw_code, server().lastSmsCode(phone));
    }

    @Test
    public void aPayeeAddedWithTheSmsCodeIsPickedForWithdrawingAndIsEditedAndDeletedInTheList() {
        // A new user has no payee, so the withdraw screen offers the add-account entry instead of
        // an account.
        String[] user = newUser();
        loginAs(user[0], "123456");
        DrawActivity draw = openDraw();
        NavController nav = nav(draw);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.tv_add_account).getVisibility());
        tap(draw.findViewById(R.id.tv_add_account));
        // Adding a payee stays inside DrawActivity and moves the nav graph to bindAccountFragment.
        assertEquals(R.id.bindAccountFragment, nav.getCurrentDestination().getId());
        type(draw, R.id.et_alipay_account, "pay@example.com");
        type(draw, R.id.et_alipay_name, "张三");
        // The ID number is typed with a lower-case x. The edit form later shows it with an
        // upper-case X.
        type(draw, R.id.et_id_card, "11010119900307123x");
        // A typed code is refused until a code has actually been requested on this screen.
        type(draw, R.id.et_draw_code, "123456");
        tap(draw.findViewById(R.id.tv_bindalipay_bind));
        assertEquals("请先发送验证码短信", ShadowToast.getTextOfLatestToast());
        smsCode(draw, user[2]);
        tap(draw.findViewById(R.id.tv_bindalipay_bind));
        // After a successful bind, the screen returns to drawFragment with the new payee as the
        // shown account.
        await("back on the withdraw screen", () -> nav.getCurrentDestination().getId() == R.id.drawFragment
                && draw.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && "账户：pay@example.com".equals(text(draw, R.id.tv_draw_account)));
        assertEquals("添加收款人成功", ShadowToast.getTextOfLatestToast());

        // 管理收款人: editing fills in what was saved; deleting asks first, then empties the list.
        tap(draw.findViewById(R.id.tv_admin_account));
        RecyclerView rows = draw.findViewById(R.id.recyclerView);
        await("payee listed", () -> rows.getChildCount() == 1);
        assertTrue(visibleTexts(rows).containsAll(java.util.Arrays.asList("pay@example.com", "张三")));
        tap(rows.getChildAt(0).findViewById(R.id.tv_account_edit));
        assertEquals("编辑账号", text(draw, R.id.tv_title_text));
        assertEquals("pay@example.com", text(draw, R.id.et_alipay_account));
        assertEquals("张三", text(draw, R.id.et_alipay_name));
        // The edit form shows the saved ID number with an upper-case X.
        assertEquals("11010119900307123X", text(draw, R.id.et_id_card));
        tap(draw.findViewById(R.id.iv_title_back));
        // The list is looked up again after leaving the edit form, instead of reusing the earlier
        // reference.
        RecyclerView list = draw.findViewById(R.id.recyclerView);
        await("list again", () -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.tv_account_delete));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认删除此收款账号吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        await("list empty", () -> draw.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The server confirms the deletion, not just the screen's empty view.
        assertEquals(0, post("welfare/accountList", user[1]).getAsJsonObject("data").getAsJsonArray("accountList").size());
        tap(draw.findViewById(R.id.iv_title_back));
        await("no payee on the withdraw screen", () -> nav.getCurrentDestination().getId() == R.id.drawFragment
                && draw.findViewById(R.id.tv_add_account).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWithdrawalWithTheSmsCodeLowersTheBalanceAndShowsInTheLedger() {
        // The payee is added through the API with the login password, so the only SMS code this
        // flow needs is the withdrawal's.
        String[] user = earner("20");
        payee(user[1], "earner@example.com");
        loginAs(user[0], "123456");
        // The store stays open so the test can later check that it shows the lower balance after
        // the withdrawal.
        BalanceStoreActivity store = Robolectric.buildActivity(BalanceStoreActivity.class).setup().get();
        await("store", () -> "20.00".equals(text(store, R.id.tv_remain_num)));
        DrawActivity draw = openDraw();
        // The two labels are compared joined together: the current balance of 20.00 and the
        // minimum of 10 per withdrawal.
        await("balance and payee", () -> "账户：earner@example.com".equals(text(draw, R.id.tv_draw_account))
                && "当前余额20.00元，每笔最低提现10元".equals(text(draw, R.id.tv_draw_remain) + text(draw, R.id.tv_draw_min)));
        // The right title link opens the ledger. Its Intent is kept so the ledger can be built
        // from it later.
        tap(draw.findViewById(R.id.tv_title_right_text));
        Intent ledger = waitForStarted(draw, BalanceListActivity.class);

        type(draw, R.id.et_draw_number, "12");
        smsCode(draw, user[2]);
        // 20.00 minus 12 leaves 8.00. The screen finishes itself once the request is accepted.
        tap(draw.findViewById(R.id.tv_draw_draw));
        await("withdrawn and back to the store", draw::isFinishing);
        assertEquals("提现申请已提交，预计1-3个工作日到账", ShadowToast.getTextOfLatestToast());
        assertEquals("8.00", balance(user[1]));
        await("the store shows the lower balance", () -> "8.00".equals(text(store, R.id.tv_remain_num)));

        BalanceListActivity list = Robolectric.buildActivity(BalanceListActivity.class, ledger).setup().get();
        View rows = list.findViewById(R.id.recyclerView_moneydetail);
        // The ledger lists both the -12.00 withdrawal and the +20.00 task reward that made the
        // balance.
        await("ledger rows", () -> visibleTexts(rows).contains("-12.00"));
        assertTrue(visibleTexts(rows).containsAll(java.util.Arrays.asList("提现", "完成任务奖励", "+20.00")));
    }

    @Test
    public void aWithdrawalNeedsTheMinimumNoMoreThanTheBalanceAPayeeOfTheUserAndTheRightCode() {
        String[] user = earner("20");
        loginAs(user[0], "123456");
        DrawActivity draw = openDraw();
        await("balance", () -> "当前余额20.00元，".equals(text(draw, R.id.tv_draw_remain)));
        // 9.99 is below the minimum of 10, 20.01 is above the 20.00 balance, and 20 passes both
        // checks but fails because no payee exists yet. That is why the payees are added only
        // after this loop.
        String[][] amounts = {{"9.99", "最低提现10元，请重新输入"}, {"20.01", "可提现金额不足"}, {"20", "请选择提现账户"}};
        for (String[] a : amounts) {
            type(draw, R.id.et_draw_number, a[0]);
            tap(draw.findViewById(R.id.tv_draw_draw));
            assertEquals(a[1], ShadowToast.getTextOfLatestToast());
        }

        // The server holds the same rules, whatever the screen let through.
        String mine = payee(user[1], "mine@example.com");
        // This payee belongs to another new user, so this user's withdrawal to it must be refused.
        String theirs = payee(newUser()[1], "theirs@example.com");
        // sendmsg returns the SMS id in data, and the matching code is the latest one the stub
        // recorded for the phone.
        String smsId = post("welfare/sendmsg", user[1], "pcode", "+86", "phone", user[2]).get("data").getAsString();
        String right = server().lastSmsCode(user[2]);
        // The screen's second code within 60 s is refused with the server's reason.
        tap(draw.findViewById(R.id.tv_draw_getcode));
        await("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码发送过于频繁"));
        // Any code that differs from the right one serves as the wrong code.
        String wrong = right.equals("000000") ? "000001" : "000000";
        // Each call breaks exactly one rule while keeping the others valid, so the message names
        // that one rule.
        assertEquals("可提现金额不足", cashOut(user[1], "20.01", mine, right, smsId).get("msg").getAsString());
        assertEquals("请选择提现账户", cashOut(user[1], "10", theirs, right, smsId).get("msg").getAsString());
        assertEquals("验证码错误", cashOut(user[1], "10", mine, wrong, smsId).get("msg").getAsString());
        assertEquals("余额不足", post("marketing/purchaseByBalance", user[1], "pcode", "coin50").get("msg").getAsString());
        // None of the refused calls touched the balance.
        assertEquals("20.00", balance(user[1]));
        // Withdrawing exactly the whole balance is allowed and leaves 0.00.
        assertEquals("1", cashOut(user[1], "20", mine, right, smsId).get("status").getAsString());
        assertEquals("0.00", balance(user[1]));
    }

    /**
     * The same form as the screen sends, with wd set to phone so the SMS code and its id are
     * checked.
     */
    private static JsonObject cashOut(String token, String money, String account, String code, String smsId) {
        return post("welfare/tocash", token, "money", money, "accountId", account, "wd", "phone", "qcode", code, "smsid", smsId);
    }
}
