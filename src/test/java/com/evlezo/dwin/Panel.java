package com.evlezo.dwin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evlezo.dwin.activity.FragmentsActivity;
import com.evlezo.dwin.activity.MainActivity;
import com.evlezo.dwin.common.Config;
import com.evlezo.dwin.session.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

/**
 * Test and start helper: runs the panel stand-in once per Robolectric sandbox and points Config at
 * it before Constant is first loaded, signs a user in, and opens screens as the home screen does.
 */
public final class Panel {

    private static PanelServer server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = PanelServer.start();
            Config.ADMIN_PANEL_URL = server.baseUrl() + "api/";
            Config.FILE_PATH_URL = server.baseUrl();
            Config.ACCESS_KEY = server.accessKey();
        }
    }

    /** Writes the username where signing in would. */
    public static void signIn(String username) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(SessionManager.KEY_USERNAME, username).commit();
    }

    /** Calls the panel stand-in directly, as other devices of the same user would. */
    public static String call(String callAndQuery) throws Exception {
        URL url = new URL(Config.ADMIN_PANEL_URL + callAndQuery + "&access_key=" + Config.ACCESS_KEY);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper until the condition holds, for at most 15 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Opens the home screen, waits for the panel's limits, and taps the button of the screen. */
    public static FragmentsActivity open(int buttonId) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !MainActivity.daily_dice_limit.equals("null"));
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentsActivity.class, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
