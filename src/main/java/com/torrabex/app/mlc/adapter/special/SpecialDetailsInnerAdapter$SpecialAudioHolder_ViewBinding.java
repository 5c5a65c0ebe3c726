/*
 * Connects the eleven views of one audio row to the fields of an audio holder and disconnects them
 * later. The constructor runs once per holder, from the holder's own ButterKnife.bind call, and
 * fills each field by looking up its id inside the row view. unbind reverses this once and refuses
 * a second call. The only state is the held target, which is set between construction and the
 * first unbind.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class SpecialDetailsInnerAdapter$SpecialAudioHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The first unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SpecialDetailsInnerAdapter.SpecialAudioHolder target;

  public SpecialDetailsInnerAdapter$SpecialAudioHolder_ViewBinding(
      SpecialDetailsInnerAdapter.SpecialAudioHolder target, View source) {
    this.target = target;

    // Each lookup searches within source for the id and casts the view to the given class. When
    // the id is absent or the view has another type, it throws with the quoted field name in its
    // message, so a layout missing any of these ids fails while the holder is built rather than
    // when a row is bound.
    target.rbPlay = Utils.findRequiredViewAsType(source, R.id.rb_item_audio_play, "field 'rbPlay'", RadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_title, "field 'tvTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_down_progress, "field 'tvProgress'", TextView.class);
    target.tvDownFinish = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_down_finish, "field 'tvDownFinish'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_duration, "field 'tvPlayDuration'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_size, "field 'tvSize'", TextView.class);
    target.tvPlayProgress = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_play_progress, "field 'tvPlayProgress'", TextView.class);
    target.rbDownWork = Utils.findRequiredViewAsType(source, R.id.rb_item_audio_down_work, "field 'rbDownWork'", RadioButton.class);
    target.audioFile = Utils.findRequiredViewAsType(source, R.id.tv_item_audio_file, "field 'audioFile'", TextView.class);
    target.audioAllItem = Utils.findRequiredViewAsType(source, R.id.ll_item_audio_all_click, "field 'audioAllItem'", LinearLayout.class);
  }

  /**
   * The target reference is cleared before the fields, so a second call sees null and throws at
   * once. Nulling the eleven fields lets the holder stop referring to the row's views.
   */
  @Override
  public void unbind() {
    SpecialDetailsInnerAdapter.SpecialAudioHolder target = this.target;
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
    target.audioFile = null;
    target.audioAllItem = null;
  }
}
