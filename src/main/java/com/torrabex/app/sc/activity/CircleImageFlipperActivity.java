/*
 * Shows a swipeable gallery of the attachment images passed in the launching Intent, with a row of
 * dots marking the current page. initViews looks up the pager and the dot container, builds the
 * image display options, and then calls initData. initData reads the "selectId" and "Attachs"
 * extras, adds one dot per attachment, installs ImageViewPagerAdapter and jumps to the chosen
 * page. Each page is inflated when the pager asks for it and loaded through Universal Image
 * Loader, with a progress bar that is hidden when loading completes or fails. Page-selection
 * events keep the dots in step through setImageDot.
 */
package com.torrabex.app.sc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.remote.response.CircleInfoAttach;
import com.torrabex.app.widget.ZttCircleViewPager;

import java.util.ArrayList;

/**
 * @description 圈子图片展示本地Activity
 */
public class CircleImageFlipperActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ZttCircleViewPager mViewpager;
	private LinearLayout mDots_bg;
	/**
	 * Filled by obtainDot with one full-size ImageView per attachment.
	 */
	private ArrayList<View> listViews = new ArrayList<View>();
	private BitmapUtils bitmapUtils;
	private Bitmap mbitmap;
	/**
	 * Shared by every page load in ImageViewPagerAdapter; built in initViews before initData
	 * installs the adapter.
	 */
	private DisplayImageOptions options;

	/**
	 * @description 获取索引
	 */
	private void obtainDot(ArrayList<CircleInfoAttach> attachList) {
		// Clears the old dot row first, so a second call rebuilds the row instead of appending to
		// it.
		mDots_bg.removeAllViews();
		// Each attachment adds one unselected dot and one ImageView; only attachments with an
		// empty url get the default image here.
		for (int i = 0; i < attachList.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins in LayoutParams are raw pixels, so dots sit 12 px apart whatever the screen
			// density.
			params.rightMargin = 12;
			imageView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.ztt_circle_dot_none);
			mDots_bg.addView(imageView);
			
			imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(lp);
			if (TextUtils.isEmpty(attachList.get(i).url)) {
				imageView.setImageResource(R.drawable.icon_default_img_small);
			}
			listViews.add(imageView);
		}
	}

	/**
	 * 根据页数，设置圆点图片
	 * 
	 * @param pos
	 */
	private void setImageDot(int pos) {
		// Every dot is reset before one is marked, so after the call exactly one dot shows as
		// selected.
		int count = mDots_bg.getChildCount();
		// 改变所有圆点为未选择
		for (int i = 0; i < count; i++) {
			ImageView ima = (ImageView) mDots_bg.getChildAt(i);
			ima.setImageResource(R.drawable.ztt_circle_dot_none);
		}
		// 当前选中圆点设置
		ImageView ima = (ImageView) mDots_bg.getChildAt(pos);
		ima.setImageResource(R.drawable.ztt_circle_dot_selected);
	}

	protected void initData() {

		Intent intent			 = getIntent();
		// Falls back to page 0 when the extra is absent.
		int index				 = intent.getIntExtra("selectId", 0);
		ArrayList<CircleInfoAttach> attachs = (ArrayList<CircleInfoAttach>) intent.getSerializableExtra("Attachs");

		ImageView imageView = null;
		// Dots are added in attachment order, so dot i matches page i.
		for (int i = 0; i < attachs.size(); i++) { //创建页数索引
			imageView		  = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 12;
			imageView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.ztt_circle_dot_none);
			mDots_bg.addView(imageView);
		}
		mViewpager.setAdapter(new ImageViewPagerAdapter(attachs));
		// The listener is registered only after this jump, so no onPageSelected arrives for the
		// first page; the dot is painted by hand below.
		mViewpager.setCurrentItem(index);
		mViewpager.setOnPageChangeListener(this);


		// 屏蔽长按事件，在viewpager中，让其不响应长按
		mViewpager.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		//设置圆点图片
		if (index >= 0) {
			setImageDot(index);
		}
	}

	@Override
	public void initViews() {
		mViewpager = (ZttCircleViewPager) findViewById(R.id.ztt_circle_image_ViewPager);
		mDots_bg   = (LinearLayout) findViewById(R.id.ztt_circle_image_dots);

		bitmapUtils = new BitmapUtils(this);
		// Five loader threads with the memory cache on.
		bitmapUtils.configThreadPoolSize(5);
		bitmapUtils.configMemoryCacheEnabled(true);

		// One placeholder covers loading, empty URI and failure. RGB_565 stores 2 bytes per pixel
		// instead of 4, so a 1080x1920 image takes about 4.1 MB instead of 8.3 MB.
		options 	= new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img_small)
		.showImageForEmptyUri(R.drawable.icon_default_img_small)
		.showImageOnFail(R.drawable.icon_default_img_small)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// Runs last because it needs the views found above.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycled only when a bitmap was kept.
		if (mbitmap != null) {
			mbitmap.recycle();
		}
	}

	@Override
	public int loadLayout() {
		return R.layout.ztt_circle_image_show_layout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		//设置圆点图片
		setImageDot(index);
	}

	/**
	 * Builds each page lazily from the attachment list; the page object is the inflated view
	 * itself, which isViewFromObject relies on.
	 */
	protected class ImageViewPagerAdapter extends PagerAdapter {

		private ArrayList<CircleInfoAttach> mlists = null;


		public ImageViewPagerAdapter(ArrayList<CircleInfoAttach> mlists) {
			super();
			this.mlists = mlists;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return mlists.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// The default keeps pages in place on notifyDataSetChanged instead of rebuilding them.
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = getLayoutflater();
			View view				= inflater.inflate(R.layout.ztt_circle_pager_imageflipper, container,false);
			ImageView iv			= (ImageView) view.findViewById(R.id.ztt_circle_zoom_image_view);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.ztt_circle_progressBar);

			String imagePath = mlists.get(position).url;
			// isEmpty treats both null and "" as no image, which skips loading and shows the
			// placeholder.
			if (!TextUtils.isEmpty(imagePath)) {
				// The listener drives the page's own progress bar: it is reset and shown when
				// loading starts and hidden on either outcome.
				ImageLoader.getInstance().displayImage(imagePath, iv,options,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(
									String imageUri, View view, Bitmap loadedImage) {
								progressBar.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								progressBar.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								progressBar.setProgress(0);
								progressBar.setVisibility(View.VISIBLE);
							}
						});
			}else {
				progressBar.setVisibility(View.GONE);
				iv.setImageResource(R.drawable.icon_default_img_small);
			}
			((ViewPager) container).addView(view,0);

			return view;
		}
	}


	/**
	 * Pages over a prebuilt view list; size is cached at construction and in setListViews, so
	 * later edits to the list are not seen until setListViews runs again.
	 */
	class MyPageAdapter extends PagerAdapter {
		private ArrayList<View> listViews;
		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size 		   = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size 		   = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {
			return size;
		}

		public Object instantiateItem(View container, int position) {
			// Exceptions from addView are swallowed, for example when the view already has a
			// parent. position % size needs a non-empty list.
			try {
				((ViewPager) container).addView(listViews.get(position % size), 0);

			} catch (Exception e) {
			}
			return listViews.get(position % size);
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position % size));
		}

		public void finishUpdate(View container) {
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on each data change.
			return POSITION_NONE;
		}
	}


	/**
	 * xUtils callback that shows the progress bar while loading, then writes to the ImageView
	 * given to its constructor rather than the container argument.
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
		private final ImageView imageView;
		private ProgressBar progressBar;


		public CustomBitmapLoadCallBack(ImageView iv, ProgressBar progressBar) {
			this.imageView = iv;
			this.progressBar = progressBar;
		}


		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			imageView.setImageBitmap(bitmap);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
			// Calls the default failure handling first, then replaces the result with the
			// placeholder.
			super.onLoadFailed(container, uri, drawable);
			progressBar.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.icon_default_img_small);
		}

		@Override
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
			progressBar.setVisibility(View.VISIBLE);
		}

	}





}
