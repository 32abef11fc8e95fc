/*
 * Tests MovingPathActivity, which shows a user's last location and, on request, a day's track on a
 * Baidu map. Each test seeds a StubServer through TestSupport with friendships, logins and
 * uploaded fixes. It then opens the activity through JumpUtils.goMovingPath with a ViewPathBean
 * and checks the map status, the overlays, the title and the view model's LiveData. The location
 * and track answers arrive asynchronously, so checks wait on the camera zoom and target, or on
 * both LiveData values, before asserting. Further cases cover the charging gate that sends
 * non-members to payment, friend deletion announced over EventBus, and centring on the device's
 * own fix.
 */
package com.hc.friendtrack.ui.activity.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.hc.friendtrack.App;
import com.hc.friendtrack.R;
import com.hc.friendtrack.TestSupport;
import com.hc.friendtrack.bean.ViewPathBean;
import com.hc.friendtrack.event.DeleteFriendEvent;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.ui.activity.setting.PayActivity;
import com.hc.friendtrack.utils.JumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MovingPathActivityTest {

    private static final String ME = "13912345678";
    private static final String FRIEND = "13711112222";
    private StubServer server;
    private MovingPathActivity activity;
    /**
     * Reassigned by each open from the new activity's MapView, so after a second open it belongs
     * to the latest activity.
     */
    private BaiduMap map;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A friend with two fixes today; returns the friend entry of my list. */
    private QueryFriendRes.PageInfoBean.ListBean friend(String... settings) throws Exception {
        // The friend uploads two fixes, so the day's track starts at 30.0 and ends at 30.2.
        // Logging in as ME last makes later calls act as the viewer, and the first entry of ME's
        // friend list is returned.
        server = TestSupport.startServer(settings);
        TestSupport.befriend(ME, FRIEND);
        TestSupport.login(FRIEND);
        TestSupport.service().uploadLocation(30.0, 120.0);
        TestSupport.service().uploadLocation(30.2, 120.4);
        TestSupport.login(ME);
        return TestSupport.service().queryFriend(0, 30).getData().getPageInfo().getList().get(0);
    }

    private void open(String username, QueryFriendRes.PageInfoBean.ListBean listBean, Date startDate) {
        ViewPathBean bean = new ViewPathBean();
        bean.setUsername(username);
        bean.setListBean(listBean);
        bean.setStartDate(startDate);
        bean.setEndDate(startDate);
        // The activity is started through goMovingPath and the queued intent is replayed into
        // Robolectric, so the extras are exactly what the app itself passes.
        JumpUtils.goMovingPath(bean);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(MovingPathActivity.class, intent).setup().get();
        map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private MovingPathViewModel viewModel() {
        // With the activity as owner, the provider returns the instance already stored for it, so
        // the test reads the same LiveData the activity observes.
        return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(MovingPathViewModel.class);
    }

    private void waitForCamera(float zoom, double lat) {
        // Zoom is compared exactly and latitude within 1e-6. The null check covers the time before
        // the map has a status.
        TestSupport.waitUntil(() -> map.getMapStatus() != null && map.getMapStatus().zoom == zoom
                && Math.abs(map.getMapStatus().target.latitude - lat) < 1e-6);
    }

    /** Both answered: location marker (z 0), track start (1), end (2), polyline (3). */
    private void assertLocationAndTrackFrom(double startLat) {
        // Both the track points and the last location must have arrived before the overlays are
        // counted.
        TestSupport.waitUntil(() -> viewModel().points.getValue() != null && viewModel().findFriendLocationLiveData.getValue() != null);
        viewModel().findFriendLocationLiveData.setValue(viewModel().findFriendLocationLiveData.getValue()); // answering last
        List<Overlay> overlays = map.getOverlays();
        // The overlay list is sorted by z index so the positions named in the comment above can be
        // checked by index.
        overlays.sort(Comparator.comparingInt(Overlay::getZIndex));
        assertEquals(4, overlays.size());
        assertTrue(overlays.get(3) instanceof Polyline);
        // The marker at z 1 is the track start, which is the first uploaded fix.
        assertEquals(startLat, ((Marker) overlays.get(1)).getPosition().latitude, 1e-9);
    }

    @Test
    public void aFriendShowsTheLastLocationThenTheDaysTrack() throws Exception {
        open(FRIEND, friend(), null);
        assertEquals("TA的位置", title());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete_friend).getVisibility());
        // On opening, only the last location is shown: the camera is at zoom 18 on the newer fix,
        // 30.2, with a single overlay.
        waitForCamera(18, 30.2);
        assertEquals(1, map.getOverlays().size());

        TestSupport.click(activity.findViewById(R.id.iv_query_track));
        assertEquals("TA的轨迹", title());
        // The track view uses zoom 11 centred on 30.1, midway between the fixes at 30.0 and 30.2.
        waitForCamera(11, 30.1);
        assertLocationAndTrackFrom(30.0);
    }

    @Test
    public void aChosenDateRelabelsAndADayWithoutPointsShowsTheNoLocationDialog() throws Exception {
        open(FRIEND, friend(), null);
        TestSupport.click(activity.findViewById(R.id.iv_query_track));
        waitForCamera(11, 30.1);
        TestSupport.click(activity.findViewById(R.id.tv_select_data));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum is not before now, so the current day can still be chosen.
        assertTrue(picker.getDatePicker().getMaxDate() >= System.currentTimeMillis());
        // DatePicker months are zero-based, so month 0 appears as 01 in the label. No fixes exist
        // on that day, so the empty track brings up the no-path prompt dialog.
        picker.updateDate(2026, 0, 5);
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-01-05", ((TextView) activity.findViewById(R.id.tv_select_data)).getText().toString());
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt) != null);
        assertEquals(activity.getString(R.string.tv_dialog_no_path),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt)).getText().toString());
    }

    @Test
    public void whileChargingANonMemberIsSentToPayForTheTrack() throws Exception {
        // With "isCharge=1" and a login that has not paid, the track button starts PayActivity and
        // the title stays on the location view.
        open(FRIEND, friend("isCharge=1"), null);
        TestSupport.click(activity.findViewById(R.id.iv_query_track));
        assertEquals(PayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("TA的位置", title());
    }

    @Test
    public void aFriendWithoutLocationToastsTheServersMessage() throws Exception {
        server = TestSupport.startServer();
        TestSupport.befriend(ME, FRIEND);
        // There are no uploaded fixes and no list entry, so the location request fails and the
        // server's message is toasted.
        open(FRIEND, null, null);
        TestSupport.waitUntil(() -> "暂无位置信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myNumberWithAStartDateShowsMyTrackOverTheRange() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(ME);
        TestSupport.service().uploadLocation(31.0, 121.0);
        TestSupport.service().uploadLocation(31.2, 121.2);
        // Opening my own number with a start date one minute back gives the "WO" track title, a
        // track starting at 31.0, and a last location at the newer fix, 31.2.
        open(ME, null, new Date(System.currentTimeMillis() - 60_000));
        assertEquals("WO的轨迹", title());
        assertLocationAndTrackFrom(31.0);
        assertEquals("31.2", viewModel().findFriendLocationLiveData.getValue().getData().getLocationRecord().getLat());
    }

    @Test
    public void theSampleAccountShowsItsDayAndItsTrackRowOnlyWhileCharging() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(ME);
        // The sample account needs no friendship. Its track starts at 39.9042, and without
        // charging the track row is hidden even though the track is drawn.
        open(StubServer.SAMPLE_USER, null, null);
        assertEquals("TA的位置", title());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_track).getVisibility());
        assertLocationAndTrackFrom(39.9042);
        server.stop();

        // The server is restarted with charging on and the login repeated, so the second open sees
        // the new setting and shows the track row.
        server = TestSupport.startServer("isCharge=1");
        TestSupport.login(ME);
        open(StubServer.SAMPLE_USER, null, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_track).getVisibility());
    }

    public static class DeleteListener {
        int count;

        @Subscribe
        public void onDelete(DeleteFriendEvent event) {
            count++;
        }
    }

    @Test
    public void deletingAFriendTellsTheListAndClosesAndARefusalToasts() throws Exception {
        // The entry is kept so the second round below reopens the same friend after it has been
        // deleted.
        QueryFriendRes.PageInfoBean.ListBean entry = friend();
        DeleteListener listener = new DeleteListener();
        EventBus.getDefault().register(listener);
        open(FRIEND, entry, null);
        TestSupport.click(activity.findViewById(R.id.iv_delete_friend));
        // Confirming deletes the friend on the server, posts one event, toasts success and
        // finishes the activity, which leaves ME's friend list empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listener.count);
        assertTrue(TestSupport.service().queryFriend(0, 30).getData().getPageInfo().getList().isEmpty());
        // Unregistering before the second round keeps that round's outcome from touching the
        // count.
        EventBus.getDefault().unregister(listener);

        // Deleting the same entry again is refused, and the server's message is toasted.
        open(FRIEND, entry, null);
        TestSupport.click(activity.findViewById(R.id.iv_delete_friend));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        TestSupport.waitUntil(() -> "好友不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLocationIconCentresOnTheDevicesLastFixAndBackCloses() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(ME);
        open(ME, null, null);
        TestSupport.click(activity.findViewById(R.id.iv_location));
        // Before the device has any fix, the icon only toasts a please-wait message.
        assertEquals("正在定位，请稍候", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location service is started only after the permission is granted. The fix is then
        // pushed through the shadow LocationManager.
        App.getIntance().locationService.start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(114.1);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        shadowOf((LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The wait ensures the service has stored the fix before the icon is pressed again, which
        // then moves the camera to zoom 18 on 22.5.
        TestSupport.waitUntil(() -> App.getIntance().locationService.getLastLocation() != null);
        TestSupport.click(activity.findViewById(R.id.iv_location));
        waitForCamera(18, 22.5);
        TestSupport.click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
