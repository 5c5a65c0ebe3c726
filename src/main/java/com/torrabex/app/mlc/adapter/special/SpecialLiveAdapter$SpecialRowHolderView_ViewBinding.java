/*
 * Connects the views of a live-session row holder to its fields and releases them. The constructor
 * looks up each required view by id and stores it on the holder. unbind clears the holder
 * reference and those fields and may be called only once.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class SpecialLiveAdapter$SpecialRowHolderView_ViewBinding implements Unbinder {
  private SpecialLiveAdapter.SpecialRowHolderView target;

  public SpecialLiveAdapter$SpecialRowHolderView_ViewBinding(
       SpecialLiveAdapter.SpecialRowHolderView target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids, or holding the wrong view
    // class, fails while the row is created.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTeacher = Utils.findRequiredViewAsType(source, R.id.item_teacher, "field 'itemTeacher'", TextView.class);
    target.lvTv = Utils.findRequiredViewAsType(source, R.id.lv_tv, "field 'lvTv'", TextView.class);
    target.itemBtime = Utils.findRequiredViewAsType(source, R.id.item_btime, "field 'itemBtime'", TextView.class);
    target.itemEtime = Utils.findRequiredViewAsType(source, R.id.item_etime, "field 'itemEtime'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialLiveAdapter.SpecialRowHolderView target = this.target;
    // The target is cleared first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.itemTitle = null;
    target.itemTeacher = null;
    target.lvTv = null;
    target.itemBtime = null;
    target.itemEtime = null;
  }
}
