/*
 * Wires an MfcDataHolderView to its item layout. The constructor looks up the icon, title and tip
 * views by id in the source view and stores them on the holder. It then routes debounced clicks on
 * the clickable row to the holder's onViewClicked. unbind clears those fields, detaches the
 * listener and can run only once per binding.
 */
package com.torrabex.app.mlc.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class MfContentDataAdapter$MfcDataHolderView_ViewBinding implements Unbinder {
  private MfContentDataAdapter.MfcDataHolderView target;

  private View rlMfcItemClick;

  @UiThread
  public MfContentDataAdapter$MfcDataHolderView_ViewBinding(
      final MfContentDataAdapter.MfcDataHolderView target, View source) {
    this.target = target;

    View view;
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_mfc_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mfc_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemTip = Utils.findRequiredViewAsType(source, R.id.tv_mfc_item_tip, "field 'tvItemTip'", TextView.class);
    // The row view is kept in a field so unbind can remove the click listener set here;
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_mfc_item_click, "method 'onViewClicked'");
    rlMfcItemClick = view;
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
    MfContentDataAdapter.MfcDataHolderView target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemIcon = null;
    target.tvItemTitle = null;
    target.tvItemTip = null;

    rlMfcItemClick.setOnClickListener(null);
    rlMfcItemClick = null;
  }
}
