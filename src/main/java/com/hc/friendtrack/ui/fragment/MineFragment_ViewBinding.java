/*
 * Attaches MineFragment's two text fields and four cards to the inflated layout and sends clicks
 * on each card to onViewClicked; unbind undoes all of it. The card views are also kept in this
 * class's own fields, so unbind can remove their listeners after the fragment's fields are nulled.
 */
package com.hc.friendtrack.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.friendtrack.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * This field is null after unbind, and unbind checks it to reject a second call.
   */
  private MineFragment target;

  private View cardMineKefuView;
  private View cardMineUseHelpView;
  private View cardMineShareView;
  private View cardMineMoreView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The text views get only a typed lookup, since they take no clicks.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLever = Utils.findRequiredViewAsType(source, R.id.tv_lever, "field 'tvLever'", TextView.class);
    // The same view serves as both a field and a click source. A missing id or a view that is not
    // a CardView fails here with this description.
    view = Utils.findRequiredView(source, R.id.card_mine_kefu, "field 'cardMineKefu' and method 'onViewClicked'");
    target.cardMineKefu = Utils.castView(view, R.id.card_mine_kefu, "field 'cardMineKefu'", CardView.class);
    cardMineKefuView = view;
    // The listener is debounced, so a rapid double tap on a card opens its screen or dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_mine_use_help, "field 'cardMineUseHelp' and method 'onViewClicked'");
    target.cardMineUseHelp = Utils.castView(view, R.id.card_mine_use_help, "field 'cardMineUseHelp'", CardView.class);
    cardMineUseHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_mine_share, "field 'cardMineShare' and method 'onViewClicked'");
    target.cardMineShare = Utils.castView(view, R.id.card_mine_share, "field 'cardMineShare'", CardView.class);
    cardMineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_mine_more, "field 'cardMineMore' and method 'onViewClicked'");
    target.cardMineMore = Utils.castView(view, R.id.card_mine_more, "field 'cardMineMore'", CardView.class);
    cardMineMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, then each card's listener is removed, which drops that
    // listener's captured reference to the fragment.
    target.tvPhone = null;
    target.tvLever = null;
    target.cardMineKefu = null;
    target.cardMineUseHelp = null;
    target.cardMineShare = null;
    target.cardMineMore = null;

    cardMineKefuView.setOnClickListener(null);
    cardMineKefuView = null;
    cardMineUseHelpView.setOnClickListener(null);
    cardMineUseHelpView = null;
    cardMineShareView.setOnClickListener(null);
    cardMineShareView = null;
    cardMineMoreView.setOnClickListener(null);
    cardMineMoreView = null;
  }
}
