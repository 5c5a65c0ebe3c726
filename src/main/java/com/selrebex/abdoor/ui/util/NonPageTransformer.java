package com.selrebex.abdoor.ui.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class NonPageTransformer implements ViewPager.k_2 {

    public static final ViewPager.k_2 INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(@NonNull View page, float position) {
        // 设置一个很接近但不为1的scale
        page.setScaleX(0.999f);
    }
}
