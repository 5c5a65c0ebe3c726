/*
 * Shows one cover image per audio item in a ViewPager, loading each item's picture URL with Glide.
 * Each page view is created on demand in instantiateItem and removed in destroyItem, and that same
 * view is the key object the pager compares in isViewFromObject.
 */
package com.torrabex.app.mlc.pager.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;

import java.util.List;

public class AudioPagerAdapter extends PagerAdapter {

	private List<AudioItemBean> listMusicUris;

	private Context mContext;

	public AudioPagerAdapter(Context context, List<AudioItemBean> uris) {
		mContext = context;
		this.listMusicUris = uris;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return listMusicUris.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The layout is inflated without a parent, so the root's layout params from the XML are
		// ignored. The view is attached to the container by hand below.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_cover, null);
		ImageView image = (ImageView) view.findViewById(R.id.image_cover);
		// The same drawable shows while loading and on failure. thumbnail(0.1f) first shows a
		// version at 10% of the full size, then replaces it with the full image.
		Glide.with(mContext).load(listMusicUris.get(position).getAudioPic())
                .placeholder(R.drawable.audiobg).error(R.drawable.audiobg).thumbnail(0.1f).into(image);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(view);
		return view;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key that instantiateItem returns is the page view itself, so a plain identity check
		// is enough.
		return view == object;
	}

}
