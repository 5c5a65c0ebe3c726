/*
 * Wires a SpecialColumnListAdapter.SpecialRowHolderView to its row layout, and unbind undoes the
 * wiring. The constructor finds each required child view in source, casts it and stores it on the
 * holder's fields, then routes taps on the book button to the holder's onBookClick. The binding
 * keeps the holder and the button so that unbind can clear both, and unbind can succeed only once.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class SpecialColumnListAdapter$SpecialRowHolderView_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs. A null value marks the binding as cleared, so a second unbind throws.
   */
  private SpecialColumnListAdapter.SpecialRowHolderView target;

  /**
   * Kept only so that unbind can detach the click listener from the book button.
   */
  private View view2131298484;

  @UiThread
  public SpecialColumnListAdapter$SpecialRowHolderView_ViewBinding(
      final SpecialColumnListAdapter.SpecialRowHolderView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the holder never receives a null view from this constructor.
    target.ivSpecialListRowBg = Utils.findRequiredViewAsType(source, R.id.iv_item_special_list_row_bg, "field 'ivSpecialListRowBg'", ImageView.class);
    target.tvSpecialListRowTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_row_title, "field 'tvSpecialListRowTitle'", TextView.class);
    target.tvSpecialListRowSource = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_row_source, "field 'tvSpecialListRowSource'", TextView.class);
    target.tvSpecialListRowTime = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_row_time, "field 'tvSpecialListRowTime'", TextView.class);
    target.tvSpecialListRowInd = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_row_ind, "field 'tvSpecialListRowInd'", TextView.class);
    // The button is looked up once and serves as both the field and the click target, which is why
    // the description names both uses.
    view = Utils.findRequiredView(source, R.id.rb_item_special_list_row_book, "field 'rbSpecialListRowBook' and method 'onBookClick'");
    target.rbSpecialListRowBook = Utils.castView(view, R.id.rb_item_special_list_row_book, "field 'rbSpecialListRowBook'", RadioButton.class);
    view2131298484 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset has run on the main
    // thread, so a rapid double tap reaches onBookClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialColumnListAdapter.SpecialRowHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later call fails at the check
    // above.
    this.target = null;

    target.ivSpecialListRowBg = null;
    target.tvSpecialListRowTitle = null;
    target.tvSpecialListRowSource = null;
    target.tvSpecialListRowTime = null;
    target.tvSpecialListRowInd = null;
    target.rbSpecialListRowBook = null;

    // Removing the listener drops the anonymous listener's captured reference to the holder, so
    // the button no longer keeps the holder reachable.
    view2131298484.setOnClickListener(null);
    view2131298484 = null;
  }
}
