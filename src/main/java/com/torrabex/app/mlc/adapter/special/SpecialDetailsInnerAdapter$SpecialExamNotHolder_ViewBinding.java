/*
 * Looks up the five views of an exam row that is not yet finished, assigns them to the holder, and
 * clears those assignments on unbind. Each lookup is required, so a missing id stops holder
 * creation with an exception naming the field.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class SpecialDetailsInnerAdapter$SpecialExamNotHolder_ViewBinding implements Unbinder {
  /**
   * Held only until the first unbind; null afterwards.
   */
  private SpecialDetailsInnerAdapter.SpecialExamNotHolder target;

  public SpecialDetailsInnerAdapter$SpecialExamNotHolder_ViewBinding(
      SpecialDetailsInnerAdapter.SpecialExamNotHolder target, View source) {
    this.target = target;

    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_run_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_run_type, "field 'tvItemType'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_run_time, "field 'tvItemTime'", TextView.class);
    target.tvItemJoin = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_run_join, "field 'tvItemJoin'", TextView.class);
    target.examNotItem = Utils.findRequiredViewAsType(source, R.id.special_exam_not_item, "field 'examNotItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The null check turns a second unbind into an IllegalStateException. The target field is
    // cleared before the views so the check fires on every later call.
    SpecialDetailsInnerAdapter.SpecialExamNotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTitle = null;
    target.tvItemType = null;
    target.tvItemTime = null;
    target.tvItemJoin = null;
    target.examNotItem = null;
  }
}
