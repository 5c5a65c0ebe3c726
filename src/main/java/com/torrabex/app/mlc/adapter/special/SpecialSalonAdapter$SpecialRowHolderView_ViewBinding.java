/*
 * Wires and releases the seven view fields of SpecialSalonAdapter.SpecialRowHolderView. The
 * constructor finds each child of the row's root view by id, typed as ImageView, TextView or
 * ProgressBar, and stores it in the holder. unbind nulls them all and forgets the holder.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class SpecialSalonAdapter$SpecialRowHolderView_ViewBinding implements Unbinder {
  private SpecialSalonAdapter.SpecialRowHolderView target;

  public SpecialSalonAdapter$SpecialRowHolderView_ViewBinding(SpecialSalonAdapter.SpecialRowHolderView target,
      View source) {
    this.target = target;

    // A lookup throws if the id is absent or the view has a different type, and the message names
    // the field.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.hasBaoMing = Utils.findRequiredViewAsType(source, R.id.hasbaoming, "field 'hasBaoMing'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.itemCurMember = Utils.findRequiredViewAsType(source, R.id.item_cur_member, "field 'itemCurMember'", TextView.class);
    target.itemRemainingMember = Utils.findRequiredViewAsType(source, R.id.item_remaining_member, "field 'itemRemainingMember'", TextView.class);
   }

  @Override
  public void unbind() {
    SpecialSalonAdapter.SpecialRowHolderView target = this.target;
    // Target is cleared before the fields, so calling unbind twice throws instead of repeating the
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;

    target.itemTitle = null;
    target.hasBaoMing = null;
    target.itemTime = null;
    target.progress = null;
    target.itemCurMember = null;
    target.itemRemainingMember = null;
  }
}
