/*
 * Wires the six views of a picture-and-text row into its holder and releases them again. Lookups
 * happen in the constructor, reached from the holder's ButterKnife.bind call. Each one fails with
 * an exception quoting the field name if the id is missing or the view has another class.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class SpecialDetailsInnerAdapter$SpecialPicHolder_ViewBinding implements Unbinder {
  /**
   * Present from construction until the first unbind, which sets it to null.
   */
  private SpecialDetailsInnerAdapter.SpecialPicHolder target;

  public SpecialDetailsInnerAdapter$SpecialPicHolder_ViewBinding(
      SpecialDetailsInnerAdapter.SpecialPicHolder target, View source) {
    this.target = target;

    target.ivSpecialListRowBg = Utils.findRequiredViewAsType(source, R.id.iv_item_special_list_pic_bg, "field 'ivSpecialListRowBg'", ImageView.class);
    target.tvSpecialListRowTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_pic_title, "field 'tvSpecialListRowTitle'", TextView.class);
    target.tvSpecialListRowSource = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_pic_source, "field 'tvSpecialListRowSource'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.pic_time, "field 'tvTime'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.pic_people, "field 'tvPeople'", TextView.class);
    // picItem is the clickable container that the adapter attaches its click listener to, so it
    // must be a LinearLayout in the row layout.
    target.picItem = Utils.findRequiredViewAsType(source, R.id.ll_special_pic_text_click, "field 'picItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // unbind works once only: after the target is nulled, any further call throws
    // IllegalStateException. The six fields are then cleared.
    SpecialDetailsInnerAdapter.SpecialPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpecialListRowBg = null;
    target.tvSpecialListRowTitle = null;
    target.tvSpecialListRowSource = null;
    target.tvTime = null;
    target.tvPeople = null;
    target.picItem = null;
  }
}
