package com.selrebex.abdoor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载
 *
 */
public class GlideUtil {

    /**
     * @param context 上下文
     * @param url
     * @param view
     */
    public static void loadAsBitmap(Context context, String url, View view) {
        // An empty type applies no colour filter, and placeholder id 0 shows no placeholder.
        loadBitmap(context, url, view, 0, "");
    }

    /**
     * @param context 上下文
     * @param url
     * @param view
     */
    public static void loadAsBitmapDown(Context context, String url, View view) {
        // "down" darkens the image through the MULTIPLY filter in loadBitmap.
        loadBitmap(context, url, view, 0, "down");
    }

    /**
     * @param context 上下文
     * @param url
     * @param view
     */
    public static void loadAsBitmapUp(Context context, String url, View view) {
        loadBitmap(context, url, view, 0, "up");
    }

    /**
     * @param context 上下文
     * @param url
     * @param view
     */
    public static void loadAsBitmap(Context context, String url, View view, int id) {
        loadBitmap(context, url, view, id, "");
    }

    /**
     * 图片转为Bitmap
     *
     * @param context
     * @param url
     * @param loadView
     * @param defaultId
     */
    private static void loadBitmap(Context context, String url, final View loadView, int defaultId, final String type) {
        // The bitmap becomes the view's background, not an ImageView's source, so any View can
        // take it. asBitmap gives a still image even for a GIF. dontTransform keeps the bitmap's
        // own size. SOURCE caches only the downloaded original, so each load decodes it again.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(defaultId)
                .into(new SimpleTarget<Bitmap>() {
                    // SimpleTarget holds no reference to loadView, so Glide does not cancel an
                    // earlier request when the same view is loaded again; whichever request
                    // finishes last sets the background.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A new drawable per result keeps the colour filter on this view only,
                        // even when other views use the same bitmap.
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        if ("up".equals(type)) {
                            // A fresh drawable has no filter, so "up" looks the same as an empty
                            // type.
                            drawable.clearColorFilter();
                        } else if ("down".equals(type)) {
                            // MULTIPLY with 0xcc per channel scales each colour by 204/255, about
                            // 80% brightness.
                            drawable.setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.MULTIPLY);
                        }
                        if (loadView instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) loadView;
                            viewGroup.setBackgroundDrawable(drawable);
                        } else if (loadView instanceof ImageView) {
                            ImageView imageView = (ImageView) loadView;
                            imageView.setBackgroundDrawable(drawable);
                        } else {
                            loadView.setBackgroundDrawable(drawable);
                        }
                    }
                });
    }

    /**
     * @param context 上下文
     * @param url
     * @param view
     */
    public static void loadDefault(Context context, String url, final ImageView view) {
        loadDrawable(context, url, view, 0, null, 0);
    }

    /**
     * @param context      上下文
     * @param url
     * @param view
     * @param defaultId
     * @param onLoadListener
     */
    public static void loadDefault(Context context, String url, final ImageView view, int defaultId, OnLoadListener onLoadListener) {
        loadDrawable(context, url, view, defaultId, onLoadListener, 0);
    }

    /**
     * @param context      上下文
     * @param url
     * @param view
     * @param defaultId
     */
    public static void loadDefault(Context context, String url, final ImageView view, int defaultId) {
        loadDrawable(context, url, view, defaultId, null, 0);
    }

    /**
     * @param context      上下文
     * @param url
     * @param view
     * @param defaultId
     * @param onLoadListener
     */
    public static void loadDefaultTarget(Context context, String url, final ImageView view, int defaultId, OnLoadListener onLoadListener) {
        // Takes the target path, so the listener hears only after the view is updated.
        loadDrawable(context, url, view, defaultId, onLoadListener, 1);
    }

    /**
     * 图片加载
     *
     * @param context
     * @param url
     * @param view
     * @param defaultId
     * @param onLoadListener
     * @param loadType       1为使用target
     */
    private static void loadDrawable(Context context, String url, final ImageView view, int defaultId, OnLoadListener onLoadListener, int loadType) {
        // Without a listener the view itself is the target and nobody is notified.
        if (onLoadListener == null) {
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defaultId)
                    .into(view);
        } else {
            // loadType 0 uses a RequestListener. Any other value wraps the view in a target whose
            // callbacks run after the image or error drawable is set.
            if (loadType == 0) {
                Glide.with(context)
                        .load(url)
                        .dontAnimate()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(defaultId)
                        .listener(initRequestListener(onLoadListener))
                        .into(view);
            } else {
                Glide.with(context)
                        .load(url)
                        .dontAnimate()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(defaultId)
                        .into(initGlideDrawableImageViewTarget(view, onLoadListener));
            }
        }
    }

    /**
     * 获取Target
     *
     * @param imageView      控件
     * @param onLoadListener 接口
     * @return 返回Target对象
     */
    private static GlideDrawableImageViewTarget initGlideDrawableImageViewTarget(ImageView imageView, final OnLoadListener onLoadListener) {
        return new GlideDrawableImageViewTarget(imageView) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // Call super first so the drawable is on screen before the listener is told.
                super.onResourceReady(resource, animation);
                onLoadListener.onResourceReady();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // super puts the error drawable on the view before the listener is told.
                super.onLoadFailed(e, errorDrawable);
                onLoadListener.onLoadFailed();
            }
        };
    }

    /**
     * 监听加载
     *
     * @param onLoadListener
     * @return
     */
    private static RequestListener<String, GlideDrawable> initRequestListener(final OnLoadListener onLoadListener) {
        return new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                onLoadListener.onLoadFailed();
                // Returning false lets Glide carry on and hand the failure to the target as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                onLoadListener.onResourceReady();
                // Returning false lets Glide set the resource on the view; true would mean the
                // listener had already done so itself.
                return false;
            }
        };
    }

    /**
     * 监听加载
     *
     * @param onLoadListener
     * @return
     */
    private static RequestListener<String, GifDrawable> initRequestGifListener(final OnLoadListener onLoadListener) {
        // Same as initRequestListener, but for GIF requests keyed by a URL string.
        return new RequestListener<String, GifDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                onLoadListener.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                onLoadListener.onResourceReady();
                return false;
            }
        };
    }

    /**
     * @param context        上下文
     * @param url            图片url
     * @param view           图片显示控件
     * @param onLoadListener 接口
     */
    public static void loadGif(Context context, String url, ImageView view, OnLoadListener onLoadListener) {
        loadGif(context, url, view, 0, onLoadListener);
    }

    /**
     * @param context        上下文
     * @param url            图片url
     * @param view           图片显示控件
     * @param defaultId      默认图片
     * @param onLoadListener
     */
    public static void loadGif(Context context, String url, ImageView view, int defaultId, OnLoadListener onLoadListener) {
        if (onLoadListener == null) {
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .into(view);
        } else {
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .listener(initRequestGifListener(onLoadListener))
                    .into(view);
        }
    }

    /**
     * @param context        上下文
     * @param url            图片资源id
     * @param view           图片显示控件
     * @param defaultId      默认图片
     * @param onLoadListener
     */
    public static void loadLocGif(Context context, int url, ImageView view, int defaultId, OnLoadListener onLoadListener) {
        if (onLoadListener == null) {
            Glide.with(context)
                    .load(Integer.valueOf(url))
                    .asGif()
                    .into(view);
        } else {
            Glide.with(context)
                    .load(Integer.valueOf(url))
                    .asGif()
                    .listener(initLocRequestGifListener(onLoadListener))
                    .into(view);
        }
    }

    /**
     * 监听加载
     *
     * @param onLoadListener
     * @return
     */
    private static RequestListener<Integer, GifDrawable> initLocRequestGifListener(final OnLoadListener onLoadListener) {
        // GIF listener for requests keyed by a resource id.
        return new RequestListener<Integer, GifDrawable>() {

            @Override
            public boolean onException(Exception e, Integer model, Target<GifDrawable> target, boolean isFirstResource) {
                onLoadListener.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Integer model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                onLoadListener.onResourceReady();
                return false;
            }
        };
    }

    /**
     * 加载网络图片
     */
    public interface OnLoadListener {

        /**
         * 资源准备好
         */
        void onResourceReady();

        /**
         * 加载失败!
         */
        void onLoadFailed();
    }
}
