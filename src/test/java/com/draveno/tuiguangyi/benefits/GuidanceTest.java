/*
 * Follows the new user's guide, a run of images stepped through by tapping, against the test
 * server. Two helpers bring the guide up the way the app does: one navigates the main screen to
 * the guide for a token whose guideFlag is "1", the other logs in on the account screen. Both then
 * build the guide from the intent the main screen started. The tests count taps from the first
 * image: showing the fourth image signs the user in, and the tap after the thirteenth claims the
 * reward and closes the guide. Skipping does neither.
 */
package com.draveno.tuiguangyi.benefits;

import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.benefits.Users.data;
import static com.draveno.tuiguangyi.benefits.Users.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.LiveDataBus;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.home.GuidanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

    @Before
    public void pointAtStubServer() throws Exception {
        AppTestSupport.useStubServer();
        Users.resetClicks();
    }

    /** Opens the guide the way the login code does after a login whose guideFlag is "1". */
    private static GuidanceActivity openGuide(String token) {
        // The server must still report the guide as pending for this token, or this is not the
        // case the app handles.
        assertEquals("1", data("user/guideCheck", token).get("guideFlag").getAsString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment))
                .getNavController().navigate(R.id.guidanceFragment);
        return guideStartedBy(main);
    }

    /** A new user logs in on the account login screen; the app then opens the guide itself. */
    private static GuidanceActivity logInToGuide(String username) {
        // Without a cached token the main screen starts logged out and offers the login entry.
        MmkvCache.INSTANCE.remove("token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        // Posting 3 on this bus channel switches the main screen to its user tab.
        LiveDataBus.getInstance().with("arouter_main_tabs").setValue(3);
        waitFor("user tab", () -> main.findViewById(R.id.ll_user_topset) != null);
        Users.tap(main.findViewById(R.id.ll_user_topset));
        Users.tap(main.findViewById(R.id.fl_login_user));
        Users.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        ((EditText) main.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) main.findViewById(R.id.et_login_password)).setText("123456");
        // The password is the one Users.register gives every account.
        Users.tap(main.findViewById(R.id.tv_login_login));
        return guideStartedBy(main);
    }

    private static GuidanceActivity guideStartedBy(MainActivity main) {
        // The one-element array lets the lambda keep the intent it found across polls.
        Intent[] found = new Intent[1];
        waitFor("the guide is started", () -> {
            Intent intent;
            // Every started intent that is not the guide's is taken off and dropped, so each poll
            // looks only at what is new.
            while (found[0] == null && (intent = shadowOf(main).getNextStartedActivity()) != null) {
                if (GuidanceActivity.class.getName().equals(intent.getComponent().getClassName())) found[0] = intent;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(GuidanceActivity.class, found[0]).setup().get();
    }

    private static int shownImage(GuidanceActivity guide) {
        return shadowOf(((ImageView) guide.findViewById(R.id.iv_guidance)).getDrawable()).getCreatedFromResId();
    }

    private static boolean signedToday(String token) {
        return "1".equals(data("marketing/signIndex", token).get("is_sign").getAsString());
    }

    @Test
    public void aNewUsersGuideSignsInAtTheFourthImageAndEndsWithTheReward() {
        // register only makes the account, and the login on screen is what caches the token read
        // below.
        GuidanceActivity guide = logInToGuide(Users.register(""));
        String token = MmkvCache.INSTANCE.get("token", "");
        ImageView image = guide.findViewById(R.id.iv_guidance);
        assertEquals(R.drawable.guidance_img1, shownImage(guide));
        image.performClick();
        // Two taps reach the third image, where the user is not yet signed in.
        image.performClick();
        settle(300);
        assertFalse(signedToday(token));
        // The third tap shows the fourth image, and that starts the sign-in.
        image.performClick();
        assertEquals(R.drawable.guidance_img4, shownImage(guide));
        waitFor("signed in at the fourth image", () -> signedToday(token));
        for (int i = 5; i <= 13; i++) image.performClick();
        assertEquals(R.drawable.guidance_img13, shownImage(guide));
        assertFalse(guide.isFinishing());
        // The tap on the last image claims the reward, and only then does the guide close.
        image.performClick();
        waitFor("the guide closes after the reward", guide::isFinishing);
        // guideFlag "0" means the guide is no longer pending, and the points are the 5 from the
        // day's sign-in.
        assertEquals("0", data("user/guideCheck", token).get("guideFlag").getAsString());
        assertEquals(5, data("marketing/signIndex", token).get("points").getAsInt());
    }

    @Test
    public void skippingLeavesTheRewardAndARefusedRewardKeepsTheGuideOpen() {
        String token = newUser("");
        GuidanceActivity skipped = openGuide(token);
        skipped.findViewById(R.id.tv_jump).performClick();
        assertTrue(skipped.isFinishing());
        settle(300);
        assertEquals("1", data("user/guideCheck", token).get("guideFlag").getAsString());
        assertFalse(signedToday(token));

        // The server takes the reward once; a second run of the guide is told so and stays on its last image.
        GuidanceActivity first = openGuide(token);
        ImageView image = first.findViewById(R.id.iv_guidance);
        // Thirteen taps: twelve reach the thirteenth image and one claims the reward.
        for (int i = 2; i <= 14; i++) image.performClick();
        waitFor("first reward", first::isFinishing);
        // Built directly, because openGuide asserts a pending guide and the first run has just
        // cleared it.
        GuidanceActivity again = Robolectric.buildActivity(GuidanceActivity.class,
                new Intent(first, GuidanceActivity.class)).setup().get();
        ImageView image2 = again.findViewById(R.id.iv_guidance);
        // Three taps reach the fourth image, and the server refuses its sign-in because the first
        // run already signed in today.
        for (int i = 2; i <= 4; i++) image2.performClick();
        waitFor("second sign-in refused", () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        // Ten more taps reach the last image and try to claim; the refusal leaves the guide open.
        for (int i = 5; i <= 14; i++) image2.performClick();
        waitFor("refusal shown", () -> "新手引导已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
