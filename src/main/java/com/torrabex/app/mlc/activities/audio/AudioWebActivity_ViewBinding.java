/*
 * Connects each view field of AudioWebActivity to its view in the layout, and clears them again.
 * The two-argument constructor looks up each id under the given root view and casts it to the
 * field's type, failing with the quoted field name in the message when a view is missing or of
 * another type. unbind nulls every field and drops the target, so a second call throws.
 */
package com.torrabex.app.mlc.activities.audio;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class AudioWebActivity_ViewBinding implements Unbinder {
  private AudioWebActivity target;

  public AudioWebActivity_ViewBinding(AudioWebActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AudioWebActivity_ViewBinding(AudioWebActivity target, View source) {
    this.target = target;

    target.audioWebview = Utils.findRequiredViewAsType(source, R.id.audio_web, "field 'audioWebview'", WebView.class);
    target.btnLefet = Utils.findRequiredViewAsType(source, R.id.audio_web_btnLeft, "field 'btnLefet'", Button.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.audio_web_title, "field 'webTitle'", TextView.class);
    target.audioBar = Utils.findRequiredViewAsType(source, R.id.music_play_item, "field 'audioBar'", RelativeLayout.class);
    target.audioPlayButton = Utils.findRequiredViewAsType(source, R.id.music_iv_play, "field 'audioPlayButton'", ImageView.class);
    target.audioPopTitle = Utils.findRequiredViewAsType(source, R.id.music_pop_title, "field 'audioPopTitle'", TextView.class);
    target.audioPopTime = Utils.findRequiredViewAsType(source, R.id.music_pop_time, "field 'audioPopTime'", TextView.class);
    target.audioCloseButton = Utils.findRequiredViewAsType(source, R.id.music_iv_close, "field 'audioCloseButton'", ImageView.class);
    target.popStartTime = Utils.findRequiredViewAsType(source, R.id.music_pop_start_time, "field 'popStartTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target right after the check is what makes any repeated unbind fail.
    this.target = null;

    target.audioWebview = null;
    target.btnLefet = null;
    target.webTitle = null;
    target.audioBar = null;
    target.audioPlayButton = null;
    target.audioPopTitle = null;
    target.audioPopTime = null;
    target.audioCloseButton = null;
    target.popStartTime = null;
  }
}
