/*
 * Fills MessageWebActivity's three public view fields from its layout and clears them on unbind.
 * findRequiredViewAsType fails when an id is missing or the view has a different type.
 */
package com.torrabex.app.mlc.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class MessageWebActivity_ViewBinding implements Unbinder {
  private MessageWebActivity target;

  public MessageWebActivity_ViewBinding(MessageWebActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageWebActivity_ViewBinding(MessageWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.message_web, "field 'mWebView'", WebView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.message_web_btnLeft, "field 'leftButton'", Button.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.web_message_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageWebActivity target = this.target;
    // Unbinding works only once; a second call throws instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any repeat call hits the check above.
    this.target = null;

    target.mWebView = null;
    target.leftButton = null;
    target.swipeLayout = null;
  }
}
