/*
 * Connects the views of an AudioPlayActivity's layout to that activity's fields, including the
 * player controls, progress bar, time labels and top-bar actions, and later releases them. The
 * one-argument constructor passes the window's decor view to the two-argument one, which finds
 * each view by id with ButterKnife's required-view helper. A missing id or a view of a different
 * class throws while binding. unbind clears the target and then every field, and it may be called
 * only once.
 */
package com.torrabex.app.mlc.activities.audio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.widget.WindowView;

public class AudioPlayActivity_ViewBinding implements Unbinder {
  private AudioPlayActivity target;

  @UiThread
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
    // The decor view is the root for every lookup, so ids anywhere in the activity's content are
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target, View source) {
    this.target = target;

    // Field names such as audio_content and audio_bg must match the fields declared in the
    // activity, because they are assigned directly.
    target.audio_content = Utils.findRequiredViewAsType(source, R.id.audio_content, "field 'audio_content'", RelativeLayout.class);
    target.audio_bg = Utils.findRequiredViewAsType(source, R.id.audio_bg, "field 'audio_bg'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.audioWindow = Utils.findRequiredViewAsType(source, R.id.audio_detail_title, "field 'audioWindow'", WindowView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.audio_topbar_down, "field 'btnDown'", Button.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.audio_topbar_favorite, "field 'btnFavorite'", Button.class);
    target.btnPraise = Utils.findRequiredViewAsType(source, R.id.audio_topbar_praise, "field 'btnPraise'", Button.class);
    // The comments entry is bound as a RelativeLayout, unlike the other top-bar entries, so the
    // layout's view under this id must be of that class or binding fails.
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.audio_topbar_comments, "field 'btnComment'", RelativeLayout.class);
    target.btnReader = Utils.findRequiredViewAsType(source, R.id.audio_topbar_reader, "field 'btnReader'", Button.class);
    target.praiseTips = Utils.findRequiredViewAsType(source, R.id.audio_praiseTips, "field 'praiseTips'", TextView.class);
    target.audioCommentTips = Utils.findRequiredViewAsType(source, R.id.audio_comment_praiseTips, "field 'audioCommentTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayActivity target = this.target;
    // The target reference is cleared before any field is touched, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the view references held by the activity, so later code
    // there must not use them after unbind.
    target.audio_content = null;
    target.audio_bg = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.ivPrev = null;
    target.sbProgress = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.audioWindow = null;
    target.btnDown = null;
    target.btnFavorite = null;
    target.btnPraise = null;
    target.btnComment = null;
    target.btnReader = null;
    target.praiseTips = null;
    target.audioCommentTips = null;
  }
}
