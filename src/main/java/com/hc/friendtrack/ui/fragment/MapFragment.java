/*
 * Runs the map tab. initView prepares the Baidu map and sets both track dates to today, and
 * initData registers this fragment with the app's LocationService and starts it. Each fix then
 * redraws a single marker and goes to MainViewModel.uploadLocation. Clicks pick a date, open my
 * own track or the pay screen, recenter on the last fix, or switch tabs, with some actions
 * depending on whether MainActivity is the host. The lifecycle methods forward to the MapView, and
 * onDestroy detaches from the location service.
 */
package com.hc.friendtrack.ui.fragment;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.App;
import com.hc.friendtrack.MainActivity;
import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseFragment;
import com.hc.friendtrack.bean.ViewPathBean;
import com.hc.friendtrack.service.LocationService;
import com.hc.friendtrack.ui.customerview.mypicker.DatePickerDialog;
import com.hc.friendtrack.ui.customerview.mypicker.DateUtil;
import com.hc.friendtrack.ui.viewmodel.MainViewModel;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The map tab: the device on the map, its fixes sent to the server, the dates of my track, and
 * the ways to the care and mine tabs and to adding a friend.
 */
public class MapFragment extends BaseFragment<MainViewModel> implements LocationListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_select_start)
    TextView tvSelectStart;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_select_end)
    TextView tvSelectEnd;
    @BindView(R.id.rl_path)
    RelativeLayout rlPath;
    @BindView(R.id.iv_location)
    AppCompatImageView ivLocation;
    @BindView(R.id.card_add_friend)
    CardView cardAddFriend;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.card_path)
    CardView cardPath;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;

    private BaiduMap baiduMap;
    private LocationService locationService;
    /** The chosen dates of my track, [year, month 1-12, day] each. */
    private List<Integer> startDate;
    /**
     * Both lists are mutable and edited in place by pickDate, so showDates and the path click
     * always read the latest pick through these same references.
     */
    private List<Integer> endDate;

    public static MapFragment newInstance(String param1, String param2) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        baiduMap = bmapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bmapView.showZoomControls(false);
        // The label follows APPConfig.isToll, the same flag that can send the path click to the
        // pay screen below.
        tvAddFriend.setText(APPConfig.isToll() ? "定位手机号码" : "添加关心的人");
        // Two separate parses give two distinct lists; pickDate edits each in place, so sharing
        // one list would make picking the start also move the end.
        startDate = DateUtil.getDateForString(DateUtil.getToday());
        endDate = DateUtil.getDateForString(DateUtil.getToday());
        showDates();
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        locationService = App.getIntance().locationService;
        // Paired with unregisterListener in onDestroy; in between, every fix arrives in
        // onLocationChanged.
        locationService.registerListener(this);
        locationService.start();
    }

    @Override
    public void onLocationChanged(Location location) {
        showLocation(location);
        viewModel.uploadLocation(location.getLatitude(), location.getLongitude());
    }

    private void showLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // clear removes every overlay first, so only the newest marker is ever shown; the camera
        // then animates to it at zoom 16.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_friend_last_loacaiton)));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build()));
    }

    private void showDates() {
        tvSelectStart.setText(format(startDate));
        tvSelectEnd.setText(format(endDate));
    }

    private static String format(List<Integer> date) {
        // Zero-padded to match getToday's form: month 3 and day 7 print as 03 and 07.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", date.get(0), date.get(1), date.get(2));
    }

    private static Date toDate(List<Integer> date) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields, so the result is local midnight of that day instead of
        // carrying the current time of day. The month drops by 1 because Calendar counts months
        // from 0.
        calendar.clear();
        calendar.set(date.get(0), date.get(1) - 1, date.get(2));
        return calendar.getTime();
    }

    /** Picks a date, at most today, into the given [year, month, day]. */
    private void pickDate(List<Integer> date) {
        List<Integer> today = DateUtil.getDateForString(DateUtil.getToday());
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                for (int i = 0; i < 3; i++) {
                    // Writes into the caller's list, which is the field itself, so no reassignment
                    // is needed; a cancel leaves it unchanged.
                    date.set(i, dates[i]);
                }
                showDates();
            }

            @Override
            public void onCancel() {
            }
        });
        builder.setSelectYear(date.get(0));
        // For a stored [y, 3, 7] the selection setters get 2 and 6, and DatePickerDialog adds the
        // day's 1 back. The max setters take today's 1-based values unchanged, so no future date
        // can be picked.
        builder.setSelectMonth(date.get(1) - 1);
        builder.setSelectDay(date.get(2) - 1);
        builder.setMaxYear(today.get(0));
        builder.setMaxMonth(today.get(1));
        builder.setMaxDay(today.get(2));
        builder.create().show();
    }

    /** Checks a tab of the host's radio group; either MainActivity switches on it. */
    private void checkTab(int id) {
        ((RadioGroup) requireActivity().findViewById(R.id.rg_group)).check(id);
    }

    public void onViewClicked(View view) {
        // Decides the add-friend and care actions below.
        boolean programHost = getActivity() instanceof MainActivity;
        switch (view.getId()) {
            case R.id.tv_start_time:
            case R.id.tv_select_start:
                pickDate(startDate);
                break;
            case R.id.tv_end_time:
            case R.id.tv_select_end:
                pickDate(endDate);
                break;
            case R.id.rl_path:
                // When APPConfig.isToll() is true and the user isn't VIP, the pay screen opens
                // instead of the track.
                if (APPConfig.isToll() && !APPConfig.isVip()) {
                    JumpUtils.goPay();
                } else {
                    ViewPathBean viewPathBean = new ViewPathBean();
                    viewPathBean.setUsername(APPConfig.getUserName());
                    viewPathBean.setStartDate(toDate(startDate));
                    viewPathBean.setEndDate(toDate(endDate));
                    JumpUtils.goMovingPath(viewPathBean);
                }
                break;
            case R.id.iv_location:
                // Null before the first fix, and the user is then told to wait. A fix that is
                // present is only drawn, not uploaded, unlike in onLocationChanged.
                Location location = locationService.getLastLocation();
                if (location == null) {
                    ToastUtils.showToast("正在定位，请稍候");
                } else {
                    showLocation(location);
                }
                break;
            case R.id.card_add_friend:
                if (programHost) {
                    ((MainActivity) getActivity()).showAddFriendtDialog();
                } else {
                    // Hosts other than MainActivity switch to the friend tab through the host's
                    // rg_group radio group.
                    checkTab(R.id.friend);
                }
                break;
            case R.id.iv_mian_care:
                // Outside MainActivity the care button also falls back to the friend tab.
                checkTab(programHost ? R.id.care : R.id.friend);
                break;
            case R.id.iv_mian_mine:
                checkTab(R.id.mine);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView's own onResume, onPause and onDestroy have to be called from the host's
        // lifecycle.
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before stopping, so no later fix reaches a map that is being destroyed.
        locationService.unregisterListener(this);
        locationService.stop();
        bmapView.onDestroy();
    }
}
