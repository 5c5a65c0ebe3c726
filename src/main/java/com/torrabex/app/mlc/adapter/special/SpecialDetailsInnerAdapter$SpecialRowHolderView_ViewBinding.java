/*
 * Connects the eight views of a salon row to the row holder and disconnects them in unbind. Among
 * them is a standard ProgressBar that the adapter fills with the sign-up percentage. Every lookup
 * is required and typed, so the layout must carry each id with the matching view class. unbind may
 * be called a single time.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class SpecialDetailsInnerAdapter$SpecialRowHolderView_ViewBinding implements Unbinder {
  /**
   * Kept until the first unbind so the fields can be cleared; null afterwards.
   */
  private SpecialDetailsInnerAdapter.SpecialRowHolderView target;

  public SpecialDetailsInnerAdapter$SpecialRowHolderView_ViewBinding(
      SpecialDetailsInnerAdapter.SpecialRowHolderView target, View source) {
    this.target = target;

    // item_img, item_title and item_time also appear in other row layouts. Searching from this
    // row's own source view keeps each lookup inside this row.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.hasBaoMing = Utils.findRequiredViewAsType(source, R.id.hasbaoming, "field 'hasBaoMing'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.itemCurMember = Utils.findRequiredViewAsType(source, R.id.item_cur_member, "field 'itemCurMember'", TextView.class);
    target.itemRemainingMember = Utils.findRequiredViewAsType(source, R.id.item_remaining_member, "field 'itemRemainingMember'", TextView.class);
    target.shalongItem = Utils.findRequiredViewAsType(source, R.id.special_shalong_item, "field 'shalongItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the target before the fields means any later unbind call hits the check and throws.
    SpecialDetailsInnerAdapter.SpecialRowHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.itemTitle = null;
    target.hasBaoMing = null;
    target.itemTime = null;
    target.progress = null;
    target.itemCurMember = null;
    target.itemRemainingMember = null;
    target.shalongItem = null;
  }
}
