package com.torrabex.app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.iglobalview.app.mlc.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads network pictures into views (Universal Image Loader, set up in MyApplication), with a
 * placeholder shown while loading and on error.
 */
public class ImageLoader {

	public static void loadImage(Context context, ImageView imageView, String url) {
		if (imageView == null || TextUtils.isEmpty(url)) return;
		loader().displayImage(url, imageView);
	}

	public static void loadIcon(Context context, ImageView imageView, String url, int defRes) {
		if (imageView == null) return;
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defRes);
			return;
		}
		loader().displayImage(url, imageView, options(defRes));
	}

	/** For a view that is not an ImageView: the picture becomes its background. */
	public static void loadIcon(final Context context, final View view, String url, final int defRes) {
		if (view instanceof ImageView) {
			loadIcon(context, (ImageView) view, url, defRes);
			return;
		}
		if (view == null) return;
		view.setBackgroundResource(defRes);
		if (TextUtils.isEmpty(url)) return;
		loader().loadImage(url, options(defRes), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				if (loadedImage != null) {
					view.setBackground(new BitmapDrawable(view.getResources(), loadedImage));
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				view.setBackgroundResource(defRes);
			}
		});
	}

	/** The shared loader; set up with defaults if the application has not done it. */
	private static com.nostra13.universalimageloader.core.ImageLoader loader() {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(MyApplication.getContext()));
		}
		return loader;
	}

	private static DisplayImageOptions options(int defRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defRes)
				.showImageForEmptyUri(defRes)
				.showImageOnFail(defRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
