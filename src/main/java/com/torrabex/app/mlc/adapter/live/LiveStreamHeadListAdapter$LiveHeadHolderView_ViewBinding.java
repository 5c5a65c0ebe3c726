/*
 * Wires the views of one live-list item layout into a LiveHeadHolderView and sends clicks on its
 * book checkbox to the holder's onBookClick. The constructor looks up each required view in the
 * inflated item and assigns it to the holder's fields. It keeps the checkbox so that unbind can
 * detach its listener. Unbind then clears the fields and the listener, and it may run only once.
 */
package com.torrabex.app.mlc.adapter.live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class LiveStreamHeadListAdapter$LiveHeadHolderView_ViewBinding implements Unbinder {
  private LiveStreamHeadListAdapter.LiveHeadHolderView target;

  private View view7f0902a4;

  @UiThread
  public LiveStreamHeadListAdapter$LiveHeadHolderView_ViewBinding(
      final LiveStreamHeadListAdapter.LiveHeadHolderView target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_item_live_run_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_live_run_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_item_live_run_tip, "field 'tvTip'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_item_live_run_teacher, "field 'tvTeacher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_live_run_time, "field 'tvTime'", TextView.class);
    // The checkbox is both a field and a click target, so it is fetched as a plain View first,
    // then cast, then kept for unbind.
    view = Utils.findRequiredView(source, R.id.cb_item_live_run_book, "field 'cbBook' and method 'onBookClick'");
    target.cbBook = Utils.castView(view, R.id.cb_item_live_run_book, "field 'cbBook'", CheckBox.class);
    view7f0902a4 = view;
    // The debouncing listener drops taps that come too close together, so a quick double tap calls
    // onBookClick once.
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
    LiveStreamHeadListAdapter.LiveHeadHolderView target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.tvTeacher = null;
    target.tvTime = null;
    target.cbBook = null;

    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
  }
}
