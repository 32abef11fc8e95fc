/*
 * Drives StartActivity, and then LoginActivity, under Robolectric through the launch flow. The
 * flow runs from the first-launch agreement dialog to the location permission request and its
 * denial dialog, and then to the config fetch and optional silent login that decide which screen
 * opens next. State moves between steps through SPUtils keys such as "first_enter", "username",
 * "userpassword", "token" and "readprotocol", which tests set before launching and read
 * afterwards. Started activities are observed through the application's shadow. Tests that need
 * the network start a StubServer, which tearDown stops only when one was started.
 */
package com.hc.friendtrack.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hc.friendtrack.MainActivity;
import com.hc.friendtrack.R;
import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.ui.activity.setting.WebActivity;
import com.hc.friendtrack.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void tearDown() {
        // Tests without network calls leave server null, so it is stopped only when a test
        // assigned it.
        if (server != null) {
            server.stop();
        }
    }

    private StartActivity launch() {
        // setup runs create, start and resume, so by the time this returns the agreement dialog or
        // the permission request has already been issued.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // queued start or null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Launches past the agreement with the location granted, and waits for the screen it opens. */
    private Intent launchGranted() {
        // Setting "first_enter" to false skips the agreement dialog, and granting the permission
        // up front skips the request, so launch goes straight to the network step.
        SPUtils.setParam("first_enter", false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StartActivity activity = launch();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda pass the intent it consumed back out. The wait
        // ends on either a started screen or a toast, because failures show only as toasts.
        TestSupport.waitUntil(() -> (next[0] = nextStarted()) != null || ShadowToast.getLatestToast() != null);
        // When a screen opened, the start activity must also be finishing. When only a toast
        // appeared, null is returned so the caller can check the toast text.
        assertTrue(next[0] == null || activity.isFinishing());
        return next[0];
    }

    @Test
    public void firstLaunchShowsTheAgreementWithBothLinks() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView prompt = dialog.findViewById(R.id.tv_prompt);
        Spanned text = (Spanned) prompt.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The prompt carries exactly two clickable spans. The first covers the bracketed title
        // checked next, and the second, clicked below, opens WebActivity with type 1 and no
        // confirm button.
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[1].onClick(prompt);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getIntExtra("type", -1));
        assertFalse(web.getBooleanExtra("isShowComfirm", true));
    }

    @Test
    public void cancellingTheAgreementClosesAndAsksAgainNextLaunch() {
        StartActivity activity = launch();
        // Cancel finishes the activity without writing "first_enter", so the default true still
        // comes back and a relaunch shows the agreement again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertTrue((boolean) SPUtils.getParam("first_enter", true));
        launch();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt));
    }

    @Test
    public void confirmingTheAgreementStoresItAndAsksForLocation() {
        StartActivity activity = launch();
        // Confirm stores "first_enter" as false and moves straight on to requesting fine location.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        assertFalse((boolean) SPUtils.getParam("first_enter", true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
    }

    /** The system's answer to the pending request: denied. */
    private static AlertDialog deny(StartActivity activity) {
        // Feeds a denial back through the result path used for permission requests. It uses the
        // pending request's own code and names plus a single denied result, so the activity
        // matches it to its request, and then returns the dialog that appears.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void deniedLocationShowsTheSettingsDialogWhoseCancelAsksAgain() {
        SPUtils.setParam("first_enter", false);
        StartActivity activity = launch();
        // The first request object is kept so the wait below can tell when a new request has been
        // recorded.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        AlertDialog dialog = deny(activity);
        assertTrue(dialog.isShowing());
        // The negative button asks for the permission again rather than closing, and the wait ends
        // once a different request object shows up.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != first);

        AlertDialog again = deny(activity);
        // A second denial builds a new dialog instead of reshowing the old one. Its positive
        // button opens the app-details settings screen, which is recognised by the intent action.
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> {
            Intent next = nextStarted();
            return next != null && "android.settings.APPLICATION_DETAILS_SETTINGS".equals(next.getAction());
        });
    }

    @Test
    public void withoutStoredLoginTheConfigIsStoredAndTheLoginScreenOpens() throws Exception {
        // With no stored login, the server's verification setting is kept locally as
        // "isShowVerification" and the login screen opens.
        server = TestSupport.startServer("isVerification=1");
        Intent next = launchGranted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((boolean) SPUtils.getParam("isShowVerification", false));
    }

    @Test
    public void storedLoginLogsInSilentlyThenTheAgreementPageOrTheMainScreen() throws Exception {
        server = TestSupport.startServer();
        // Stored credentials make the activity log in without the login screen. While
        // "readprotocol" is unset, it opens the agreement page with type 0 and a confirm button,
        // and the received token is saved.
        SPUtils.setParam("username", "13912345678");
        SPUtils.setParam("userpassword", "pw");
        Intent web = launchGranted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(0, web.getIntExtra("type", -1));
        assertTrue(web.getBooleanExtra("isShowComfirm", false));
        assertFalse(((String) SPUtils.getParam("token", "")).isEmpty());

        // Once the agreement is marked as read, the same stored login leads to MainActivity.
        SPUtils.setParam("readprotocol", true);
        assertEquals(MainActivity.class.getName(), launchGranted().getComponent().getClassName());
    }

    @Test
    public void aRefusedLoginToastsTheServersMessage() throws Exception {
        server = TestSupport.startServer();
        SPUtils.setParam("username", "13800000000");
        // A password the stub refuses starts no screen and only toasts the server's message.
        SPUtils.setParam("userpassword", "not-the-sample-password");
        assertNull(launchGranted());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfigFailureToastsServerError() {
        // No server is started here, so the config request fails and a server-error toast is
        // shown.
        assertNull(launchGranted());
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginScreenLogsInAndGoesOn() throws Exception {
        server = TestSupport.startServer();
        // "readprotocol" is set so that a successful login goes to MainActivity rather than to the
        // agreement page.
        SPUtils.setParam("readprotocol", true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) activity.findViewById(R.id.et_password)).setText("pw");
        activity.findViewById(R.id.tv_login).performClick();
        // Login runs asynchronously, so waiting for the activity to finish ensures the next intent
        // is queued and the username has been saved.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13912345678", SPUtils.getParam("username", ""));
    }
}
