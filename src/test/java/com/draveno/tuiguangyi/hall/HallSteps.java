package com.draveno.tuiguangyi.hall;

import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.register;
import static com.draveno.tuiguangyi.AppTestSupport.token;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.task.TaskDetailActivity;
import com.draveno.tuiguangyi.ui.fragment.main.HomeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Steps the hall tests share: users and tasks on the stub server, the home tab, rows and taps. */
final class HallSteps {

    private HallSteps() {
    }

    /** ClickUtils keeps the last tap's time from an earlier test, while each test's clock starts again. */
    static void resetTapClock() throws Exception {
        java.lang.reflect.Field last = com.draveno.tuiguangyi.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** A user registered for one test alone, so tests sharing the server don't mix; returns its token. */
    static String newUser() {
        return token(register("h")[0]);
    }

    /** Logs the app in with a token, as the login screen leaves it. */
    static void useToken(String token) {
        MmkvCache.INSTANCE.put("token", token);
    }

    static JsonObject data(String path, String token, String... keyValues) {
        return ok(post(path, token, keyValues)).getAsJsonObject("data");
    }

    /** The names the server lists for one hall page. */
    static List<String> serverNames(String typeId, String name, String sort, int page) {
        List<String> names = new ArrayList<>();
        for (JsonElement row : data("welfare/taskList", null, "type_id", typeId, "name", name, "page",
                String.valueOf(page), "sort", sort).getAsJsonArray("list")) {
            names.add(row.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /** Every running task's name, over all pages, in the 综合 order. */
    static List<String> allServerNames() {
        List<String> all = new ArrayList<>();
        for (int page = 1; ; page++) {
            List<String> names = serverNames("0", "", "0", page);
            if (names.isEmpty()) return all;
            all.addAll(names);
        }
    }

    static String taskId(String name) {
        for (JsonElement row : data("welfare/taskList", null, "type_id", "0", "name", name, "page", "1", "sort", "0")
                .getAsJsonArray("list")) {
            if (name.equals(row.getAsJsonObject().get("name").getAsString())) return row.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError("no running task " + name);
    }

    static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return activity;
    }

    static HomeFragment home(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        Fragment main = host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home page");
    }

    /** The names a task list shows, read from its adapter's rows. */
    static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        if (adapter == null) return names;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(String.valueOf(field(adapter.getItem(i), "name")));
        }
        return names;
    }

    private static Object field(Object bean, String name) {
        try {
            return bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The laid-out row of a list that shows the given name. */
    static View row(RecyclerView list, String name) {
        waitFor("row " + name, () -> shownNames(list).contains(name));
        int position = shownNames(list).indexOf(name);
        list.scrollToPosition(position);
        settle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + name + " not laid out");
        return holder.itemView;
    }

    /** Taps once the shared fast-click guard lets it through, and lets the screen answer. */
    static void tap(View view) {
        settle(600);
        view.performClick();
        settle(300);
    }

    /** Taps tab i of a flyco tab layout (its tabs are the children of its first child). */
    static void tapTab(ViewGroup tabLayout, int i) {
        tap(((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i));
    }

    /** Opens the task detail the way the nav graph's taskDetailFragment destination starts it. */
    static TaskDetailActivity openDetail(String taskId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("task_id", taskId);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        settle(300);
        // The skeleton stands in the page's place until the task has loaded.
        waitFor("task loaded", () -> detail.findViewById(R.id.recyclerView_step) != null);
        return detail;
    }
}
