/*
 * Feeds a grid with up to nine attachment thumbnails, each a square a quarter of the screen wide.
 * The constructor fixes the list and reads the screen width once. getView reuses cells through a
 * ViewHolder and passes each thumbnail URL to the shared ImageLoader with the options below,
 * falling back to a placeholder drawable.
 */
package com.torrabex.app.sc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iglobalview.app.mlc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrabex.app.mlc.remote.response.CircleInfoAttach;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class CircleGridImageBaseAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CircleInfoAttach> mAttachs = null;

	private int screenWidth = 0;
	private LayoutInflater inflater;
	/**
	 * One placeholder drawable covers loading, an empty URI and failure; images are cached in
	 * memory and on disk and decoded as RGB_565, which takes two bytes per pixel.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_default_img_small).
			showImageForEmptyUri(R.drawable.icon_default_img_small)
			.showImageOnFail(R.drawable.icon_default_img_small)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public CircleGridImageBaseAdapter(Context context,
			ArrayList<CircleInfoAttach> attachs) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// An empty input list is swapped for a new empty list; a non-empty list is kept as passed,
		// so later changes to it show in the grid.
		mAttachs = attachs.isEmpty() ? new ArrayList<CircleInfoAttach>() : attachs;
		screenWidth = Util.getScreenWith(mContext);

	}

	@Override
	public int getCount() {
		int count = !mAttachs.isEmpty() ? mAttachs.size() : 0;

		// The grid shows at most nine cells: with 12 attachments, count is 12 and 9 is returned,
		// so positions 9 to 11 are never requested.
		return count < 9 ? count : 9;
	}

	@Override
	public Object getItem(int position) {
		return mAttachs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CircleInfoAttach info = mAttachs.get(position);
		if (convertView == null) {
			// 获得容器
			convertView = inflater.inflate(R.layout.ztt_circle_gridview_itemicon, parent, false);

			// 初始化组件
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.ztt_circle_item_grida_image);

			// 给converHolder附加一个对象
			convertView.setTag(holder);
		} else {
			// 取得holder
			holder = (ViewHolder) convertView.getTag();
		}
		// Width and height are both screenWidth / 4 in integer division, so on a 1080-pixel-wide
		// screen each image is 270 by 270.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
		holder.image.setLayoutParams(params);

		if (!TextUtils.isEmpty(info.thumbnail)) {
			ImageLoader.getInstance().displayImage(info.thumbnail, holder.image, options);
		} else {
			// No thumbnail URL, so any pending load is cancelled and the placeholder is set directly.
			ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.icon_default_img_small);
		}

		return convertView;
	}


	private class ViewHolder {
		public ImageView image;
	}
}
