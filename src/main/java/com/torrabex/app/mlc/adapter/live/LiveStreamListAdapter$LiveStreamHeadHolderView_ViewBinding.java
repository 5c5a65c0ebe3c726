/*
 * Binds the single LiveStreamHeadLayout in the list header to a LiveStreamHeadHolderView's
 * headRunLayout field, and unbind clears it again. The lookup fails during construction if the
 * header layout lacks that view. A second unbind throws because the target is already null.
 */
package com.torrabex.app.mlc.adapter.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.view.LiveStreamHeadLayout;

public final class LiveStreamListAdapter$LiveStreamHeadHolderView_ViewBinding implements Unbinder {
  private LiveStreamListAdapter.LiveStreamHeadHolderView target;

  @UiThread
  public LiveStreamListAdapter$LiveStreamHeadHolderView_ViewBinding(
      LiveStreamListAdapter.LiveStreamHeadHolderView target, View source) {
    this.target = target;

    target.headRunLayout = Utils.findRequiredViewAsType(source, R.id.cs_layout_head_run, "field 'headRunLayout'", LiveStreamHeadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStreamListAdapter.LiveStreamHeadHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headRunLayout = null;
  }
}
