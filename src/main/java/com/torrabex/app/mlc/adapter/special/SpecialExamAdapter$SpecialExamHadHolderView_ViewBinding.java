/*
 * Connects the views of a finished-exam row holder to its fields and releases them again. The
 * constructor looks up each required view in the row's root by id and stores it on the holder.
 * unbind clears the holder reference and each of those fields, and may be called only once.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretec.view.RoundProgressBar;
import com.iglobalview.app.mlc.R;

public final class SpecialExamAdapter$SpecialExamHadHolderView_ViewBinding implements Unbinder {
  private SpecialExamAdapter.SpecialExamHadHolderView target;

  public SpecialExamAdapter$SpecialExamHadHolderView_ViewBinding(
       SpecialExamAdapter.SpecialExamHadHolderView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws at once, and the
    // quoted field name appears in that error.
    target.tvHadTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_title, "field 'tvHadTitle'", TextView.class);
    target.tvHadState = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_state, "field 'tvHadState'", TextView.class);
    target.tvHadType = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_type, "field 'tvHadType'", TextView.class);
    target.tvHadDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_duration, "field 'tvHadDuration'", TextView.class);
    target.tvHadNum = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_num, "field 'tvHadNum'", TextView.class);
    target.tvHadTime = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_time, "field 'tvHadTime'", TextView.class);
    target.rpbHadPro = Utils.findRequiredViewAsType(source, R.id.rpb_item_special_exam_had_pro, "field 'rpbHadPro'", RoundProgressBar.class);
    target.tvHadUn = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_un, "field 'tvHadUn'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialExamAdapter.SpecialExamHadHolderView target = this.target;
    // A second unbind is treated as a usage error rather than ignored, because the target
    // reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so a repeated call fails at the check
    // above.
    this.target = null;

    target.tvHadTitle = null;
    target.tvHadState = null;
    target.tvHadType = null;
    target.tvHadDuration = null;
    target.tvHadNum = null;
    target.tvHadTime = null;
    target.rpbHadPro = null;
    target.tvHadUn = null;
  }
}
