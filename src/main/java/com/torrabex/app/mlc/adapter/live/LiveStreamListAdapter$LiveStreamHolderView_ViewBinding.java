/*
 * Connects the views of a two-slot history row to a LiveStreamHolderView: an image, teacher, count
 * and title for each slot, plus the two slot containers. Both containers send clicks to the same
 * onLayoutLineClick, which receives the clicked view and tells the slots apart by its id. The two
 * container views are kept so that unbind can remove their listeners after clearing the holder's
 * fields. Unbind may run only once.
 */
package com.torrabex.app.mlc.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class LiveStreamListAdapter$LiveStreamHolderView_ViewBinding implements Unbinder {
  private LiveStreamListAdapter.LiveStreamHolderView target;

  private View view7f09069f;

  private View view7f0906a0;

  @UiThread
  public LiveStreamListAdapter$LiveStreamHolderView_ViewBinding(
      final LiveStreamListAdapter.LiveStreamHolderView target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_item_live_history_bg, "field 'ivBg'", ImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_item_live_history_teacher, "field 'tvTeacher'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_item_live_history_count, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_live_history_title, "field 'tvTitle'", TextView.class);
    // The second slot's container is both a field, used to hide it when a row has one item, and a
    // click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_item_live_history_2, "field 'llTwo' and method 'onLayoutLineClick'");
    target.llTwo = Utils.castView(view, R.id.ll_item_live_history_2, "field 'llTwo'", LinearLayout.class);
    view7f0906a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutLineClick(p0);
      }
    });
    target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.iv_item_live_history_bg1, "field 'ivBg1'", ImageView.class);
    target.tvTeacher1 = Utils.findRequiredViewAsType(source, R.id.tv_item_live_history_teacher1, "field 'tvTeacher1'", TextView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_item_live_history_count1, "field 'tvCount1'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_item_live_history_title1, "field 'tvTitle1'", TextView.class);
    // The first slot's container is looked up only for its click listener; the holder has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.ll_item_live_history_1, "method 'onLayoutLineClick'");
    view7f09069f = view;
    // Debounced like the second slot, so rapid repeat taps on either slot call onLayoutLineClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutLineClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStreamListAdapter.LiveStreamHolderView target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTeacher = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.llTwo = null;
    target.ivBg1 = null;
    target.tvTeacher1 = null;
    target.tvCount1 = null;
    target.tvTitle1 = null;

    view7f0906a0.setOnClickListener(null);
    view7f0906a0 = null;
    view7f09069f.setOnClickListener(null);
    view7f09069f = null;
  }
}
