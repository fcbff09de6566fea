/*
 * Robolectric tests that boot MainActivity against the stub server and check the main screen. They
 * cover the five tab labels, the config and task types cached in MmkvCache, tab switching through
 * the arouter_main_tabs bus key, the user tab filled from the server, and the clearing of a stale
 * token. Each test first points the app at the stub server through the @Before method.
 */
package com.draveno.tuiguangyi;

import static com.draveno.tuiguangyi.AppTestSupport.loginAs;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.fragment.main.MainFragment;
import com.draveno.tuiguangyi.ui.fragment.main.TaskFragment;
import com.draveno.tuiguangyi.ui.fragment.main.UserFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void pointAtStubServer() {
        AppTestSupport.useStubServer();
    }

    /**
     * Builds the activity and runs it through setup(), then lets 300 ms of main-looper time pass
     * so posted and delayed work can run before any assertion.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        return activity;
    }

    /**
     * Fails unless the nav host's current destination is mainFragment, then returns the host's
     * primary navigation fragment cast to MainFragment.
     */
    private static MainFragment mainFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        assertEquals(R.id.mainFragment, host.getNavController().getCurrentDestination().getId());
        return (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Returns the first child of the main fragment that has the given type and is not hidden, or
     * null; a hidden instance counts as not shown.
     */
    private static <T extends Fragment> T shownPage(MainFragment main, Class<T> type) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        }
        return null;
    }

    @Test
    public void startsOnTheMainScreenWithItsTabsAndCachesTheServersConfig() {
        MainActivity activity = launch();
        mainFragment(activity);
        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        for (String tab : new String[]{"首页", "任务", "发布", "福利", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
        // Asks the server directly for the config, then waits until the app's own request has
        // cached img_base_url and compares the two values; the cached task-type JSON only has to
        // contain the text list.
        JsonObject config = post("app/appconfig", null).getAsJsonObject("data");
        waitFor("app config cached", () -> !MmkvCache.INSTANCE.get("img_base_url", "").isEmpty());
        assertEquals(config.get("img_base_url").getAsString(), MmkvCache.INSTANCE.get("img_base_url", ""));
        waitFor("task types cached", () -> MmkvCache.INSTANCE.get("cache_task_type", "").contains("list"));
    }

    @Test
    public void tabsSwitchThroughTheBusKey() {
        MainActivity activity = launch();
        MainFragment main = mainFragment(activity);
        // Index 1 shows TaskFragment and index 3 shows UserFragment; switching to 3 must hide the
        // task page again.
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(1);
        settle(100);
        assertTrue(shownPage(main, TaskFragment.class) != null);
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        settle(100);
        assertTrue(shownPage(main, UserFragment.class) != null);
        assertTrue(shownPage(main, TaskFragment.class) == null);
    }

    @Test
    public void userTabShowsTheLoggedInUserFromTheServer() {
        // The token is stored before launch, so the app starts logged in; the expected user is
        // read from the server with that same token.
        String token = loginAs("worker01", "123456");
        JsonObject user = post("user/userinfo", token).getAsJsonObject("data");
        MainActivity activity = launch();
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        // Polls until the nickname matches, because the user info arrives asynchronously; the
        // balance line is then compared with the server's bonus behind its fixed label.
        waitFor("user info shown", () -> {
            TextView nickname = activity.findViewById(R.id.tv_user_nickname);
            return nickname != null && user.get("nickname").getAsString().equals(nickname.getText().toString());
        });
        TextView balance = activity.findViewById(R.id.tv_user_draw);
        assertEquals("收益余额：" + user.get("bonus").getAsString(), balance.getText().toString());
    }

    @Test
    public void anExpiredLoginIsClearedAndTheUserTabShowsThePlaceholders() {
        // A token stored without logging in; the test expects the app to remove it and start
        // MainActivity again.
        MmkvCache.INSTANCE.put("token", "expired-token");
        MainActivity activity = launch();
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        waitFor("token removed", () -> MmkvCache.INSTANCE.get("token", "").isEmpty());
        // Other activities may be started first, so the queue of started intents is drained until
        // one of them targets MainActivity.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        while (restart != null && !MainActivity.class.getName().equals(restart.getComponent().getClassName())) {
            restart = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue("back to the main screen", restart != null);
        settle(100);
        TextView nickname = activity.findViewById(R.id.tv_user_nickname);
        // With the login gone, the nickname view shows the login prompt and stays visible.
        assertEquals("点击登录", nickname.getText().toString());
        assertEquals(View.VISIBLE, nickname.getVisibility());
    }
}
