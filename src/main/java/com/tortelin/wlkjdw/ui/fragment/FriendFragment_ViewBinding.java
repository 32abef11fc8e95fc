/*
 * Connects FriendFragment's annotated view fields to views found in the given source view. Clicks
 * on the add-friend icon go to onViewClicked through a debouncing listener. unbind reverses this
 * exactly once, clearing the fields and the listener.
 */
package com.tortelin.wlkjdw.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortelin.wlkjdw.R;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  private View view7f0900b7;

  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    // The view is fetched once and kept in a field so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.ic_add_friend, "field 'icAddFriend' and method 'onViewClicked'");
    target.icAddFriend = Utils.castView(view, R.id.ic_add_friend, "field 'icAddFriend'", AppCompatImageView.class);
    view7f0900b7 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.llEmptyData = null;
    target.icAddFriend = null;

    // Clearing the listener drops the anonymous listener's captured reference to the fragment.
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
  }
}
