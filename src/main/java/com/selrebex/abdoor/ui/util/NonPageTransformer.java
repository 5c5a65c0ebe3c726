/*
 * One shared page transformer that, at every position, only sets the page's horizontal scale to
 * 0.999 and changes nothing else; INSTANCE lets pagers reuse that single object.
 */
package com.selrebex.abdoor.ui.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(@NonNull View page, float position) {
        // 设置一个很接近但不为1的scale
        page.setScaleX(0.999f);
    }
}
