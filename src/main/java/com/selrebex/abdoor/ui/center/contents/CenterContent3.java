/*
 * Shows a section built from the first four entries of an AppViewSectionInfo's product list: a top
 * block at index 0, two cards at 1 and 2, and the moreImg image at 3. Tapping one of these opens
 * the matching entry. Construction inflates center_content_3, looks up the child views, and then
 * registers this as the listener for the four clickable ones. setAppViewSectionInfo stores the
 * section and fills the views through bandData, and onClick reads that same stored section.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class CenterContent3 extends FrameLayout implements View.OnClickListener {

	private AutoLinearLayout imgRecommend;
	private ImageView itemLayoutImg1;
	private TextView itemLayoutTitle1;
	private TextView itemLayoutTitle11;
	private AutoLinearLayout itemLayout1;
	private ImageView itemLayoutImg2;
	private TextView itemLayoutTitle2;
	private TextView itemLayoutTitle22;
	private AutoLinearLayout itemLayout2;
	private ImageView moreImg;
	private AutoLinearLayout moreImgLayout;
	/**
	 * Null until setAppViewSectionInfo runs; onClick returns early while it is null or has no
	 * entries.
	 */
	private AppViewSectionInfo appViewSectionInfo;
	public CenterContent3(Context context) {
		super(context);
		init(context);
	}

	public CenterContent3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CenterContent3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * initView has to run before initEvent, which calls setOnClickListener on the fields that
	 * initView assigns.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_content_3, this);
		initView();
		initEvent();
	}

	/**
	 * Entries past index 3 are read but match no branch. Null or empty values leave a view
	 * unchanged, so a later section without an image at index 2 keeps the earlier image there.
	 * Example: with three entries, the top block and both cards are filled and moreImg is not
	 * loaded.
	 */
	protected void bandData() {
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null)
			for (int i = 0; i < appViewSectionInfo.getProductFronts().size(); i++) {
				ProductFront productFront = appViewSectionInfo.getProductFronts().get(i);
				String url = productFront.getImgUrl();
				String title = productFront.getTitle();
				String subTile = productFront.getSubtitle();
				String rgbBgUrl = productFront.getBgImageUrl();
				String bgRgbs = productFront.getBgRgb();
				if (i == 0) {
					// Indices 0 and 3 also pass the colour to setSelectBg, but only inside this
					// URL check. With an empty URL, neither the image nor setSelectBg is touched.
					if (url != null && !"".equals(url)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, imgRecommend);
						SystemUtil.setSelectBg(getContext(), imgRecommend, url, bgRgbs);
					}
				} else if (i == 1) {
					if (url != null && !"".equals(url)) {
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, itemLayoutImg1);
					}
					if (itemLayoutTitle1 != null && !"".equals(itemLayoutTitle1)) {
						itemLayoutTitle1.setText(title);
					}
					if (itemLayoutTitle11 != null && !"".equals(itemLayoutTitle11)) {
						itemLayoutTitle11.setText(subTile);
					}
					// The background URL takes precedence. The colour string is parsed only when
					// that URL is null or empty, and Color.parseColor throws
					// IllegalArgumentException on a string it cannot read, which stops the loop.
					if (rgbBgUrl != null && !"".equals(rgbBgUrl)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), rgbBgUrl, this.itemLayout1);
					} else if (bgRgbs != null && !"".equals(bgRgbs)) {
						itemLayout1.setBackgroundColor(Color.parseColor(bgRgbs));
					}
					// Runs even when both background values are null or empty.
					SystemUtil.setSelectBg(getContext(), itemLayout1, rgbBgUrl, bgRgbs);
				} else if (i == 2) {
					if (url != null && !"".equals(url)) {
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, itemLayoutImg2);
					}

					if (itemLayoutTitle2 != null && !"".equals(itemLayoutTitle2)) {
						itemLayoutTitle2.setText(title);
					}
					if (itemLayoutTitle22 != null && !"".equals(itemLayoutTitle22)) {
						itemLayoutTitle22.setText(subTile);
					}
					if (rgbBgUrl != null && !"".equals(rgbBgUrl)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), rgbBgUrl, this.itemLayout2);
					} else if (bgRgbs != null && !"".equals(bgRgbs)) {
						itemLayout2.setBackgroundColor(Color.parseColor(bgRgbs));
					}
					SystemUtil.setSelectBg(getContext(), itemLayout2, rgbBgUrl, bgRgbs);
				} else if (i == 3) {
					if (url != null && !"".equals(url)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, moreImg);
						SystemUtil.setSelectBg(getContext(), moreImg, url, bgRgbs);
					}
				}
			}
	}
	public AppViewSectionInfo getAppViewSectionInfo() {
		return appViewSectionInfo;
	}

	/**
	 * Registers the four views whose ids onClick compares; the card icons and text views are not
	 * registered themselves.
	 */
	protected void initEvent() {
		imgRecommend.setOnClickListener(this);
		moreImg.setOnClickListener(this);
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
	}

	/**
	 * Each cast has to match the view type in center_content_3, or construction throws
	 * ClassCastException.
	 */
	protected void initView() {
		imgRecommend = (AutoLinearLayout) findViewById(R.id.imgRecommend);
		itemLayoutImg1 = (ImageView) findViewById(R.id.itemLayoutImg1);
		itemLayoutTitle1 = (TextView) findViewById(R.id.itemLayoutTitle1);
		itemLayoutTitle11 = (TextView) findViewById(R.id.itemLayoutTitle11);
		itemLayout1 = (AutoLinearLayout) findViewById(R.id.itemLayout1);
		itemLayoutImg2 = (ImageView) findViewById(R.id.itemLayoutImg2);
		itemLayoutTitle2 = (TextView) findViewById(R.id.itemLayoutTitle2);
		itemLayoutTitle22 = (TextView) findViewById(R.id.itemLayoutTitle22);
		itemLayout2 = (AutoLinearLayout) findViewById(R.id.itemLayout2);
		moreImg = (ImageView) findViewById(R.id.moreImg);
		moreImgLayout = (AutoLinearLayout) findViewById(R.id.moreImgLayout);
	}

	/**
	 * Each index is read only when the list reaches that index; the guard first excludes null and
	 * empty lists.
	 */
	@Override
	public void onClick(View v) {
		if(appViewSectionInfo == null || appViewSectionInfo.getProductFronts() == null || appViewSectionInfo.getProductFronts().size() == 0){
			return;
		}
		// Example: with two entries, taps on moreImg and itemLayout2 do nothing, itemLayout1 opens
		// entry 1 and imgRecommend opens entry 0.
		int id = v.getId();
		if (id == R.id.imgRecommend) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(0));
		} else if (id == R.id.moreImg && appViewSectionInfo.getProductFronts().size() > 3) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(3));
		} else if (id == R.id.itemLayout1 && appViewSectionInfo.getProductFronts().size() > 1) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(1));
		} else if (id == R.id.itemLayout2 && appViewSectionInfo.getProductFronts().size() > 2) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(2));
		}
	}

	/**
	 * The field is set before bandData because bandData reads it. Passing null keeps the current
	 * views but makes later taps do nothing.
	 */
	public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
		this.appViewSectionInfo = appViewSectionInfo;
		bandData();
	}

}
