/*
 * ButterKnife binding for CustomTabPager: the constructor looks up the tab layout and the pager by
 * id under the source view and assigns them to the target's fields, failing if either is missing
 * or has another type.
 */
package com.ralretec.view.pager;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.iglobalview.app.mlc.R;

public class CustomTabPager_ViewBinding implements Unbinder {
  private CustomTabPager target;

  @UiThread
  public CustomTabPager_ViewBinding(CustomTabPager target) {
    // Uses the pager itself as the view to search.
    this(target, target);
  }

  @UiThread
  public CustomTabPager_ViewBinding(CustomTabPager target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_custom_pager_title, "field 'tlTitle'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_custom_pager_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CustomTabPager target = this.target;
    // Because the first unbind clears target, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.vpContent = null;
  }
}
