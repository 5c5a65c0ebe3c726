/*
 * Binds the views of one download-list row to an AudioListAdapter.DownHolderView. Only the row
 * container's click is wired, to onItemSelectClick. Construction fills the holder's fields, and
 * unbind clears them and the listener; unbind may run only once.
 */
package com.torrabex.app.mlc.adapter.audio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class AudioListAdapter$DownHolderView_ViewBinding implements Unbinder {
  private AudioListAdapter.DownHolderView target;

  private View view2131297936;

  public AudioListAdapter$DownHolderView_ViewBinding(final AudioListAdapter.DownHolderView target,
      View source) {
    this.target = target;

    View view;
    // The container is both a holder field and the click source, so it is also kept in
    // view2131297936 for unbind to detach.
    view = Utils.findRequiredView(source, R.id.ll_audio_down_item_click, "field 'llDownCheck' and method 'onItemSelectClick'");
    target.llDownCheck = Utils.castView(view, R.id.ll_audio_down_item_click, "field 'llDownCheck'", LinearLayout.class);
    view2131297936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is ignored here, because the holder toggles the item it was last bound
        // to.
        target.onItemSelectClick();
      }
    });
    target.rbDownCheck = Utils.findRequiredViewAsType(source, R.id.rb_item_au_down_check, "field 'rbDownCheck'", RadioButton.class);
    target.tvDownTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_au_down_title, "field 'tvDownTitle'", TextView.class);
    target.tvDownResult = Utils.findRequiredViewAsType(source, R.id.tv_item_au_down_result, "field 'tvDownResult'", TextView.class);
    target.tvDownDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_au_down_duration, "field 'tvDownDuration'", TextView.class);
    target.tvDownSize = Utils.findRequiredViewAsType(source, R.id.tv_item_au_down_size, "field 'tvDownSize'", TextView.class);
    target.tvDownProgress = Utils.findRequiredViewAsType(source, R.id.tv_item_au_down_progress, "field 'tvDownProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioListAdapter.DownHolderView target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDownCheck = null;
    target.rbDownCheck = null;
    target.tvDownTitle = null;
    target.tvDownResult = null;
    target.tvDownDuration = null;
    target.tvDownSize = null;
    target.tvDownProgress = null;

    // Removing the listener ends the anonymous class's reference to the holder.
    view2131297936.setOnClickListener(null);
    view2131297936 = null;
  }
}
