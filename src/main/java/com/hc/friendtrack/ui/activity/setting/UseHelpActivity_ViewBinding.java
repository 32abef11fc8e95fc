/*
 * Assigns each of UseHelpActivity's bound views by id with a type-checked cast and routes
 * back-arrow clicks to onViewClicked; unbind undoes both. Every lookup is required, so a layout
 * missing any of these ids fails as soon as binding starts.
 */
package com.hc.friendtrack.ui.activity.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.friendtrack.R;
import com.hc.friendtrack.ui.customerview.NoScrollViewPager;

public class UseHelpActivity_ViewBinding implements Unbinder {
  private UseHelpActivity target;

  /**
   * Held so unbind can detach the back arrow's listener.
   */
  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be inflated for
   * the lookups to succeed.
   */
  public UseHelpActivity_ViewBinding(UseHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseHelpActivity_ViewBinding(final UseHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so finish is not called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbAddFriend = Utils.findRequiredViewAsType(source, R.id.rb_add_friend, "field 'rbAddFriend'", RadioButton.class);
    target.rbPath = Utils.findRequiredViewAsType(source, R.id.rb_path, "field 'rbPath'", RadioButton.class);
    target.rbSos = Utils.findRequiredViewAsType(source, R.id.rb_sos, "field 'rbSos'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    UseHelpActivity target = this.target;
    // Unbinding twice throws, since the target reference is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.title = null;
    target.toolbar = null;
    target.rbAddFriend = null;
    target.rbPath = null;
    target.rbSos = null;
    target.radioGroup = null;
    target.viewpager = null;

    // Cleared after the fields, so the view no longer holds the listener that references the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
