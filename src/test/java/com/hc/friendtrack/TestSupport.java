package com.hc.friendtrack;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.friendtrack.net.HttpApiService;
import com.hc.friendtrack.net.HttpUtils;
import com.hc.friendtrack.net.req.LoginReq;
import com.hc.friendtrack.net.res.LoginRes;
import com.hc.friendtrack.utils.AppInfoUtils;
import com.hc.friendtrack.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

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

    public static HttpApiService service() {
        return HttpUtils.getService(HttpApiService.class);
    }

    /** Logs in (a new number makes an account) and stores the login as the login screen does. */
    public static void login(String phone) {
        LoginRes login = service().login(new LoginReq(phone, "pw")).getData();
        SPUtils.setParam("username", phone);
        SPUtils.setParam("userpassword", "pw");
        SPUtils.setParam("logininfo", new Gson().toJson(login));
        SPUtils.setParam("token", login.getUserVo().getToken());
    }

    /** Makes the two accounts friends (other asks, me accepts); me stays logged in. */
    public static void befriend(String me, String other) {
        login(me);
        login(other);
        service().addFriend(me);
        login(me);
        long id = service().queryFriendRequest(0, 30).getData().getPageInfo().getList().get(0).getId();
        service().dealFriendRequest(id, "0");
    }

    /** The next screen the app opened (the system's permission requests passed over). */
    public static Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Lays out a list and returns the view of its row at that position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
