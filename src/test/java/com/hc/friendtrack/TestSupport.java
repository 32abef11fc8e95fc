package com.hc.friendtrack;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.hc.friendtrack.utils.AppInfoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Helpers of the tests: the server replacement on the port of the manifest's BASE_URL, and waiting
 * for the worker threads while the main looper runs.
 */
public class TestSupport {

    /** Starts the server replacement with these key=value settings. */
    public static StubServer startServer(String... settings) throws IOException {
        Map<String, String> config = new HashMap<>();
        for (String setting : settings) {
            String[] pair = setting.split("=", 2);
            config.put(pair[0], pair[1]);
        }
        StubServer server = new StubServer(Uri.parse(AppInfoUtils.metadata("BASE_URL")).getPort(), config);
        server.start();
        return server;
    }

    /**
     * Clicks a view and runs the main looper, so that ButterKnife's debouncing (one click a frame)
     * lets the next click through.
     */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
