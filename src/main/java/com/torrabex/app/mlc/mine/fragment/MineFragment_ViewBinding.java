/*
 * Fills MineFragment's listMineContent from the inflated layout when constructed and nulls it
 * again on unbind.
 */
package com.torrabex.app.mlc.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view is of another type, so the list is never
    // left null after binding.
    target.listMineContent = Utils.findRequiredViewAsType(source, R.id.drv_fragment_mine_content, "field 'listMineContent'", DlSwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMineContent = null;
  }
}
