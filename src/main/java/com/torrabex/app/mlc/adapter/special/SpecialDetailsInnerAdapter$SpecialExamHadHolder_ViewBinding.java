/*
 * Links the nine views of a finished-exam row, including a custom round progress bar, to an exam
 * holder's fields, and releases them in unbind. Construction happens once per holder while
 * ButterKnife.bind runs. Each field must exist in the layout with the expected class, otherwise
 * construction fails with an exception naming that field. unbind can succeed only once.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretec.view.RoundProgressBar;
import com.iglobalview.app.mlc.R;

public class SpecialDetailsInnerAdapter$SpecialExamHadHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind is what rejects a second
   * call.
   */
  private SpecialDetailsInnerAdapter.SpecialExamHadHolder target;

  public SpecialDetailsInnerAdapter$SpecialExamHadHolder_ViewBinding(
      SpecialDetailsInnerAdapter.SpecialExamHadHolder target, View source) {
    this.target = target;

    target.tvHadTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_title, "field 'tvHadTitle'", TextView.class);
    target.tvHadState = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_state, "field 'tvHadState'", TextView.class);
    target.tvHadType = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_type, "field 'tvHadType'", TextView.class);
    target.tvHadDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_duration, "field 'tvHadDuration'", TextView.class);
    target.tvHadNum = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_num, "field 'tvHadNum'", TextView.class);
    target.tvHadTime = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_time, "field 'tvHadTime'", TextView.class);
    // The cast class here is the custom round progress bar, not a plain ProgressBar. The view with
    // this id in the row layout must be of that type, or the lookup throws.
    target.rpbHadPro = Utils.findRequiredViewAsType(source, R.id.rpb_item_special_exam_had_pro, "field 'rpbHadPro'", RoundProgressBar.class);
    target.tvHadUn = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_had_un, "field 'tvHadUn'", TextView.class);
    target.examHadItem = Utils.findRequiredViewAsType(source, R.id.special_exam_had_item, "field 'examHadItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is detached first, then each of the nine fields is cleared in the same order they
    // were filled.
    SpecialDetailsInnerAdapter.SpecialExamHadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHadTitle = null;
    target.tvHadState = null;
    target.tvHadType = null;
    target.tvHadDuration = null;
    target.tvHadNum = null;
    target.tvHadTime = null;
    target.rpbHadPro = null;
    target.tvHadUn = null;
    target.examHadItem = null;
  }
}
