/*
 * Connects MovingPathActivity's fields to the views in its layout by id, and gives five of them a
 * debouncing click listener that forwards to the activity's single onViewClicked(View). That
 * method tells the five apart by the view passed in. Binding happens in the constructor; unbind
 * clears every field and listener and may run only once. Its own references to the clickable views
 * let unbind detach their listeners after it has nulled the activity's fields.
 */
package com.hc.friendtrack.ui.activity.path;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.hc.friendtrack.R;

/**
 * Binds MovingPathActivity's views and routes its five clickable views to onViewClicked(View).
 */
public class MovingPathActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind is detected.
   */
  private MovingPathActivity target;

  /**
   * Separate handles to the clickable views, kept because unbind nulls the activity's fields
   * before it clears these listeners.
   */
  private View ivBackView;
  private View tvSelectDataView;
  private View ivQueryTrackView;
  private View ivLocationView;
  private View ivDeleteFriendView;

  /**
   * Binds against the window's decor view, so setContentView must already have run; BaseActivity
   * calls ButterKnife.bind right after it.
   */
  public MovingPathActivity_ViewBinding(MovingPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MovingPathActivity_ViewBinding(final MovingPathActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that exception's message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the view's class and throws if the view in the layout is not an
    // AppCompatImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // A DebouncingOnClickListener ignores further clicks, on any debounced view, until the main
    // thread has run once more, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_query_track, "field 'ivQueryTrack' and method 'onViewClicked'");
    target.ivQueryTrack = Utils.castView(view, R.id.iv_query_track, "field 'ivQueryTrack'", AppCompatImageView.class);
    ivQueryTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTrack = Utils.findRequiredViewAsType(source, R.id.ll_track, "field 'llTrack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_data, "field 'tvSelectData' and method 'onViewClicked'");
    target.tvSelectData = Utils.castView(view, R.id.tv_select_data, "field 'tvSelectData'", TextView.class);
    tvSelectDataView = view;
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
    // Same pattern as the other four clickable views; all five share the one handler on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_delete_friend, "field 'ivDeleteFriend' and method 'onViewClicked'");
    target.ivDeleteFriend = Utils.castView(view, R.id.iv_delete_friend, "field 'ivDeleteFriend'", AppCompatImageView.class);
    ivDeleteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MovingPathActivity target = this.target;
    // Guards against a second unbind, which throws here instead of failing later on a null view
    // handle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on, and makes
    // any later use of them fail at once with a NullPointerException.
    target.ivBack = null;
    target.title = null;
    target.toolbar = null;
    target.bmapView = null;
    target.ivQueryTrack = null;
    target.llTrack = null;
    target.tvSelectData = null;
    target.ivLocation = null;
    target.ivDeleteFriend = null;

    // The listeners are detached too, because each one holds the activity and would keep it
    // reachable from its view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivQueryTrackView.setOnClickListener(null);
    ivQueryTrackView = null;
    tvSelectDataView.setOnClickListener(null);
    tvSelectDataView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivDeleteFriendView.setOnClickListener(null);
    ivDeleteFriendView = null;
  }
}
