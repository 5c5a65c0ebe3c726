/*
 * Fills the view fields of a MyViewHolder from its inflated item layout and clears them again on
 * unbind.
 */
package com.torrabex.app.mlc.adapter.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class RecommendRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks this binding as cleared.
   */
  private RecommendRecyclerViewAdapter.MyViewHolder target;

  public RecommendRecyclerViewAdapter$MyViewHolder_ViewBinding(RecommendRecyclerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a layout missing any of these ten ids cannot be bound.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_rec_title, "field 'tv_title'", TextView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_rec_one, "field 'iv_one'", ImageView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_rec_one, "field 'tv_one'", TextView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_rec_two, "field 'iv_two'", ImageView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_rec_two, "field 'tv_two'", TextView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_rec_three, "field 'iv_three'", ImageView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_rec_three, "field 'tv_three'", TextView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_rec_four, "field 'iv_four'", ImageView.class);
    target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_rec_four, "field 'tv_four'", TextView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.rec_moredata, "field 'll_more'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecommendRecyclerViewAdapter.MyViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references means the holder no longer points at these views after unbind.
    target.tv_title = null;
    target.iv_one = null;
    target.tv_one = null;
    target.iv_two = null;
    target.tv_two = null;
    target.iv_three = null;
    target.tv_three = null;
    target.iv_four = null;
    target.tv_four = null;
    target.ll_more = null;
  }
}
