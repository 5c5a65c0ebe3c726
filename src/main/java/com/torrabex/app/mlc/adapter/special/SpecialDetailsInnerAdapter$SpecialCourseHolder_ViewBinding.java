/*
 * Fills the nine view fields of a course row holder from its inflated row and clears them again on
 * request. The constructor is reached through the holder's ButterKnife.bind call and does one
 * required, typed lookup per field. unbind may run only once; the held target turning null guards
 * this.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class SpecialDetailsInnerAdapter$SpecialCourseHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on it.
   */
  private SpecialDetailsInnerAdapter.SpecialCourseHolder target;

  public SpecialDetailsInnerAdapter$SpecialCourseHolder_ViewBinding(
      SpecialDetailsInnerAdapter.SpecialCourseHolder target, View source) {
    this.target = target;

    // The ids item_img, item_title, item_teacher, lv_tv and item_time are also used by other row
    // layouts. The lookups are scoped to this row's source view, so only this row's views are
    // found.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.courseItem = Utils.findRequiredViewAsType(source, R.id.special_item, "field 'courseItem'", LinearLayout.class);
    target.itemStudyStatus = Utils.findRequiredViewAsType(source, R.id.item_study_status, "field 'itemStudyStatus'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTeacher = Utils.findRequiredViewAsType(source, R.id.item_teacher, "field 'itemTeacher'", TextView.class);
    target.lvTv = Utils.findRequiredViewAsType(source, R.id.lv_tv, "field 'lvTv'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemLearnNum = Utils.findRequiredViewAsType(source, R.id.item_learn_num, "field 'itemLearnNum'", TextView.class);
    target.itemDiscussNum = Utils.findRequiredViewAsType(source, R.id.item_discuss_num, "field 'itemDiscussNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading and then nulling the field makes unbind one-shot: a second call finds null and
    // throws IllegalStateException instead of clearing fields that are already cleared.
    SpecialDetailsInnerAdapter.SpecialCourseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.courseItem = null;
    target.itemStudyStatus = null;
    target.itemTitle = null;
    target.itemTeacher = null;
    target.lvTv = null;
    target.itemTime = null;
    target.itemLearnNum = null;
    target.itemDiscussNum = null;
  }
}
