/*
 * Binds WebActivity's views by id and wires its click handlers, then undoes all of it on unbind.
 * Each required lookup fails with the quoted field name when the layout lacks that id. The three
 * clickable views are kept so unbind can clear their listeners. tv_comfirm and tv_finsh go to
 * onViewClicked(View), which switches on the id, while iv_back goes to the no-argument
 * onViewClicked.
 */
package com.hc.friendtrack.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.friendtrack.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View tvComfirmView;

  private View tvFinshView;

  private View ivBackView;

  public WebActivity_ViewBinding(WebActivity target) {
    // With no explicit root, every lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbUserProtocol = Utils.findRequiredViewAsType(source, R.id.rb_user_protocol, "field 'rbUserProtocol'", RadioButton.class);
    target.rbPrivacyProtocol = Utils.findRequiredViewAsType(source, R.id.rb_privacy_protocol, "field 'rbPrivacyProtocol'", RadioButton.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // Each clickable view is found once, cast for its field, and kept for listener removal later.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onViewClicked'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // Debounced, so a rapid repeat tap is ignored rather than running the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finsh, "field 'tvFinsh' and method 'onViewClicked'");
    target.tvFinsh = Utils.castView(view, R.id.tv_finsh, "field 'tvFinsh'", TextView.class);
    tvFinshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llComfirm = Utils.findRequiredViewAsType(source, R.id.ll_comfirm, "field 'llComfirm'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rbUserProtocol = null;
    target.rbPrivacyProtocol = null;
    target.webview = null;
    target.tvComfirm = null;
    target.tvFinsh = null;
    target.llComfirm = null;
    target.radioGroup = null;
    target.ivBack = null;
    target.icon = null;

    // Removing the listeners drops the anonymous classes that hold target, so the activity is no
    // longer reachable through these views.
    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
    tvFinshView.setOnClickListener(null);
    tvFinshView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
