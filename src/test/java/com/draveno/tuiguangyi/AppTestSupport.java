package com.draveno.tuiguangyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.draveno.network.environment.EnvironmentActivity;
import com.draveno.tuiguangyi.cache.MmkvCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests and the start command: the stub server, the app pointed at it, waiting, and what a screen shows. */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /** One server for the whole run: the app's network client keeps the base URL it was built with. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    /** Points the app at the stub server through the environment setting, as a developer would. */
    public static void useStubServer() {
        EnvironmentActivity.setServerUrl(RuntimeEnvironment.getApplication(), server().baseUrl());
        // The app's and the picker's tap guards keep the last tap's time in statics, while each test's clock starts again.
        try {
            for (Class<?> guard : new Class<?>[]{com.draveno.tuiguangyi.utils.ClickUtils.class, com.luck.picture.lib.utils.DoubleUtils.class}) {
                java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, Long.MIN_VALUE / 2);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the server's own login endpoint and stores the token as the app does after a login. */
    public static String loginAs(String username, String password) {
        JsonObject data = post("login/login", null, "state", "1", "username", username, "password", password)
                .getAsJsonObject("data");
        String token = data.get("token").getAsString();
        MmkvCache.INSTANCE.put("token", token);
        MmkvCache.INSTANCE.put("only_id", data.get("only_id").getAsString());
        return token;
    }

    /** The envelope, when the server answered success; otherwise the test fails with it. */
    public static JsonObject ok(JsonObject envelope) {
        if (!"1".equals(envelope.get("status").getAsString())) throw new AssertionError(envelope.toString());
        return envelope;
    }

    /** Registers a user with the SMS code the server sent, for one test alone, so tests sharing the server don't mix: {name, phone}. */
    public static String[] register(String namePrefix) {
        String phone = "13" + String.format("%09d", new java.util.Random().nextInt(1_000_000_000));
        String name = namePrefix + phone.substring(3);
        String smsId = ok(post("sms/sendcode", null, "state", "1", "pcode", "+86", "mobile", phone))
                .getAsJsonObject("data").get("sms_id").getAsString();
        ok(post("login/registration", null, "pcode", "+86", "mobile", phone, "username", name, "password", "123456",
                "code", server().lastSmsCode(phone), "smsid", smsId, "inviteCode", ""));
        return new String[]{name, phone};
    }

    /** Logs a registered test user in (password 123456) through the server; returns the token. */
    public static String token(String user) {
        return ok(post("login/login", null, "state", "1", "username", user, "password", "123456"))
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The id of a running task, found in the hall by its name. */
    public static String runningTask(String name) {
        for (com.google.gson.JsonElement row : post("welfare/taskList", null, "type_id", "0", "name", name, "page", "1", "sort", "0")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (name.equals(row.getAsJsonObject().get("name").getAsString())) return row.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError("no running task " + name);
    }

    /** A form POST to the stub server, as the app sends it; returns the envelope. */
    public static JsonObject post(String path, String token, String... keyValues) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError("POST " + path + " failed", e);
        }
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper (delayed posts such as lazy loading) while requests answer. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window at phone size into a PNG (needs @GraphicsMode(NATIVE) on the caller). */
    public static void screenshot(Activity activity, File png) throws Exception {
        View v = activity.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        png.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
