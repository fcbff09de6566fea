/*
 * Opens the game list, picks the second game and checks that it becomes a web page shown in
 * landscape. The list starts a WebGameActivity whose url extra points at the server's game page,
 * with the game's id and a bHeight parameter. That activity is built from the same intent, must
 * load exactly that url and finishes from its close button.
 */
package com.draveno.tuiguangyi.benefits;

import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.benefits.Users.tap;
import static com.draveno.tuiguangyi.benefits.Users.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.activity.home.GameActivity;
import com.draveno.tuiguangyi.ui.activity.home.WebGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void pointAtStubServer() {
        AppTestSupport.useStubServer();
    }

    @Test
    public void theGameListOpensALandscapeGamePage() {
        GameActivity hall = Robolectric.buildActivity(GameActivity.class).setup().get();
        RecyclerView list = hall.findViewById(R.id.recyclerview);
        // The rows fill in from the server, so both are awaited before one is read.
        waitForRows("the games", list, 2);
        assertEquals("赛车", ((TextView) list.getChildAt(1).findViewById(R.id.tv_game_title)).getText().toString());

        tap(list.getChildAt(1));
        Intent open = shadowOf(hall).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        // Only the start of the address is fixed: whatever follows bHeight= is not checked.
        assertTrue(url, url.startsWith(server().baseUrl() + "page/game.html?id=2&bHeight="));

        WebGameActivity game = Robolectric.buildActivity(WebGameActivity.class, open).setup().get();
        // Robolectric records the last url handed to the WebView, so this shows the page loaded
        // what the intent carried.
        assertEquals(url, shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl());
        // screen "0": the game is played in landscape; the close button leaves it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        game.findViewById(R.id.ll_close).performClick();
        assertTrue(game.isFinishing());
    }
}
