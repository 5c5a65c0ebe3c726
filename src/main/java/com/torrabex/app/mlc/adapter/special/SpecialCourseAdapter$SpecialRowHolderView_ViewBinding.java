/*
 * Attaches the eight child views of a course row to a SpecialCourseAdapter.SpecialRowHolderView.
 * The constructor looks each view up by id, checks its type and stores it on the holder, and
 * unbind nulls them again. There is no click wiring, so unbind only clears fields.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class SpecialCourseAdapter$SpecialRowHolderView_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and the null value is how a repeated unbind is detected.
   */
  private SpecialCourseAdapter.SpecialRowHolderView target;

  @UiThread
  public SpecialCourseAdapter$SpecialRowHolderView_ViewBinding(SpecialCourseAdapter.SpecialRowHolderView target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view is not of the
    // requested class.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemStudyStatus = Utils.findRequiredViewAsType(source, R.id.item_study_status, "field 'itemStudyStatus'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTeacher = Utils.findRequiredViewAsType(source, R.id.item_teacher, "field 'itemTeacher'", TextView.class);
    target.lvTv = Utils.findRequiredViewAsType(source, R.id.lv_tv, "field 'lvTv'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemLearnNum = Utils.findRequiredViewAsType(source, R.id.item_learn_num, "field 'itemLearnNum'", TextView.class);
    target.itemDiscussNum = Utils.findRequiredViewAsType(source, R.id.item_discuss_num, "field 'itemDiscussNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCourseAdapter.SpecialRowHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes any second unbind call throw at the check
    // above.
    this.target = null;

    target.itemImg = null;
    target.itemStudyStatus = null;
    target.itemTitle = null;
    target.itemTeacher = null;
    target.lvTv = null;
    target.itemTime = null;
    target.itemLearnNum = null;
    target.itemDiscussNum = null;
  }
}
