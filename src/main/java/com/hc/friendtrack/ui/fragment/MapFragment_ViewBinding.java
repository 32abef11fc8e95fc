/*
 * Wires MapFragment's views to the inflated layout. Seven views become fields and also forward
 * clicks, three are fields only, and iv_mian_care and iv_mian_mine only forward clicks. Each click
 * listener calls target.onViewClicked with the clicked view, so that one method receives all nine
 * sources. The constructor has to run before the fragment uses these fields; unbind reverses it by
 * nulling the ten fields and removing the nine listeners.
 */
package com.hc.friendtrack.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.hc.friendtrack.R;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private MapFragment target;

  /**
   * Every view that was given a listener is kept here, including the two that have no field, so
   * unbind can still reach them to remove the listeners.
   */
  private View tvStartTimeView;
  private View tvSelectStartView;
  private View tvEndTimeView;
  private View tvSelectEndView;
  private View rlPathView;
  private View ivLocationView;
  private View cardAddFriendView;
  private View ivMianCareView;
  private View ivMianMineView;

  /**
   * target is final so the anonymous listeners can capture it. They keep that reference even after
   * unbind sets this.target to null, which is why unbind also removes the listeners.
   */
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing. castView then checks the
    // type, so tv_start_time must be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    // DebouncingOnClickListener drops any click that arrives before it re-enables itself, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_start, "field 'tvSelectStart' and method 'onViewClicked'");
    target.tvSelectStart = Utils.castView(view, R.id.tv_select_start, "field 'tvSelectStart'", TextView.class);
    tvSelectStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_end, "field 'tvSelectEnd' and method 'onViewClicked'");
    target.tvSelectEnd = Utils.castView(view, R.id.tv_select_end, "field 'tvSelectEnd'", TextView.class);
    tvSelectEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_path, "field 'rlPath' and method 'onViewClicked'");
    target.rlPath = Utils.castView(view, R.id.rl_path, "field 'rlPath'", RelativeLayout.class);
    rlPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_friend, "field 'cardAddFriend' and method 'onViewClicked'");
    target.cardAddFriend = Utils.castView(view, R.id.card_add_friend, "field 'cardAddFriend'", CardView.class);
    cardAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views take no clicks, so a single typed lookup is enough.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.cardPath = Utils.findRequiredViewAsType(source, R.id.card_path, "field 'cardPath'", CardView.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    // Only a listener is bound here. The fragment has no field for this view, so only the local
    // View reference can clear it later.
    view = Utils.findRequiredView(source, R.id.iv_mian_care, "method 'onViewClicked'");
    ivMianCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mian_mine, "method 'onViewClicked'");
    ivMianMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvSelectStart = null;
    target.tvEndTime = null;
    target.tvSelectEnd = null;
    target.rlPath = null;
    target.ivLocation = null;
    target.cardAddFriend = null;
    target.bmapView = null;
    target.cardPath = null;
    target.tvAddFriend = null;

    // The listeners are removed after the fields are nulled, and removing each one drops that
    // view's captured reference to the fragment.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvSelectStartView.setOnClickListener(null);
    tvSelectStartView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvSelectEndView.setOnClickListener(null);
    tvSelectEndView = null;
    rlPathView.setOnClickListener(null);
    rlPathView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    cardAddFriendView.setOnClickListener(null);
    cardAddFriendView = null;
    ivMianCareView.setOnClickListener(null);
    ivMianCareView = null;
    ivMianMineView.setOnClickListener(null);
    ivMianMineView = null;
  }
}
