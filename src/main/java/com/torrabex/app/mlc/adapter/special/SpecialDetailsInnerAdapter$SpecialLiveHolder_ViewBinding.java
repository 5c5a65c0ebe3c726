/*
 * Assigns the seven views of a live-session row to a live holder and clears them in unbind. The
 * constructor runs during the holder's ButterKnife.bind call and uses required lookups. Every
 * listed id must therefore be in the row layout with the expected class.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class SpecialDetailsInnerAdapter$SpecialLiveHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are assigned; null once unbind has run.
   */
  private SpecialDetailsInnerAdapter.SpecialLiveHolder target;

  public SpecialDetailsInnerAdapter$SpecialLiveHolder_ViewBinding(
      SpecialDetailsInnerAdapter.SpecialLiveHolder target, View source) {
    this.target = target;

    // item_img, item_title, item_teacher and lv_tv are shared with the course row layout. The
    // search starts from this row's source view, so the ids do not clash.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.liveItem = Utils.findRequiredViewAsType(source, R.id.special_live_item, "field 'liveItem'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTeacher = Utils.findRequiredViewAsType(source, R.id.item_teacher, "field 'itemTeacher'", TextView.class);
    target.lvTv = Utils.findRequiredViewAsType(source, R.id.lv_tv, "field 'lvTv'", TextView.class);
    target.itemBtime = Utils.findRequiredViewAsType(source, R.id.item_btime, "field 'itemBtime'", TextView.class);
    target.itemEtime = Utils.findRequiredViewAsType(source, R.id.item_etime, "field 'itemEtime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Release happens once: the target is taken and nulled first, so calling unbind twice throws
    // instead of passing silently.
    SpecialDetailsInnerAdapter.SpecialLiveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.liveItem = null;
    target.itemTitle = null;
    target.itemTeacher = null;
    target.lvTv = null;
    target.itemBtime = null;
    target.itemEtime = null;
  }
}
