/*
 * Connects the views of an in-progress exam row holder to its fields and wires its join button to
 * the holder's onJoinExamClick. The constructor stores the views, keeps the join view and gives it
 * a click listener. unbind clears the fields, removes that listener and may be called only once.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class SpecialExamAdapter$SpecialExamRunHolderView_ViewBinding implements Unbinder {
  private SpecialExamAdapter.SpecialExamRunHolderView target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View joinView;

  public SpecialExamAdapter$SpecialExamRunHolderView_ViewBinding(
      final SpecialExamAdapter.SpecialExamRunHolderView target, View source) {
    this.target = target;

    View view;
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_run_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_run_type, "field 'tvItemType'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_special_exam_run_time, "field 'tvItemTime'", TextView.class);
    // Looks the join view up once as a plain View, so it serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_item_special_exam_run_join, "field 'tvItemJoin' and method 'onJoinExamClick'");
    target.tvItemJoin = Utils.castView(view, R.id.tv_item_special_exam_run_join, "field 'tvItemJoin'", TextView.class);
    joinView = view;
    // The debouncing listener drops clicks that come too close together, so one rapid double tap
    // calls onJoinExamClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJoinExamClick();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialExamAdapter.SpecialExamRunHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTitle = null;
    target.tvItemType = null;
    target.tvItemTime = null;
    target.tvItemJoin = null;

    // Removing the listener ends the view's hold on the holder through the anonymous listener.
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
