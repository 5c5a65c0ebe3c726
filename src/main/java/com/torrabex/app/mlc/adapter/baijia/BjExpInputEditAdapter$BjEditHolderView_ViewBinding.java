/*
 * Connects a BjEditHolderView to its item layout: the constructor finds the required image view,
 * stores it in the holder's itemImg field and sends its clicks to onImageExpClick. unbind undoes
 * both so the holder and view can be released, and a second unbind throws.
 */
package com.torrabex.app.mlc.adapter.baijia;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class BjExpInputEditAdapter$BjEditHolderView_ViewBinding implements Unbinder {
  private BjExpInputEditAdapter.BjEditHolderView target;

  private View itemImgView;

  public BjExpInputEditAdapter$BjEditHolderView_ViewBinding(
      final BjExpInputEditAdapter.BjEditHolderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the holder's layout must contain it.
    view = Utils.findRequiredView(source, R.id.iv_item_exp_input, "field 'itemImg' and method 'onImageExpClick'");
    target.itemImg = Utils.castView(view, R.id.iv_item_exp_input, "field 'itemImg'", ImageView.class);
    itemImgView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // does not insert the expression twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageExpClick();
      }
    });
  }

  @Override
  public void unbind() {
    BjExpInputEditAdapter.BjEditHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;

    itemImgView.setOnClickListener(null);
    itemImgView = null;
  }
}
