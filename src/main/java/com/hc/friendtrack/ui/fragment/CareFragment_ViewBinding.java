/*
 * Fills CareFragment's three view fields from the inflated layout and clears them again in unbind.
 * Each lookup fails with its description string if the id is missing or the view has the wrong
 * type.
 */
package com.hc.friendtrack.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hc.friendtrack.R;

public class CareFragment_ViewBinding implements Unbinder {
  private CareFragment target;

  public CareFragment_ViewBinding(CareFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CareFragment target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvAddFriend = null;
    target.llEmptyData = null;
  }
}
