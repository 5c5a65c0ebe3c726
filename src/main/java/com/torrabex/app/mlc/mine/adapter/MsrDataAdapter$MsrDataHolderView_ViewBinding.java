/*
 * Binds an MsrDataHolderView to its row. The constructor fetches the year label and its container,
 * the dot, the width tip and width text, month, day, state and title views by id and stores them
 * on the holder. It then forwards debounced clicks on the clickable container to onViewClicked.
 * unbind nulls those nine fields and removes the listener, throwing IllegalStateException if
 * called again.
 */
package com.torrabex.app.mlc.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class MsrDataAdapter$MsrDataHolderView_ViewBinding implements Unbinder {
  private MsrDataAdapter.MsrDataHolderView target;

  private View llMineMsrItemClick;

  @UiThread
  public MsrDataAdapter$MsrDataHolderView_ViewBinding(
      final MsrDataAdapter.MsrDataHolderView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, so the row layout must contain all nine views.
    target.tvItemYear = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_year, "field 'tvItemYear'", TextView.class);
    target.llItemYear = Utils.findRequiredViewAsType(source, R.id.ll_mine_msr_item_year, "field 'llItemYear'", LinearLayout.class);
    target.tvItemDot = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_dot, "field 'tvItemDot'", TextView.class);
    target.tvItemWidthTip = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_width_tip, "field 'tvItemWidthTip'", TextView.class);
    target.tvItemWidthText = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_width_text, "field 'tvItemWidthText'", TextView.class);
    target.tvItemMonth = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_month, "field 'tvItemMonth'", TextView.class);
    target.tvItemDay = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_day, "field 'tvItemDay'", TextView.class);
    target.tvItemState = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_state, "field 'tvItemState'", TextView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_msr_item_title, "field 'tvItemTitle'", TextView.class);
    // Stored so unbind can detach the listener; DebouncingOnClickListener drops repeated clicks
    // that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.ll_mine_msr_item_click, "method 'onViewClicked'");
    llMineMsrItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsrDataAdapter.MsrDataHolderView target = this.target;
    // target is nulled right after this check, so the binding can be cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemYear = null;
    target.llItemYear = null;
    target.tvItemDot = null;
    target.tvItemWidthTip = null;
    target.tvItemWidthText = null;
    target.tvItemMonth = null;
    target.tvItemDay = null;
    target.tvItemState = null;
    target.tvItemTitle = null;

    llMineMsrItemClick.setOnClickListener(null);
    llMineMsrItemClick = null;
  }
}
