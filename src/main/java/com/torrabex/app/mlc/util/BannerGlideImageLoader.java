/*
 * Lets the banner widget load each slide with Glide, passing path unchanged to Glide to fill the
 * given ImageView.
 */
package com.torrabex.app.mlc.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
