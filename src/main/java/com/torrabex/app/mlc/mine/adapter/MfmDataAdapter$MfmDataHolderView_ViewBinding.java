/*
 * Connects an MfmDataHolderView to its row layout. The constructor finds the icon and title views
 * by id and assigns them to the holder, then sends debounced clicks on the clickable area to
 * onViewClicked. unbind clears both fields and the click listener, and a second call throws
 * IllegalStateException.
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

public final class MfmDataAdapter$MfmDataHolderView_ViewBinding implements Unbinder {
  private MfmDataAdapter.MfmDataHolderView target;

  private View rlMfmItemClick;

  @UiThread
  public MfmDataAdapter$MfmDataHolderView_ViewBinding(
      final MfmDataAdapter.MfmDataHolderView target, View source) {
    this.target = target;

    View view;
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_mfm_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mfm_item_title, "field 'tvItemTitle'", TextView.class);
    // The clickable view is remembered so unbind can later remove the listener; a missing id makes
    // findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.rl_mfm_item_click, "method 'onViewClicked'");
    rlMfmItemClick = view;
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
    MfmDataAdapter.MfmDataHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemIcon = null;
    target.tvItemTitle = null;

    rlMfmItemClick.setOnClickListener(null);
    rlMfmItemClick = null;
  }
}
