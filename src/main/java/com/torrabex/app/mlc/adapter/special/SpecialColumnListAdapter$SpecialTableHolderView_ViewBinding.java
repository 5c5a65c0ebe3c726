/*
 * Connects a SpecialColumnListAdapter.SpecialTableHolderView to the views of its table-card
 * layout. The constructor looks up and casts the image, the three text views and the book button
 * into the holder's fields, and sends clicks on that button to onBookClick. Calling unbind nulls
 * those fields and detaches the listener, and it throws if the binding was already cleared.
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

public final class SpecialColumnListAdapter$SpecialTableHolderView_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null value is what the double-unbind check tests.
   */
  private SpecialColumnListAdapter.SpecialTableHolderView target;

  /**
   * The book button, kept so that unbind can remove the click listener attached in the
   * constructor.
   */
  private View view2131298483;

  @UiThread
  public SpecialColumnListAdapter$SpecialTableHolderView_ViewBinding(
      final SpecialColumnListAdapter.SpecialTableHolderView target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class fails here with the field name in the message, rather
    // than as a null view later in setHolderViewData.
    target.ivSpecialListBg = Utils.findRequiredViewAsType(source, R.id.iv_item_special_list_bg, "field 'ivSpecialListBg'", ImageView.class);
    target.tvSpecialListTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_title, "field 'tvSpecialListTitle'", TextView.class);
    target.tvSpecialListTime = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_time, "field 'tvSpecialListTime'", TextView.class);
    target.tvSpecialListInd = Utils.findRequiredViewAsType(source, R.id.tv_item_special_list_ind, "field 'tvSpecialListInd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_item_special_list_book, "field 'rbSpecialListBook' and method 'onBookClick'");
    target.rbSpecialListBook = Utils.castView(view, R.id.rb_item_special_list_book, "field 'rbSpecialListBook'", RadioButton.class);
    view2131298483 = view;
    // Clicks are debounced, so taps that arrive before the main thread runs again are dropped
    // instead of subscribing twice.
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
    SpecialColumnListAdapter.SpecialTableHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the IllegalStateException instead of nulling the
    // fields again.
    this.target = null;

    target.ivSpecialListBg = null;
    target.tvSpecialListTitle = null;
    target.tvSpecialListTime = null;
    target.tvSpecialListInd = null;
    target.rbSpecialListBook = null;

    // Without this step the anonymous listener would still hold the captured holder after unbind.
    view2131298483.setOnClickListener(null);
    view2131298483 = null;
  }
}
