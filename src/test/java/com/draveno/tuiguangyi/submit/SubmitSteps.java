package com.draveno.tuiguangyi.submit;

import static com.draveno.tuiguangyi.AppTestSupport.ok;
import static com.draveno.tuiguangyi.AppTestSupport.post;
import static com.draveno.tuiguangyi.AppTestSupport.register;
import static com.draveno.tuiguangyi.AppTestSupport.token;
import static com.draveno.tuiguangyi.AppTestSupport.server;
import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.draveno.tuiguangyi.utils.ClickUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

/** Steps the submit and complaint tests share: users and tasks on the stub server, picked images, finding views. */
final class SubmitSteps {
    private SubmitSteps() {
    }

    /** A worker registered for this test alone: {name, token}. */
    static String[] newWorker() {
        String name = register("s")[0];
        return new String[]{name, token(name)};
    }

    /** The worker's submission to the task as their order list holds it (tstatus -1, 0, 1, 2), or null. */
    static JsonObject mySubmission(String token, String status, String taskId) {
        for (JsonElement row : post("contribute/donetaskcontributelist", token, "status", status, "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (taskId.equals(row.getAsJsonObject().get("pid").getAsString())) return row.getAsJsonObject();
        }
        return null;
    }

    /** The main screen (it caches the server's upload config), logged in as the user; the click guards start over. */
    static MainActivity launchAs(String user) throws Exception {
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // The picker's own guard keeps the time of the last opening, but the clock starts over in each test.
        java.lang.reflect.Field picker = DoubleUtils.class.getDeclaredField("lastClickTime");
        picker.setAccessible(true);
        picker.setLong(null, Long.MIN_VALUE / 2);
        MmkvCache.INSTANCE.put("token", token(user));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        waitFor("upload config cached", () -> MmkvCache.INSTANCE.get("imgs_upload_url", "").startsWith(server().baseUrl()));
        return main;
    }

    /** Builds the activity the app asked to start (the next one of that class), as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        if (next == null) throw new AssertionError("no " + type.getSimpleName() + " started");
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(100);
        return activity;
    }

    /** A real PNG of the given size in the app's cache dir, as the camera or gallery leaves one. */
    static File image(String name, int side) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(side);
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) img.setRGB(x, y, random.nextInt());
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** Answers the picker the screen opened with the files, in the result intent PictureSelector v3 builds. */
    static void pick(Activity screen, File... files) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (request == null) throw new AssertionError("the picker was not opened");
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File f : files) media.add(LocalMedia.generateLocalMedia(screen, f.getAbsolutePath()));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    /** The bytes the server serves for an uploaded path, under the image base URL the app uses. */
    static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(MmkvCache.INSTANCE.get("img_base_url", "") + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The first shown view under root whose text is exactly the given one. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view as a user does, after the click guard's interval. */
    static void tap(View view) {
        settle(600);
        view.performClick();
        settle(100);
    }
}
