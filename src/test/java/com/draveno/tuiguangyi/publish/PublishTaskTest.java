/*
 * Drives the task release form as a user would and holds the UI helpers that the other publish
 * tests reuse. The first test fills a two-step task, answers the image picker with a temp PNG,
 * confirms, then checks the success screen, the server's review list and the coins taken. The
 * second releases a task that costs more than the balance and follows the charge dialog to an
 * unpaid answer; the third walks the form's checks toast by toast. tap and await advance the
 * paused main looper's clock, and resetTapClock clears the static tap timestamps, so every test
 * calls it first.
 */
package com.draveno.tuiguangyi.publish;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.task.TaskReleaseActivity;
import com.draveno.tuiguangyi.ui.activity.task.TaskReleaseSuccessActivity;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        resetTapClock();
    }

    @Test
    public void anEmployerPublishesATwoStepTaskAndFindsItUnderReview() throws Exception {
        String token = loginAs("employer01", "123456");
        // The balance before publishing, to check the deduction later and the label shown on the
        // form.
        BigDecimal before = coins(token);
        TaskReleaseActivity form = openReleaseForm();
        assertEquals("短视频任务", text(form, R.id.tv_release_type));
        // The label prints the balance as a float, so a balance of 98.50 shows as "充值(众包币98.5)".
        waitFor("balance shown", () -> text(form, R.id.tv_charge).equals("充值(众包币" + before.floatValue() + ")"));

        // The nanoTime suffix makes the title unique, so find picks this run's task from the
        // server's list.
        String title = "关注账号并截图" + System.nanoTime();
        // Two people at a unit price of 1 make the total 2.00 checked below.
        fillForm(form, title, "2", "1");
        LinearLayout steps = form.findViewById(R.id.ll_release_steps);
        // Adding a step puts a second step view at index 1 of ll_release_steps.
        tap(steps.getChildAt(0).findViewById(R.id.tv_step_add));
        ((EditText) steps.getChildAt(1).findViewById(R.id.et_step_content)).setText("关注后截图");
        // The first step's image: the user has allowed the camera and storage, the picker answers as Android would,
        // then the app uploads it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(steps.getChildAt(0).findViewById(R.id.gv_step_img));
        // The picker is started for result with request code 1; receiveResult hands the picked
        // image back as the picker would.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, pickedImage());
        TextView stepImage = steps.getChildAt(0).findViewById(R.id.service_path);
        // service_path gets text only once the upload has returned its path.
        waitFor("step image uploaded", () -> stepImage.getText().length() > 0);
        assertEquals("发布(合计2.00众包币)", text(form, R.id.tv_release));
        // The ranking estimate arrives on a delayed load, hence await, which runs the looper
        // clock.
        await("ranking estimate", () -> text(form, R.id.tv_release_ranking).startsWith("预计此任务在综合排名第"));

        tap(form.findViewById(R.id.tv_release));
        assertTrue(visibleTexts(latestDialog()).contains("确认发布此任务吗？"));
        clickText(latestDialog(), "确定");
        Intent success = waitForStarted(form, TaskReleaseSuccessActivity.class);
        // The form finishes itself once the success screen has started.
        assertTrue(form.isFinishing());
        // Status "0" on the server's list holds tasks under review; find fails if the title is
        // absent.
        JsonObject task = find(post("task/releasetasklist", token, "status", "0", "page", "1"), title);
        assertEquals("2", task.get("mnum").getAsString());
        // Exactly the total, 2 people × 1, is taken from the coins.
        assertEquals(before.subtract(new BigDecimal("2.00")), coins(token));

        TaskReleaseSuccessActivity done = Robolectric.buildActivity(TaskReleaseSuccessActivity.class, success).setup().get();
        View screen = done.getWindow().getDecorView();
        assertTrue(visibleTexts(screen).contains("发布成功"));
        // 查看 on the success screen.
        tap(done.findViewById(R.id.tv_task_success_check));
        // 查看 opens my published tasks on the 待审核 tab, where the new task waits for review.
        await("the task under 待审核", () -> visibleTexts(screen).contains(title));
        assertTrue(visibleTexts(screen).contains("待审核"));
    }

    @Test
    public void withoutEnoughCoinsTheChargeDialogAsksForTheAmountDueAndAnUnpaidChargeCreditsNothing() {
        String token = loginAs("worker01", "123456");
        BigDecimal before = coins(token);
        TaskReleaseActivity form = openReleaseForm();
        // 1000 people at 1 each cost 1000.00, more than the worker's balance.
        fillForm(form, "下载APP并注册", "1000", "1");
        tap(form.findViewById(R.id.tv_release));
        clickText(latestDialog(), "确定");

        // The amount due is the cost minus the balance at scale 2: a balance of 12.5 gives
        // "987.50".
        String due = new BigDecimal("1000.00").subtract(before).setScale(2).toPlainString();
        // The charge dialog appears after the server's answer, so it is polled for by its money
        // view.
        waitFor("charge dialog", () -> latestDialog().findViewById(R.id.tv_dialog_money) != null);
        View charge = latestDialog();
        assertEquals(due, ((TextView) charge.findViewById(R.id.tv_dialog_money)).getText().toString());
        assertTrue(visibleTexts(charge).contains("支付宝"));
        assertTrue(visibleTexts(charge).contains("微信"));
        // Alipay is the default; the billing stand-in answers unpaid unless a test says otherwise.
        charge.findViewById(R.id.cb_dialog_agree).performClick();
        charge.findViewById(R.id.tv_dialog_charge).performClick();
        waitFor("the payment's answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, coins(token));
    }

    @Test
    public void theFormIsCheckedInTheCodesOrderBeforeAnythingIsSent() {
        loginAs("employer01", "123456");
        TaskReleaseActivity form = openReleaseForm();
        View release = form.findViewById(R.id.tv_release);
        LinearLayout steps = form.findViewById(R.id.ll_release_steps);
        // Each row pairs the expected toast with the fix applied before that tap; each fix clears
        // the cause of the previous toast, so each tap reaches the next check in order, starting
        // from an empty form.
        String[][] fixes = {
                {"请填写任务标题", null},
                {"请填写步骤说明", "title"},
                {"请填写审核标准", "step"},
                {"请选择审核周期", "standard"},
                {"请选择投稿时间", "audit"},
                {"请选择任务周期", "finish"},
                {"投稿人数不能低于1人", "cycle"},
                {"奖励单价和附加福利至少选择一项", "people"},
                {"奖励单价不低于0.2元", "low price"},
        };
        for (String[] fix : fixes) {
            if (fix[1] != null) {
                switch (fix[1]) {
                    case "title": set(form, R.id.et_release_title, "标题"); break;
                    case "step": ((EditText) steps.getChildAt(0).findViewById(R.id.et_step_content)).setText("步骤"); break;
                    case "standard": set(form, R.id.et_release_standard, "截图"); break;
                    case "audit": choose(form, R.id.tv_release_audit_period, "24小时"); break;
                    case "finish": choose(form, R.id.tv_release_finish_time, "1小时"); break;
                    case "cycle": choose(form, R.id.tv_release_task_cycle, "7天"); break;
                    case "people": set(form, R.id.et_release_submit_num, "1"); break;
                    // The default case is "low price": 0.1 is set, below the 0.2 minimum.
                    default: set(form, R.id.et_release_unit_price, "0.1"); break;
                }
            }
            tap(release);
            assertEquals(fix[0], ShadowToast.getTextOfLatestToast());
        }
        // 福利点 (type "3") alone: at least 20, in steps of 10.
        set(form, R.id.et_release_unit_price, "");
        choose(form, R.id.tv_appendtype, "福利点");
        set(form, R.id.et_append_num, "25");
        tap(release);
        assertEquals("福利点最低20点并且必须是10的倍数", ShadowToast.getTextOfLatestToast());
        // Other dialogs such as the pickers may be the latest, so the check is only that the
        // confirm dialog is not showing.
        assertTrue("nothing was sent: no confirm dialog", ShadowDialog.getLatestDialog() == null
                || !visibleTexts(latestDialog()).contains("确认发布此任务吗？"));
    }

    // ---------------------------------------------------------------- as the user goes

    /** The release tab of the main screen: the type dialog, its first type, then the form the graph starts. */
    static TaskReleaseActivity openReleaseForm() {
        // setup() runs the main screen through resume, which starts the loads that fill the cache
        // checked below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // What the main screen caches for the form: the types, the append types, the upload address.
        waitFor("config cached", () -> MmkvCache.INSTANCE.get("cache_task_type", "").contains("list")
                && MmkvCache.INSTANCE.get("cache_append_type", "").contains("config")
                && !MmkvCache.INSTANCE.get("img_upload_url", "").isEmpty());
        // The release tab opens the type dialog, and tv_confirm accepts the type selected by
        // default.
        tap(main.findViewById(R.id.tv_tab_release));
        waitFor("type dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent intent = waitForStarted(main, TaskReleaseActivity.class);
        // The form is only recorded as started, so it is built from the intent the main screen
        // produced.
        return Robolectric.buildActivity(TaskReleaseActivity.class, intent).setup().get();
    }

    /**
     * Fills every field the form checks, in the order those checks run, with one step, a 24小时
     * audit, 1小时 to submit and a 7天 cycle; the release button is left untapped.
     */
    static void fillForm(TaskReleaseActivity form, String title, String people, String price) {
        set(form, R.id.et_release_title, title);
        LinearLayout steps = form.findViewById(R.id.ll_release_steps);
        ((EditText) steps.getChildAt(0).findViewById(R.id.et_step_content)).setText("搜索并关注");
        set(form, R.id.et_release_standard, "关注成功的截图");
        choose(form, R.id.tv_release_audit_period, "24小时");
        choose(form, R.id.tv_release_finish_time, "1小时");
        choose(form, R.id.tv_release_task_cycle, "7天");
        set(form, R.id.et_release_submit_num, people);
        set(form, R.id.et_release_unit_price, price);
    }

    static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A picker row by its label, then 确定. */
    static void choose(Activity a, int id, String option) {
        // Tapping the label opens a picker dialog, in which both the option and 确定 are then found
        // by text.
        tap(a.findViewById(id));
        clickText(latestDialog(), option);
        clickText(latestDialog(), "确定");
    }

    /** ClickUtils keeps the last tap's time from an earlier test, while each test's clock starts again. */
    static void resetTapClock() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Sets the static last-tap time to zero, far enough back for the next tap to pass.
        last.setLong(null, 0L);
        // The picker's own guard keeps the time of its last opening too.
        Field picker = DoubleUtils.class.getDeclaredField("lastClickTime");
        picker.setAccessible(true);
        // Half of Long.MIN_VALUE lies far in the past while any current time minus it stays below
        // Long.MAX_VALUE; subtracting Long.MIN_VALUE itself would overflow to a negative.
        picker.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Taps are throttled app-wide (500 ms), so the clock moves on first. */
    static void tap(View v) {
        // Advancing the paused main looper 600 ms, past the 500 ms throttle, runs anything due
        // first; the idle after the click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the dialog's decor view so findText and findViewById search the whole dialog, or
        // null when none has been shown.
        return d == null ? null : d.getWindow().getDecorView();
    }

    static void clickText(View root, String text) {
        View v = findText(root, text);
        // The failure message lists the root's visible texts so a missing label can be seen.
        assertTrue("\"" + text + "\" in " + visibleTexts(root), v != null);
        v.performClick();
        // Idling after the click runs what the click posted, such as closing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View v, String text) {
        // Hidden subtrees are skipped, so a hidden view with the same label is never clicked; the
        // search is depth-first and returns the first match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** waitFor, letting the main looper's clock run too (delayed loads). */
    static void await(String what, java.util.function.BooleanSupplier condition) {
        // Up to 10 s of real time; each round moves the looper 50 ms of its own clock, then sleeps
        // 20 ms for work on other threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent waitForStarted(Activity from, Class<?> target) {
        Intent[] found = new Intent[1];
        waitFor(target.getSimpleName() + " started", () -> {
            Intent i;
            // Drains every started intent and keeps the last one for target; intents for other
            // activities are consumed and lost to later polls.
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents without a component are skipped.
                if (i.getComponent() != null && target.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static BigDecimal coins(String token) {
        // The amount string becomes a BigDecimal with the server's scale, which the equals checks
        // in these tests depend on.
        return new BigDecimal(post("user/getamount", token).getAsJsonObject("data").get("amount").getAsString());
    }

    private static JsonObject find(JsonObject envelope, String name) {
        JsonArray list = envelope.getAsJsonObject("data").getAsJsonArray("list");
        for (JsonElement e : list) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject();
        }
        // The failure message carries the whole list for inspection.
        throw new AssertionError(name + " not in " + list);
    }

    /** What the picker hands back: one PNG on the device. */
    private static Intent pickedImage() throws Exception {
        // The image is written to a temp file so the picker result can point at a real path.
        File png = File.createTempFile("step", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getAbsolutePath());
        media.setRealPath(png.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // EXTRA_RESULT_SELECTION is the key under which the form reads the picked media list.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
