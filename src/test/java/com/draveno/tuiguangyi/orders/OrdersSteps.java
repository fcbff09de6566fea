package com.draveno.tuiguangyi.orders;

import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.register;
import static com.draveno.tuiguangyi.AppTestSupport.token;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.Predicate;

/** Steps the order tests share: users and their actions on the stub server, and finding the task tab's pages. */
final class OrdersSteps {
    private OrdersSteps() {
    }

    /** The screens the nav graph's taskDetailFragment and taskReleaseFragment destinations start. */
    static final String DETAIL = "com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity";
    static final String RELEASE = "com.draveno.tuiguangyi.ui.activity.task.TaskReleaseActivity";

    /** A user registered for this test alone (name, token), so runs that share the server don't mix. */
    static String[] newWorker() {
        String name = register("w")[0];
        return new String[]{name, token(name)};
    }

    /** Publishes a task of type 其他任务 (2 places at 0.5) with one step, as the release screen sends it; returns its id. */
    static String publish(String token, String name) {
        return ok(post("welfare/addTask", token, "taskid", "", "name", name, "tid", "5", "mnum", "2", "wprice", "0.5",
                "cid", "7", "completion_time", "1h", "audit_cycle", "24h", "step", "1", "audit", "提交截图",
                "auditimgs", "", "customType", "", "customValue", "", "desc1", name + "的步骤", "descimg1", ""))
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Takes the task and sends a text submission, as the detail and submit screens do. */
    static void takeAndSubmit(String token, String taskId, String desc) {
        ok(post("contribute/tasklatercontribute", token, "task_id", taskId));
        if (desc != null) ok(post("contribute/taskcontribute", token, "task_id", taskId, "desc", desc));
    }

    /** The id of the user's latest submission to the task, as the worker's order list gives it. */
    static String submissionId(String token, String status, String taskId) {
        for (JsonElement row : post("contribute/donetaskcontributelist", token, "status", status, "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (taskId.equals(row.getAsJsonObject().get("pid").getAsString())) return row.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError("no submission to " + taskId);
    }

    /** A multipart image upload, as the app's picker upload sends it; returns the stored path. */
    static String uploadImage(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "upload/img").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\npng\r\n--xx--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return com.google.gson.JsonParser.parseString(s.next()).getAsJsonObject()
                    .getAsJsonObject("data").get("pic").getAsString();
        }
    }

    /** Points the app at the stub server; the app's one click timestamp is cleared, as the clock starts over in each test. */
    static void prepare() throws Exception {
        AppTestSupport.useStubServer();
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The main screen with its task tab shown, as a user taps it. */
    static MainActivity openTaskTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        activity.findViewById(R.id.tv_tab_task).performClick();
        settle(400);
        return activity;
    }

    static Fragment mainFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The child fragment of the given class (and list "type" argument, if given), once it is there. */
    static <T extends Fragment> T child(Fragment parent, Class<T> type, String listType) {
        Fragment[] found = new Fragment[1];
        until(type.getSimpleName() + " " + listType, () -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && (listType == null
                        || listType.equals(f.getArguments().getString("type")))) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Taps a tab title of a SlidingTabLayout. */
    static void tapTab(SlidingTabLayout tabs, int index) {
        until("tab " + index, () -> tabs.getTabCount() > index);
        ((View) tabs.getTitleView(index).getParent()).performClick();
        settle(300);
    }

    /** Like waitFor, but lets the looper's clock run, so the pages' delayed lazy loads (200 ms each) happen. */
    static void until(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            settle(100);
        }
    }

    /** The row of a list page whose text matches, once the page shows it. */
    static View row(Fragment list, Predicate<View> match) {
        return row((RecyclerView) list.getView().findViewById(R.id.recyclerview), match);
    }

    static View row(RecyclerView rv, Predicate<View> match) {
        View[] found = new View[1];
        waitFor("row", () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (match.test(rv.getChildAt(i))) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
