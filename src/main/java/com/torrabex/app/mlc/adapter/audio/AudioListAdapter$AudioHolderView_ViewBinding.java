/*
 * Binds the views of one audio-list row to an AudioListAdapter.AudioHolderView and sends clicks on
 * four of those views to the holder's onAudioWorkClick. The constructor must run once with the
 * inflated row before any holder field is read. unbind may then run only once: it clears the
 * holder's fields and detaches the four listeners, and a second call throws. The four View fields
 * exist only so that unbind can reach the clicked views again.
 */
package com.torrabex.app.mlc.adapter.audio;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public final class AudioListAdapter$AudioHolderView_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private AudioListAdapter.AudioHolderView target;

  private View view2131297949;

  private View view2131298481;

  private View view2131298482;

  private View view2131299096;

  public AudioListAdapter$AudioHolderView_ViewBinding(final AudioListAdapter.AudioHolderView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field and method, when the layout lacks
    // this id. A layout edit that drops the id therefore fails here at bind time, not on first
    // use.
    view = Utils.findRequiredView(source, R.id.rb_item_audio_play, "field 'rbPlay' and method 'onAudioWorkClick'");
    target.rbPlay = Utils.castView(view, R.id.rb_item_audio_play, "field 'rbPlay'", RadioButton.class);
    view2131298482 = view;
    // The debouncing listener filters rapid repeat taps before calling the holder. All four
    // listeners call the same method, which tells the source apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudioWorkClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_title, "field 'tvTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_down_progress, "field 'tvProgress'", TextView.class);
    target.tvDownFinish = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_down_finish, "field 'tvDownFinish'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_duration, "field 'tvPlayDuration'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_size, "field 'tvSize'", TextView.class);
    target.tvPlayProgress = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_progress, "field 'tvPlayProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_item_audio_down_work, "field 'rbDownWork' and method 'onAudioWorkClick'");
    target.rbDownWork = Utils.castView(view, R.id.rb_item_audio_down_work, "field 'rbDownWork'", RadioButton.class);
    view2131298481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudioWorkClick(clicked);
      }
    });
    // This view and the next are bound only for clicks, so the holder gets no field for them. Only
    // the fields here keep them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_item_audio_file, "method 'onAudioWorkClick'");
    view2131299096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudioWorkClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_audio_all_click, "method 'onAudioWorkClick'");
    view2131297949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudioWorkClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AudioListAdapter.AudioHolderView target = this.target;
    // A repeated unbind throws rather than silently passing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPlay = null;
    target.tvTitle = null;
    target.tvProgress = null;
    target.tvDownFinish = null;
    target.tvPlayTime = null;
    target.tvPlayDuration = null;
    target.tvSize = null;
    target.tvPlayProgress = null;
    target.rbDownWork = null;

    // Detaching each listener drops the anonymous class's reference to the holder, so the views no
    // longer keep it reachable.
    view2131298482.setOnClickListener(null);
    view2131298482 = null;
    view2131298481.setOnClickListener(null);
    view2131298481 = null;
    view2131299096.setOnClickListener(null);
    view2131299096 = null;
    view2131297949.setOnClickListener(null);
    view2131297949 = null;
  }
}
