/*
 * Looks up the four views of PicWebActivity by id in a root view, checks their types, and assigns
 * them to the activity's fields; unbind clears those fields. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.torrabex.app.mlc.activities.special;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class PicWebActivity_ViewBinding implements Unbinder {
  private PicWebActivity target;

  public PicWebActivity_ViewBinding(PicWebActivity target) {
    // The decor view only holds these ids after the activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PicWebActivity_ViewBinding(PicWebActivity target, View source) {
    this.target = target;

    // The call fails if the id is missing or the view has the wrong type; the quoted field name
    // labels that error.
    target.audioWebview = Utils.findRequiredViewAsType(source, R.id.pic_web, "field 'audioWebview'", WebView.class);
    target.btnLefet = Utils.findRequiredViewAsType(source, R.id.pic_web_btnLeft, "field 'btnLefet'", Button.class);
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.pic_web_title, "field 'webTitle'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_pic_txt_collect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicWebActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioWebview = null;
    target.btnLefet = null;
    target.webTitle = null;
    target.ivCollect = null;
  }
}
