/*
 * Drives the settings area of MainActivity under Robolectric as a user would, with
 * AppTestSupport.useStubServer called before each test. Each test registers its own account under
 * a name from Screens.unique, so accounts made by other tests never share a name with it. The test
 * then reaches the settings page through the settings helper below. The Screens helpers tap only
 * after the app's fast-click interval and read the latest dialog and toast. What the server stored
 * is checked with direct posts that carry a login token. The tests cover the nickname and avatar,
 * logging out, and the about page's version check and its update answers.
 */
package com.draveno.tuiguangyi.settings;

import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.settings.Screens.dialogView;
import static com.draveno.tuiguangyi.settings.Screens.newUser;
import static com.draveno.tuiguangyi.settings.Screens.pressDialogButton;
import static com.draveno.tuiguangyi.settings.Screens.shown;
import static com.draveno.tuiguangyi.settings.Screens.started;
import static com.draveno.tuiguangyi.settings.Screens.tap;
import static com.draveno.tuiguangyi.settings.Screens.token;
import static com.draveno.tuiguangyi.settings.Screens.unique;
import static com.draveno.tuiguangyi.settings.Screens.userTab;
import static com.draveno.tuiguangyi.settings.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.bean.VersionBean;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.ui.activity.UpdateAppActivity;
import com.draveno.tuiguangyi.ui.fragment.main.MainFragment;
import com.draveno.tuiguangyi.ui.fragment.set.AboutUsFragment;
import com.draveno.tuiguangyi.ui.fragment.set.SetNicknameFragment;
import com.draveno.tuiguangyi.ui.fragment.set.SettingFragment;
import com.draveno.tuiguangyi.viewmodel.AboutUsViewModel;
import com.king.app.updater.service.DownloadService;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Activities are built with Robolectric.buildActivity, and the intents and services the app starts
 * are read back from shadows rather than launched.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void pointAtStubServer() {
        // Must come first: every test registers an account through post and server() before it
        // builds any screen.
        AppTestSupport.useStubServer();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView, and
     * NullPointerException if the current layout lacks it, so the wrong screen fails the test at
     * once.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs the user in on the user tab, taps the settings row and waits until the nav host's
     * primary fragment is a SettingFragment, which every test here needs before it starts.
     */
    private static MainActivity settings(String username) {
        MainActivity activity = userTab(username);
        tap(activity, R.id.ll_user_set);
        waitFor("settings", () -> shown(activity) instanceof SettingFragment);
        return activity;
    }

    @Test
    public void theNicknameAndAvatarChangedInSettingsShowOnTheUserTab() throws Exception {
        // The unique suffix keeps the username from repeating an account registered earlier on the
        // same server.
        String user = unique("set");
        newUser(user);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, since the avatar row tapped later may ask for
        // camera or storage access.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = settings(user);
        // A new account's nickname starts as its username.
        assertEquals(user, text(activity, R.id.tv_setting_nickname));

        tap(activity, R.id.ll_setting_nickname);
        waitFor("nickname screen", () -> shown(activity) instanceof SetNicknameFragment);
        EditText name = activity.findViewById(R.id.et_nickname_change);
        // The edit box is filled with the current nickname, which is why the next test can save
        // without typing anything.
        assertEquals(user, name.getText().toString());
        name.setText("新昵称");
        // The title bar's right-hand text is the save action.
        tap(activity, R.id.tv_title_right_text);
        waitForToast("修改昵称成功");
        // After a successful save the app returns to settings by itself, and the row already shows
        // the new name.
        waitFor("back in settings", () -> shown(activity) instanceof SettingFragment);
        assertEquals("新昵称", text(activity, R.id.tv_setting_nickname));

        // One image picked in the gallery is uploaded and becomes the avatar.
        File image = new File(app.getCacheDir(), "avatar.png");
        // Seven bytes that begin with the PNG signature are enough here, because the test checks
        // only that the server stored an upload.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        tap(activity, R.id.ll_setting_head);
        // The avatar row starts the gallery for a result, and the test answers that same request
        // in the gallery's place.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("gallery opened", gallery);
        LocalMedia picked = new LocalMedia();
        picked.setPath(image.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(picked);
        // The picked media go back as a parcelable list under "extra_result_media".
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        // A token from a fresh login lets the test ask the server directly, apart from the token
        // the app holds.
        String token = token(user);
        // Polls the server's profile until logo holds an /uploads/ path, which shows the upload
        // finished and the profile took it.
        waitFor("avatar saved", () -> post("user/userinfo", token).getAsJsonObject("data").get("logo").getAsString().contains("/uploads/"));

        tap(activity, R.id.iv_title_back);
        // Back leads to the user tab, which must show the nickname saved earlier.
        waitFor("user tab shows the new nickname", () -> shown(activity) instanceof MainFragment
                && "新昵称".equals(text(activity, R.id.tv_user_nickname)));
    }

    @Test
    public void anUnchangedNicknameIsNotSentAndLoggingOutAsksFirstAndStaysLocal() {
        String user = unique("out");
        newUser(user);
        MainActivity activity = settings(user);
        tap(activity, R.id.ll_setting_nickname);
        waitFor("nickname screen", () -> shown(activity) instanceof SetNicknameFragment);
        // The nickname is left as it was, so saving must bring a toast and send nothing.
        tap(activity, R.id.tv_title_right_text);
        waitForToast("昵称未作修改");
        // A refused save stays on the nickname screen.
        assertTrue(shown(activity) instanceof SetNicknameFragment);
        tap(activity, R.id.iv_title_back);
        waitFor("settings", () -> shown(activity) instanceof SettingFragment);

        // Kept so the test can check that cancelling leaves the token as it was, and later that
        // the server still accepts it.
        String token = MmkvCache.INSTANCE.get("token", "");
        tap(activity, R.id.tv_setting_logout);
        // Cancelling must leave both the stored token and the page unchanged.
        pressDialogButton("取消");
        assertEquals(token, MmkvCache.INSTANCE.get("token", ""));
        assertTrue(shown(activity) instanceof SettingFragment);

        tap(activity, R.id.tv_setting_logout);
        pressDialogButton("确定");
        // Confirming empties the stored token before the tab redraws, so this assert needs no
        // wait.
        assertEquals("", MmkvCache.INSTANCE.get("token", ""));
        // The logged-out user tab shows its "点击登录" prompt in place of the nickname.
        waitFor("user tab logged out", () -> shown(activity) instanceof MainFragment
                && "点击登录".equals(text(activity, R.id.tv_user_nickname)));
        // Only this device forgets the login.
        assertEquals("1", post("user/userinfo", token).get("status").getAsString());
    }

    @Test
    public void aboutShowsTheVersionChecksTheServerAndOffersOrForcesTheUpdate() {
        String user = unique("abt");
        newUser(user);
        MainActivity activity = settings(user);
        tap(activity, R.id.ll_setting_aboutus);
        waitFor("about", () -> shown(activity) instanceof AboutUsFragment);
        // The version text comes from the app build, so this expectation must follow any version
        // change.
        assertEquals("V 1.30.11", text(activity, R.id.tv_about_version));
        tap(activity, R.id.tv_about_check);
        // The server has no newer version, so the first check reports that the app is up to date.
        waitForToast("当前是最新版本");

        // The server's version can't change within a run: hand the screen its other answers.
        AboutUsViewModel model = new ViewModelProvider(shown(activity)).get(AboutUsViewModel.class);
        // Any URL on the server will do, since the test checks only that DownloadService is asked
        // to start.
        String url = server().baseUrl() + "page/download.html";
        // An upgrade flag of "0" with a URL is an optional update: LiveData.setValue delivers it
        // at once on the main thread, so the dialog can be checked without waiting.
        model.getUpdateAppData().setValue(version("0", 20, url));
        assertTrue(visibleTexts(dialogView()).contains("检测到有新版本，是否更新？"));
        pressDialogButton("更新");
        waitForToast("后台下载中…");
        // Robolectric records the start of the service without running it, and
        // getNextStartedService pops that intent.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        // An empty URL brings an error toast instead of a dialog or a download.
        model.getUpdateAppData().setValue(version("0", 21, ""));
        waitForToast("下载地址错误,请到应用商店或官网下载最新版本");

        // A flag of "1" is forced: the app starts UpdateAppActivity and finishes the main
        // activity, as the next asserts check.
        model.getUpdateAppData().setValue(version("1", 22, url));
        Intent forced = started(activity, UpdateAppActivity.class.getName());
        assertNotNull("forced update", forced);
        assertTrue(activity.isFinishing());

        // Builds the forced update screen from the intent the app sent.
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, forced).setup().get();
        tap(update.findViewById(R.id.tv_upload));
        waitForToast("后台下载中…");
        assertEquals(DownloadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Back on the forced screen finishes it.
        update.onBackPressed();
        assertTrue(update.isFinishing());
    }

    /**
     * The version answer the view model is handed: upgrade flag "0" or "1", server version code,
     * and app URL.
     */
    private static VersionBean version(String forced, int code, String url) {
        VersionBean bean = new VersionBean();
        bean.set_upgrade(forced);
        bean.setServer_version(code);
        bean.setApp_url(url);
        return bean;
    }
}
