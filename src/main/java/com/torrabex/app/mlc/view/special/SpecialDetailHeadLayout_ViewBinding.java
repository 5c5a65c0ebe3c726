/*
 * Wires a SpecialDetailHeadLayout to its views: the constructor looks up each bound view by id in
 * the source view, stores it in the target's field and attaches click listeners that call the two
 * header click handlers. unbind reverses this once by clearing the fields and listeners; a second
 * call throws.
 */
package com.torrabex.app.mlc.view.special;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iglobalview.app.mlc.R;

public class SpecialDetailHeadLayout_ViewBinding implements Unbinder {
  private SpecialDetailHeadLayout target;

  private View rbHeadCollectView;
  private View rbHeadBookView;

  public SpecialDetailHeadLayout_ViewBinding(SpecialDetailHeadLayout target) {
    // The single-argument form searches the target layout itself for the views.
    this(target, target);
  }

  public SpecialDetailHeadLayout_ViewBinding(final SpecialDetailHeadLayout target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception when the id is absent or the view has another
    // type.
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_special_detail_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_detail_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadInd = Utils.findRequiredViewAsType(source, R.id.tv_special_detail_head_ind, "field 'tvHeadInd'", TextView.class);
    target.tvHeadDesc = Utils.findRequiredViewAsType(source, R.id.tv_special_detail_head_desc, "field 'tvHeadDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_special_detail_head_collect, "field 'rbHeadCollect' and method 'onHeadCollectClick'");
    target.rbHeadCollect = Utils.castView(view, R.id.rb_special_detail_head_collect, "field 'rbHeadCollect'", RadioButton.class);
    // The clickable view is kept here so unbind can detach its listener after the target's field
    // has been cleared.
    rbHeadCollectView = view;
    // A debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_special_detail_head_book, "field 'rbHeadBook' and method 'onHeadBookClick'");
    target.rbHeadBook = Utils.castView(view, R.id.rb_special_detail_head_book, "field 'rbHeadBook'", RadioButton.class);
    rbHeadBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadBookClick();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialDetailHeadLayout target = this.target;
    // target being null marks bindings already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadBg = null;
    target.tvHeadTitle = null;
    target.tvHeadInd = null;
    target.tvHeadDesc = null;
    target.rbHeadCollect = null;
    target.rbHeadBook = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reference the layout.
    rbHeadCollectView.setOnClickListener(null);
    rbHeadCollectView = null;
    rbHeadBookView.setOnClickListener(null);
    rbHeadBookView = null;
  }
}
