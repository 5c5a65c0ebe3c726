/*
 * Shows one banner and three cards built from the first four entries of an AppViewSectionInfo's
 * product list, and opens the matching entry when one of them is tapped. Construction inflates
 * center_content_13 into this frame, looks up the child views, then registers this object as their
 * click listener. setAppViewSectionInfo stores the section and fills the views through bandData.
 * onClick later reads that same stored section, so the entry drawn in a position is the one opened
 * from it.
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

public class CenterContent13 extends FrameLayout implements View.OnClickListener {

	private ImageView imgRecommend;
	private TextView middleTitle;
	private ImageView imgRecommend1;
	private TextView title1;
	private TextView title11;
	private AutoLinearLayout itemLayout1;
	private ImageView imgRecommend2;
	private TextView title2;
	private TextView title22;
	private AutoLinearLayout itemLayout2;
	private ImageView imgRecommend3;
	private TextView title3;
	private TextView title33;
	private AutoLinearLayout itemLayout3;
	/**
	 * Assigned only by setAppViewSectionInfo and null until then; bandData and onClick both read
	 * it.
	 */
	private AppViewSectionInfo appViewSectionInfo;
	public CenterContent13(Context context) {
		super(context);
		init(context);
	}

	public CenterContent13(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CenterContent13(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Runs from every constructor. initView has to come before initEvent, because initEvent calls
	 * setOnClickListener on the fields that initView assigns, and they are still null before it.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_content_13, this);
		initView();
		initEvent();
	}

	/**
	 * Walks the whole list, but only indices 0 to 3 match a branch, so any later entry is read and
	 * ignored. A null or empty value leaves its view unchanged, so a second call keeps whatever
	 * the previous section put there. Example: with two entries, index 0 fills the banner and
	 * index 1 the first card, while cards 2 and 3 stay untouched.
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
					if (url != null && !"".equals(url)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, imgRecommend);
						// For the banner setSelectBg gets the image URL and a null colour, while
						// the cards below pass their background URL and colour.
						SystemUtil.setSelectBg(getContext(), imgRecommend, url, null);
					}
					if(title1 !=null &&  !"".equals(title1)){
						middleTitle.setText(title);
					}
				} else if (i == 1) {
					if (url != null && !"".equals(url)) {
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, imgRecommend1);
					}
					
					if(title1 !=null &&  !"".equals(title1)){
						title1.setText(title);
					}
					if(title11 !=null &&  !"".equals(title11)){
						title11.setText(subTile);
					}
					// A background image URL takes precedence, and the colour is used only when
					// that URL is null or empty.
					if(rgbBgUrl != null && !"".equals(rgbBgUrl)){
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), rgbBgUrl, this.itemLayout1);
					}else if(bgRgbs != null && !"".equals(bgRgbs)){
						// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
						// IllegalArgumentException on a string it cannot parse, which ends the
						// loop before later cards are filled.
						itemLayout1.setBackgroundColor(Color.parseColor(bgRgbs));
					}
					// Called whether or not either background value is set, so it can receive two
					// nulls.
					SystemUtil.setSelectBg(getContext(), itemLayout1, rgbBgUrl, bgRgbs);
				} else if (i == 2) {
					if (url != null && !"".equals(url)) {
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, imgRecommend2);
					}
					
					if(title2 !=null &&  !"".equals(title2)){
						title2.setText(title);
					}
					if(title22 !=null &&  !"".equals(title22)){
						title22.setText(subTile);
					}
					if(rgbBgUrl != null && !"".equals(rgbBgUrl)){
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), rgbBgUrl, this.itemLayout2);
					}else if(bgRgbs != null && !"".equals(bgRgbs)){
						itemLayout2.setBackgroundColor(Color.parseColor(bgRgbs));
					}
					SystemUtil.setSelectBg(getContext(), itemLayout2, rgbBgUrl, bgRgbs);
				} else if (i == 3) {
					if (url != null && !"".equals(url)) {
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, imgRecommend3);
					}
					
					if(title3 !=null &&  !"".equals(title3)){
						title3.setText(title);
					}
					if(title33 !=null &&  !"".equals(title33)){
						title33.setText(subTile);
					}
					if(rgbBgUrl != null && !"".equals(rgbBgUrl)){
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), rgbBgUrl, this.itemLayout3);
					}else if(bgRgbs != null && !"".equals(bgRgbs)){
						itemLayout3.setBackgroundColor(Color.parseColor(bgRgbs));
					}
					SystemUtil.setSelectBg(getContext(), itemLayout3, rgbBgUrl, bgRgbs);
				} 
			}
	}
	public AppViewSectionInfo getAppViewSectionInfo() {
		return appViewSectionInfo;
	}
	
	/**
	 * Registers the banner and the three card layouts, which are the views whose ids onClick
	 * compares.
	 */
	protected void initEvent() {
		imgRecommend.setOnClickListener(this);
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		itemLayout3.setOnClickListener(this);
	}

	/**
	 * Each cast has to match the view type in center_content_13, or construction throws
	 * ClassCastException.
	 */
	protected void initView() {
		imgRecommend = (ImageView) findViewById(R.id.imgRecommend);
		middleTitle = (TextView) findViewById(R.id.middleTitle);
		imgRecommend1 = (ImageView) findViewById(R.id.imgRecommend1);
		title1 = (TextView) findViewById(R.id.title1);
		title11 = (TextView) findViewById(R.id.title11);
		itemLayout1 = (AutoLinearLayout) findViewById(R.id.itemLayout1);
		imgRecommend2 = (ImageView) findViewById(R.id.imgRecommend2);
		title2 = (TextView) findViewById(R.id.title2);
		title22 = (TextView) findViewById(R.id.title22);
		itemLayout2 = (AutoLinearLayout) findViewById(R.id.itemLayout2);
		imgRecommend3 = (ImageView) findViewById(R.id.imgRecommend3);
		title3 = (TextView) findViewById(R.id.title3);
		title33 = (TextView) findViewById(R.id.title33);
		itemLayout3 = (AutoLinearLayout) findViewById(R.id.itemLayout3);
	}

	/**
	 * Each view opens the entry it was drawn from: banner to 0, cards to 1, 2 and 3. The guard
	 * only excludes a null or empty list, so each card checks that the list reaches its index.
	 */
	@Override
	public void onClick(View v) {
		if(appViewSectionInfo == null || appViewSectionInfo.getProductFronts() == null || appViewSectionInfo.getProductFronts().size() == 0){
			return;
		}
		// Example: with three entries, a tap on itemLayout3 fails size() > 3 and does nothing,
		// while itemLayout2 opens entry 2.
		int id = v.getId();
		if (id == R.id.imgRecommend) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(0));
		} else if (id == R.id.itemLayout1 && appViewSectionInfo.getProductFronts().size() > 1) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(1));
		} else if (id == R.id.itemLayout2 && appViewSectionInfo.getProductFronts().size() > 2) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(2));
		} else if (id == R.id.itemLayout3 && appViewSectionInfo.getProductFronts().size() > 3) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(3));
		}
	}

	/**
	 * The field is stored before bandData runs because bandData reads it. Passing null leaves the
	 * views as they are but makes later taps return early.
	 */
	public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
		this.appViewSectionInfo = appViewSectionInfo;
		bandData();
	}

}
