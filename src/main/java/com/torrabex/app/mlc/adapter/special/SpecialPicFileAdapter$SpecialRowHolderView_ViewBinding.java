/*
 * Wires and releases the five view fields of SpecialPicFileAdapter.SpecialRowHolderView. The
 * constructor finds each child of the row's root view by id and stores it in the holder. unbind
 * later nulls every field and drops the holder reference. Binding must happen before the holder
 * shows data, and unbind may run only once.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class SpecialPicFileAdapter$SpecialRowHolderView_ViewBinding implements Unbinder {
  private SpecialPicFileAdapter.SpecialRowHolderView target;

  public SpecialPicFileAdapter$SpecialRowHolderView_ViewBinding(SpecialPicFileAdapter.SpecialRowHolderView target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view has another type, and the quoted
    // field name goes into that message.
    target.ivSpecialListRowBg = Utils.findRequiredViewAsType(source, R.id.iv_item_special_list_pic_bg, "field 'ivSpecialListRowBg'", ImageView.class);
    target.tvSpecialListRowTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_pic_title, "field 'tvSpecialListRowTitle'", TextView.class);
    target.tvSpecialListRowSource = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_pic_source, "field 'tvSpecialListRowSource'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source,R.id.pic_time,"field 'tvTime'",TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source,R.id.pic_people,"field 'tvPeople'",TextView.class);
  }

  @Override
  public void unbind() {
    SpecialPicFileAdapter.SpecialRowHolderView target = this.target;
    // A second unbind finds target already null and throws, so the release happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpecialListRowBg = null;
    target.tvSpecialListRowTitle = null;
    target.tvSpecialListRowSource = null;
    target.tvTime = null;
    target.tvPeople = null;
  }
}
