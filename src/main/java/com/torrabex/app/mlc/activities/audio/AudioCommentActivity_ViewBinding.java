/*
 * Connects the views of an AudioCommentActivity's layout to that activity's fields and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * one, which looks up each view by id under that root. Each lookup uses ButterKnife's
 * required-view helper, so a missing id or a view of the wrong class throws at binding time.
 * unbind may run only once per binding object.
 */
package com.torrabex.app.mlc.activities.audio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.widget.WindowView;

public class AudioCommentActivity_ViewBinding implements Unbinder {
  private AudioCommentActivity target;

  @UiThread
  public AudioCommentActivity_ViewBinding(AudioCommentActivity target) {
    // Searching from the decor view covers the whole window, so ids anywhere in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioCommentActivity_ViewBinding(AudioCommentActivity target, View source) {
    this.target = target;

    // The title bar comes from audio_comment_title, while the list heading text comes from the
    // separate id audio_comment_title2.
    target.windowView = Utils.findRequiredViewAsType(source, R.id.audio_comment_title, "field 'windowView'", WindowView.class);
    target.audioCommentPic = Utils.findRequiredViewAsType(source, R.id.audio_comment_pic, "field 'audioCommentPic'", ImageView.class);
    target.audioCommentListTitle = Utils.findRequiredViewAsType(source, R.id.audio_comment_title2, "field 'audioCommentListTitle'", TextView.class);
    target.audioCommentListContent = Utils.findRequiredViewAsType(source, R.id.audio_comment_list_content, "field 'audioCommentListContent'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.audio_comment_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.sendEdit = Utils.findRequiredViewAsType(source, R.id.audio_comment_send_msg_edit, "field 'sendEdit'", EditText.class);
    target.senBtn = Utils.findRequiredViewAsType(source, R.id.audio_comment_talk_submit, "field 'senBtn'", Button.class);
    target.newsTip = Utils.findRequiredViewAsType(source, R.id.news_tip, "field 'newsTip'", LinearLayout.class);
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", LinearLayout.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCommentActivity target = this.target;
    // The target is cleared before the fields are reset, so a second unbind call fails here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting every field drops the activity's references to the views, so nothing bound here is
    // reachable through the activity after unbind.
    target.windowView = null;
    target.audioCommentPic = null;
    target.audioCommentListTitle = null;
    target.audioCommentListContent = null;
    target.swipeRefreshLayout = null;
    target.sendEdit = null;
    target.senBtn = null;
    target.newsTip = null;
    target.commentInput = null;
    target.commentContent = null;
  }
}
