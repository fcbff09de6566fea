package com.draveno.tuiguangyi.money;

import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.register;
import static com.draveno.tuiguangyi.AppTestSupport.token;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.money.DrawActivity;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

/** Steps the money tests share: users with a balance, payees, and driving the screens. */
final class MoneySteps {
    private MoneySteps() {
    }

    /** A user registered for this test alone: {name, token, phone}. */
    static String[] newUser() {
        String[] user = register("m");
        return new String[]{user[0], token(user[0]), user[1]};
    }

    /** A new user whose balance is the reward of one passed submission, as balances are made. */
    static String[] earner(String reward) {
        String[] user = newUser();
        String boss = token("employer01");
        String taskId = ok(post("welfare/addTask", boss, "taskid", "", "name", "余额任务" + user[0], "tid", "5",
                "mnum", "1", "wprice", reward, "cid", "7", "completion_time", "1h", "audit_cycle", "24h", "step", "1",
                "audit", "提交截图", "auditimgs", "", "customType", "", "customValue", "", "desc1", "完成即可", "descimg1", ""))
                .getAsJsonObject("data").get("id").getAsString();
        // The new task is open once the server has reviewed it.
        waitFor("task open", () -> "1".equals(post("contribute/tasklatercontribute", user[1], "task_id", taskId)
                .get("status").getAsString()));
        ok(post("contribute/taskcontribute", user[1], "task_id", taskId, "desc", "已完成"));
        String submission = null;
        for (JsonElement row : post("contribute/donetaskcontributelist", user[1], "status", "0", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (taskId.equals(row.getAsJsonObject().get("pid").getAsString())) submission = row.getAsJsonObject().get("id").getAsString();
        }
        ok(post("contribute/taskcontributedit", boss, "id", submission, "status", "1", "massage", ""));
        return user;
    }

    /** A payee added with the login password instead of an SMS code; returns its id. */
    static String payee(String token, String aliacc) {
        return ok(post("welfare/modiali", token, "aliacc", aliacc, "aliname", "李四", "account", "110101199003071234",
                "qcode", "123456", "wd", "password", "isEdit", "0", "id", "", "smsid", ""))
                .getAsJsonObject("data").get("id").getAsString();
    }

    static String balance(String token) {
        return ok(post("welfare/checkpay", token)).getAsJsonObject("data").get("wealth").getAsString();
    }

    /** One click time is kept for the whole app, and the clock starts over in each test. */
    static void resetClicks() throws Exception {
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** A tap after the app's double-tap guard has passed. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static NavController nav(DrawActivity draw) {
        return ((NavHostFragment) draw.getSupportFragmentManager().findFragmentById(R.id.fl_draw_host)).getNavController();
    }

    /** Waits for the app, letting its clock run too (lazy loads and delayed posts). */
    static void await(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent waitForStarted(Activity from, Class<?> target) {
        Intent[] found = new Intent[1];
        await(target.getSimpleName() + " started", () -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && target.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
