/*
 * Starts the stub server, logs in if asked to, and launches MainActivity. It then selects each of
 * the four main tabs in turn through the bus key, saving one PNG per tab under target/screens and
 * writing all visible texts to main.txt there.
 */
package com.draveno.tuiguangyi;

import static com.draveno.tuiguangyi.AppTestSupport.settle;
import static com.draveno.tuiguangyi.AppTestSupport.visibleTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The README's start command: the stub server, then the launcher activity under Robolectric; what the main
 * screen shows (home tab, then the user tab) is left in target/screens as PNGs and text. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.useStubServer();
        System.out.println("stub server: " + AppTestSupport.server().baseUrl());
        // The login runs only when a non-empty user system property is given, and the password
        // defaults to 123456. It happens before the activity is built, so the token is already
        // stored when the app starts.
        String user = System.getProperty("user");
        if (user != null && !user.isEmpty()) {
            AppTestSupport.loginAs(user, System.getProperty("password", "123456"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dir = new File("target/screens");
        String[] tabs = {"home", "task", "benefits", "user"};
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < tabs.length; i++) {
            // Index i selects the tab named tabs[i], for example 3 for user; these are the same
            // indices that AppStartTest checks.
            LiveDataBus.getInstance().with("arouter_main_tabs").setValue(i);
            // Gives delayed work and network answers time to finish before the screenshot is
            // taken.
            settle(1500);
            AppTestSupport.screenshot(activity, new File(dir, "main-" + tabs[i] + ".png"));
            all.append("== ").append(tabs[i]).append(" tab ==\n");
            for (String t : visibleTexts(activity.getWindow().getDecorView())) all.append(t).append('\n');
        }
        Files.write(new File(dir, "main.txt").toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(all);
        System.out.println("screens left in " + dir.getAbsolutePath());
    }
}
