/*
 * Binds MainActivity's view fields to views in its layout and clears them again. The one-argument
 * constructor uses the window's decor view as the root for the lookups. Each lookup is required,
 * typed and labeled with its field name. unbind() nulls every bound field and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.hc.friendtrack;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.care = Utils.findRequiredViewAsType(source, R.id.care, "field 'care'", RadioButton.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", RadioButton.class);
    target.mine = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mine'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.care = null;
    target.map = null;
    target.mine = null;
    target.rgGroup = null;
  }
}
