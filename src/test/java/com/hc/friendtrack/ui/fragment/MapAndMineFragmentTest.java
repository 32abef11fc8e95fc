/*
 * Runs the map and mine tabs of MainActivity against a locally started server while logged in as
 * one number. launch starts the server with per-test settings, logs in, grants fine location,
 * enables GPS on the shadow location manager and sets up the activity, then returns the root view
 * of the fragment with the given tag. The map test feeds a GPS fix through that shadow and waits
 * for both the map marker and the server's record. The other tests click cards and check dialogs,
 * the clipboard, toasts and the next started activity; with isCharge=1 the paid features send a
 * non-member to PayActivity.
 */
package com.hc.friendtrack.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.hc.friendtrack.App;
import com.hc.friendtrack.MainActivity;
import com.hc.friendtrack.R;
import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.bean.ViewPathBean;
import com.hc.friendtrack.net.res.FriendLastLocationRes;
import com.hc.friendtrack.ui.activity.path.MovingPathActivity;
import com.hc.friendtrack.ui.activity.setting.NewMessageActivity;
import com.hc.friendtrack.ui.activity.setting.PayActivity;
import com.hc.friendtrack.ui.activity.setting.ShareQRCodeActivity;
import com.hc.friendtrack.ui.activity.setting.UseHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapAndMineFragmentTest {

    /**
     * The logged-in user's number; the server is queried with it to find the uploaded fix.
     */
    private static final String ME = "13912345678";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<MainActivity> controller;

    /**
     * Assumes every test called launch, since the controller and the server are set only there;
     * the activity is torn down before the server stops.
     */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private View launch(String tag, String... settings) throws Exception {
        server = TestSupport.startServer(settings);
        TestSupport.login(ME);
        // Fine location is granted and GPS enabled before setup, so the app's location code can
        // request updates as the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get().getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The location manager of the app's LocationService (made from the context App keeps). */
    private static ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void theMapShowsEachFixAndSendsItToTheServer() throws Exception {
        View map = launch("map");
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The wall-clock time and the elapsed-realtime stamp are both set to now, so the fix
        // carries current times on both clocks.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        // Robolectric hands the fix to the listeners registered for GPS on that manager.
        locationManager().simulateLocation(fix);
        // Polled, because the marker is drawn only after the fix passes through the app's own
        // listeners; one overlay means one marker for one fix.
        TestSupport.waitUntil(() -> baiduMap.getOverlays().size() == 1);
        // The map is centred on the fix, and the latitude is compared with a tolerance of 1e-9.
        assertEquals(31.23, baiduMap.getMapStatus().target.latitude, 1e-9);
        TestSupport.waitUntil(() -> TestSupport.service().findRecentLocationRecord(ME).isSuccess());
        FriendLastLocationRes.LocationRecordBean last = TestSupport.service().findRecentLocationRecord(ME).getData().getLocationRecord();
        // The server stores the longitude as the string "121.47".
        assertEquals("121.47", last.getLon());

        // After the map is cleared, the locate button alone redraws the marker from the last fix,
        // so exactly one overlay comes back without a new fix.
        baiduMap.clear();
        TestSupport.click(map.findViewById(R.id.iv_location));
        assertEquals(1, baiduMap.getOverlays().size());
    }

    @Test
    public void thePickedDatesOpenMyTrackToAMemberWhileCharging() throws Exception {
        View map = launch("map", "isCharge=1");
        TestSupport.click(map.findViewById(R.id.rl_path));
        // With isCharge=1 and no membership, the path card leads to payment first.
        assertEquals(PayActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        // An order is created and the server is told it was paid; logging in again then refreshes
        // the user's state before the path is tried again.
        server.paymentNotification(Long.parseLong(TestSupport.service().createOrder(1, "", "", 2).getData().getOrderVo().getId()), 2);
        TestSupport.login(ME);
        TestSupport.click(map.findViewById(R.id.tv_select_start));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // The picker opens on today's day of the month.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        // DatePickerDialog counts months from 0, so month 0 with day 5 is shown as "-01-05" after
        // the year.
        picker.updateDate(2026, 0, 5);
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-01-05", ((TextView) map.findViewById(R.id.tv_select_start)).getText().toString());

        TestSupport.click(map.findViewById(R.id.rl_path));
        Intent path = TestSupport.nextScreen();
        assertEquals(MovingPathActivity.class.getName(), path.getComponent().getClassName());
        // The path request travels as a JSON string extra named pathBean, which is read back here
        // with Gson.
        ViewPathBean bean = new Gson().fromJson(path.getStringExtra("pathBean"), ViewPathBean.class);
        assertEquals(ME, bean.getUsername());
        Calendar start = Calendar.getInstance();
        start.setTime(bean.getStartDate());
        assertEquals(5, start.get(Calendar.DAY_OF_MONTH));
        // The start keeps the picked day 5, while the end date was never picked and stays on
        // today; the two are compared by day of the year.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), dayOfYear(bean));
    }

    /**
     * Returns the day of the year of the path's end date.
     */
    private static int dayOfYear(ViewPathBean bean) {
        Calendar end = Calendar.getInstance();
        end.setTime(bean.getEndDate());
        return end.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void theMapTabReachesTheAddDialogAndTheOtherTabs() throws Exception {
        View map = launch("map", "isCharge=1");
        assertEquals("定位手机号码", ((TextView) map.findViewById(R.id.tv_add_friend)).getText().toString());
        TestSupport.click(map.findViewById(R.id.card_add_friend));
        // The add-friend card opens the dialog for locating by phone number, which is recognised
        // by its title text.
        assertEquals("通过手机号定位", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        MainActivity activity = controller.get();
        // The care and mine icons on the map tab switch the activity's visible fragment, which is
        // checked by tag.
        TestSupport.click(map.findViewById(R.id.iv_mian_care));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("care").isVisible());
        TestSupport.click(map.findViewById(R.id.iv_mian_mine));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
    }

    @Test
    public void theMineTabShowsThePhoneAndCopiesTheServiceQq() throws Exception {
        // kfqq=777 sets the service QQ number that the server hands out.
        View mine = launch("mine", "kfqq=777");
        assertEquals(ME, ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
        TestSupport.click(mine.findViewById(R.id.card_mine_kefu));
        assertEquals("777", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_kefu)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the number in the first item of the primary clip and shows a toast.
        assertEquals("777", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服QQ已复制", ShadowToast.getTextOfLatestToast());

        TestSupport.click(mine.findViewById(R.id.card_mine_share));
        assertEquals(ShareQRCodeActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        // The use-help card opens NewMessageActivity and the more card opens UseHelpActivity, as
        // these assertions check.
        TestSupport.click(mine.findViewById(R.id.card_mine_use_help));
        assertEquals(NewMessageActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        TestSupport.click(mine.findViewById(R.id.card_mine_more));
        assertEquals(UseHelpActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }

    @Test
    public void withoutAConfiguredQqTheDefaultShowsAndChargingSendsSharingToPay() throws Exception {
        View mine = launch("mine", "isCharge=1");
        TestSupport.click(mine.findViewById(R.id.card_mine_kefu));
        // Without kfqq, the dialog shows "123456789".
        assertEquals("123456789", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_kefu)).getText().toString());
        TestSupport.click(mine.findViewById(R.id.card_mine_share));
        assertEquals(PayActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }
}
