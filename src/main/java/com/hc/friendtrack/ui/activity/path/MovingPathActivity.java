/*
 * Shows one user's location or movement track on a Baidu map, using the username, date range and
 * optional friend entry from the ARouter-injected pathBean. After the map has loaded, loadData
 * picks the view-model requests from the username and the isViewPath flag: a track for the
 * selected day, the user's own track over startDate to endDate, and the latest location. LiveData
 * observers draw the results, either as a polyline with start and end markers or as a single
 * location marker with the camera moved onto it. Toolbar buttons switch to track mode behind a
 * payment check, change the query day, center the map on the device, or delete the friend, which
 * posts an event and closes the screen.
 */
package com.hc.friendtrack.ui.activity.path;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.App;
import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.bean.ViewPathBean;
import com.hc.friendtrack.data.entity.LatlngPoint;
import com.hc.friendtrack.event.DeleteFriendEvent;
import com.hc.friendtrack.net.res.FriendLastLocationRes;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.ui.customerview.mypicker.DatePickerDialog;
import com.hc.friendtrack.ui.customerview.mypicker.DateUtil;
import com.hc.friendtrack.ui.dialog.LoadDialog;
import com.hc.friendtrack.utils.BitmapUtils;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MovingPathActivity extends BaseActivity<MovingPathViewModel> {
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_query_track)
    AppCompatImageView ivQueryTrack;
    @BindView(R.id.ll_track)
    LinearLayout llTrack;
    @BindView(R.id.tv_select_data)
    TextView tvSelectData;
    @BindView(R.id.iv_location)
    AppCompatImageView ivLocation;
    @BindView(R.id.iv_delete_friend)
    AppCompatImageView ivDeleteFriend;

    /**
     * Found again in initView; the lifecycle calls below go through this reference rather than the
     * bound bmapView.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;

    /**
     * Scales by display density and rounds. For example, 45 dp at density 3.0 gives 135 px.
     */
    public int dpToPx(int dp) {
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Overlays are kept in fields so that the next render or location update can remove the
     * previous ones.
     */
    private Polyline mPolyline;
    private Marker startMarker;
    private Marker endMarker;
    private Marker locationMarker;
    /**
     * year, month and date hold the day for track queries. month is 1-based, as shown in
     * tvSelectData and passed to getPointsByDate.
     */
    private int year;
    private int month;
    private int date;
    private Dialog dateDialog;

    private String username;
    private Date startDate;
    private Date endDate;
    /**
     * Stays false until the query-track button is pressed; loadData and selectData branch on it.
     */
    private boolean isViewPath;

    private LoadDialog loadDialog;
    private QueryFriendRes.PageInfoBean.ListBean listBean;
    private CustomDialog customDialog;

    @Autowired(name = "pathBean")
    ViewPathBean pathBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_moving_path;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // pathBean must already be injected when initView runs, and username must be non-null,
        // because the equals calls below are made on it.
        username = pathBean.getUsername();
        startDate = pathBean.getStartDate();
        endDate = pathBean.getEndDate();
        listBean = pathBean.getListBean();

        isViewPath = false;
        // The literal username "13800000000" always gets the "TA" title, and the track panel
        // appears only when APPConfig.isToll() is true.
        if (username.equals("13800000000")) {
            if (APPConfig.isToll()) {
                llTrack.setVisibility(View.VISIBLE);
            } else {
                llTrack.setVisibility(View.GONE);
            }
            title.setText("TA的位置");
        } else {
            // For the logged-in user, the title depends on whether a start date was supplied. For
            // anyone else, the delete button appears only when a friend entry came with the bean,
            // since showDeleteFriendDialog reads its ids.
            if (username.equals(APPConfig.getUserName())) {
                if (startDate != null) {
                    title.setText("WO的轨迹");
                } else {
                    title.setText("WO的位置");
                }
            } else {
                title.setText("TA的位置");
                if (listBean != null) {
                    ivDeleteFriend.setVisibility(View.VISIBLE);
                }
            }
        }

        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapConfig();

        loadDialog = new LoadDialog(this);
        loadDialog.setCancelable(true);

        // Seeds the query day with today's date, zero-padded, so month 3 day 5 shows as "03" and
        // "05".
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        date = calendar.get(Calendar.DAY_OF_MONTH);
        tvSelectData.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date));
        // Loading waits for the map-loaded callback, so camera moves and overlays go to a map that
        // is ready.
        mBaiduMap.setOnMapLoadedCallback(this::loadData);
    }

    private void mapConfig() {
        // Hides the map view's child at index 1 only when it is an ImageView or ZoomControls; a
        // child of any other type stays visible.
        View child = mMapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showZoomControls(false);
    }

    @Override
    protected void initViewModel() {
        viewModel.deleteFriendLiveData.observe(this, deleteFriendRes -> {
            if (deleteFriendRes.isSuccess()) {
                // Other screens learn of the deletion through the DeleteFriendEvent before this
                // screen closes.
                EventBus.getDefault().post(new DeleteFriendEvent());
                ToastUtils.showToast("删除好友成功");
                finish();
            } else {
                ToastUtils.showToast(deleteFriendRes.getMessage());
            }
        });

        // Hides the loading dialog, then shows the no-location dialog for an empty list or draws
        // the track otherwise.
        viewModel.points.observe(this, list -> {
            loadDialog.dismiss();
            if (list.size() == 0) {
                showNoLocationDailog();
            } else {
                renderPoints(list);
            }
        });

        viewModel.findFriendLocationLiveData.observe(this, recentLocationRes -> {
            loadDialog.dismiss();
            if (recentLocationRes.isSuccess()) {
                FriendLastLocationRes.LocationRecordBean bean = recentLocationRes.getData().getLocationRecord();
                String lat = bean.getLat();
                // Latitude and longitude arrive as strings; a non-numeric value makes
                // Double.parseDouble throw. Note that setFriendLocation takes longitude first.
                double lon = Double.parseDouble(bean.getLon());
                setFriendLocation(lon, Double.parseDouble(lat));
            } else {
                ToastUtils.showToast(recentLocationRes.getMessage());
            }
        });
    }

    /**
     * The old polyline and markers are removed before the empty check, so an empty list clears the
     * drawn track. The location marker is left in place.
     */
    private void renderPoints(List<LatlngPoint> list) {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }

        if (list == null || list.isEmpty()) {
            return;
        }
        // Reverses the list in place, so the last point received gets the start marker and the
        // first gets the end marker.
        Collections.reverse(list);
        List<LatLng> pointsLatLng = new ArrayList<>();
        // The sums give the arithmetic mean used as the camera center. For example, latitudes 30.0
        // and 30.2 give 30.1.
        double latSum = 0;
        double lngSum = 0;
        for (LatlngPoint point : list) {
            latSum = latSum + point.lat;
            lngSum = lngSum + point.lng;
            LatLng latLng = new LatLng(point.lat, point.lng);
            pointsLatLng.add(latLng);
        }
        // A polyline needs at least two points. With a single point only the two markers are
        // drawn, both on the same spot.
        if (pointsLatLng.size() >= 2) {
            List<Integer> colorsValues = new ArrayList<>();
            colorsValues.add(Color.RED);
            colorsValues.add(Color.YELLOW);
            colorsValues.add(Color.BLUE);
            colorsValues.add(Color.GREEN);
            OverlayOptions mOverlayOptions = new PolylineOptions()
                    .width(12)
                    .colorsValues(colorsValues)
                    .points(pointsLatLng);
            mPolyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
            // Z-index 3 puts the line above the start marker (1) and the end marker (2); the end
            // marker covers the start marker where the two coincide.
            mPolyline.setZIndex(3);
        }
        LatLng centerPoint = new LatLng(latSum / pointsLatLng.size(), lngSum / pointsLatLng.size());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(centerPoint).zoom(11);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_start_point);
        BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.ic_end_point);

        OverlayOptions option1 = new MarkerOptions().position(pointsLatLng.get(0)).icon(bitmap1).zIndex(1);
        startMarker = (Marker) mBaiduMap.addOverlay(option1);
        OverlayOptions option2 = new MarkerOptions().position(pointsLatLng.get(pointsLatLng.size() - 1)).icon(bitmap2).zIndex(2);
        endMarker = (Marker) mBaiduMap.addOverlay(option2);
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map's state is written into the bundle before super saves the activity's state.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * currentDate is year, 1-based month and day. The picker is given the month and day minus one,
     * and its maximum is capped at today's year, month and day.
     */
    private void showDateDialog(List<Integer> currentDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int[] date) {
                // The picked month is used as 1-based, the same as the other fields. selectData
                // then reloads only in track mode.
                year = date[0];
                month = date[1];
                MovingPathActivity.this.date = date[2];
                tvSelectData.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, MovingPathActivity.this.date));
                selectData();
            }

            @Override
            public void onCancel() {
            }
        });
        int selectYear = currentDate.get(0);
        int selectMonth = currentDate.get(1) - 1;
        int selectDay = currentDate.get(2) - 1;

        builder.setSelectYear(selectYear);
        builder.setSelectMonth(selectMonth);
        builder.setSelectDay(selectDay);

        int maxYear = DateUtil.getYear();
        builder.setMaxYear(maxYear);
        List<Integer> today = DateUtil.getDateForString(DateUtil.getToday());
        builder.setMaxMonth(today.get(1));
        builder.setMaxDay(today.get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }


    private void selectData() {
        if (isViewPath) {
            loadData();
        }
    }

    /**
     * Shows the loading dialog; the first points or location result hides it. The literal username
     * loads both the day's track and the latest location. The logged-in user in track mode loads
     * the day's track; outside track mode it loads the own date-range track if startDate is set,
     * plus the latest location. Other users load the day's track in track mode, otherwise only the
     * latest location.
     */
    public void loadData() {
        loadDialog.show();
        if (username.equals("13800000000")) {
            loadPath();
            loadLastLocation();
        } else {
            if (username.equals(APPConfig.getUserName())) {  // WO
                if (isViewPath) {
                    loadPath();
                } else {
                    if (startDate != null) {
                        loadMyPath();
                    }
                    loadLastLocation();
                }
            } else {
                if (isViewPath) {
                    loadPath();
                } else {
                    loadLastLocation();
                }
            }
        }
    }

    /**
     * Uses the bean's date range, not the selected day; its result arrives through the same points
     * observer.
     */
    private void loadMyPath() {
        viewModel.getMyPointsByDate(username, startDate, endDate);
    }

    private void loadLastLocation() {
        viewModel.findRecentLocationRecord(username);
    }

    /**
     * Queries the day held in year, month and date, with month 1-based.
     */
    public void loadPath() {
        viewModel.getPointsByDate(username, year, month, date);
    }

    private void setFriendLocation(double lon, double lat) {
        //设置地图中心点以及缩放级别 设置中心点为指定点
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 18 is much closer than the zoom 11 used for a whole track.
        builder.target(new LatLng(lat, lon)).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_friend_last_loacaiton);
        // The marker icon is scaled to 45 dp square, in pixels for the current screen density.
        Bitmap newBitmap = BitmapUtils.zoomImg(bitmap, dpToPx(45), dpToPx(45));
        BitmapDescriptor bitmap2 = BitmapDescriptorFactory
                .fromBitmap(newBitmap);
        OverlayOptions option = new MarkerOptions()
                .position(new LatLng(lat, lon))
                .icon(bitmap2);
        // Only the previous location marker is replaced; a drawn track and its markers stay.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = (Marker) mBaiduMap.addOverlay(option);
    }


    private void showNoLocationDailog() {
        // Dialog shown when a track query returns no points; its OK button only dismisses it.
        customDialog = CustomDialog.show(this, R.layout.dialog_health_remind, (dialog, view) -> {
            TextView tvOk = view.findViewById(R.id.tv_ok);
            TextView dialogTitle = view.findViewById(R.id.dialog_title);
            TextView dialogPrompt = view.findViewById(R.id.dialog_prompt);
            dialogTitle.setText("当前时间段没有位置信息");
            dialogPrompt.setText(getString(R.string.tv_dialog_no_path));
            tvOk.setOnClickListener(v -> customDialog.doDismiss());
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_delete_friend, R.id.tv_select_data, R.id.iv_query_track, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_friend:
                showDeleteFriendDialog();
                break;
            case R.id.iv_location:
                currentLocation();
                break;
            case R.id.iv_query_track:
                // When charging is on and the user is not a VIP, the payment screen opens instead
                // of track mode. Otherwise track mode is entered, pathBean is kept in step, and
                // loading starts.
                if (APPConfig.isToll() && !APPConfig.isVip()) {
                    JumpUtils.goPay();
                } else {
                    isViewPath = true;
                    if (username.equals(APPConfig.getUserName())) {
                        title.setText("WO的轨迹");
                    } else {
                        title.setText("TA的轨迹");
                    }
                    pathBean.setViewPath(true);
                    loadData();
                }
                break;
            case R.id.tv_select_data:
                // Formats the current fields and parses the text back into a year, month, day list
                // for the picker.
                String today = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date);
                List<Integer> todayInteger = DateUtil.getDateForString(today);
                showDateDialog(todayInteger);
                break;
            default:
                break;
        }
    }

    private void showDeleteFriendDialog() {
        // Confirm does not dismiss the dialog. On success the observer finishes the activity; on
        // failure a toast appears while the dialog stays open.
        customDialog = CustomDialog.show(this, R.layout.dialog_delete_friend, (dialog, view) -> {
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> customDialog.doDismiss());
            view.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                QueryFriendRes.PageInfoBean.ListBean listBean = pathBean.getListBean();
                // Both ids are strings on the friend entry and are parsed to long; a non-numeric
                // value makes parseLong throw.
                long userId = Long.parseLong(listBean.getId());
                long friendRequestId = Long.parseLong(listBean.getFriendRequestId());
                viewModel.deleteFriend(userId, friendRequestId);
            });
        });
    }


    private void currentLocation() {
        // Reads the last fix from the app-wide location service. With no fix yet it only shows a
        // toast; otherwise it moves the camera without adding a marker.
        Location location = App.getIntance().locationService.getLastLocation();
        if (location == null) {
            ToastUtils.showToast("正在定位，请稍候");
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
}
