/*
 * Shows a single image block and a title from an AppViewSectionInfo, and opens the section's first
 * entry when the block is tapped. Construction inflates center_content_2, finds both views and
 * registers this as the block's click listener. setAppViewSectionInfo then stores the section and
 * fills the views through bandData.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class CenterContent2 extends FrameLayout implements View.OnClickListener {

	private AutoLinearLayout center_content_1_image;
	private TextView topTitle;
	private AppViewSectionInfo appViewSectionInfo;
	public CenterContent2(Context context) {
		super(context);
		init(context);
	}

	public CenterContent2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CenterContent2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_content_2, this);
		initView();
		initEvent();
	}
	/**
	 * Every entry writes to the same two views, so later entries overwrite earlier ones. With
	 * titles A, B and C the title ends as C, while onClick always opens entry 0. An entry with a
	 * null or empty URL or title leaves that view unchanged.
	 */
	public void bandData() {
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null)
			for (int i = 0; i < appViewSectionInfo.getProductFronts().size(); i++) {
				ProductFront productFront = appViewSectionInfo.getProductFronts().get(i);
				String title = productFront.getTitle();
				String url = productFront.getImgUrl();
				if(url!=null&&!"".equals(url)){
					GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url,center_content_1_image);
				}
				// Called for every entry, even when its URL is null or empty.
				SystemUtil.setSelectBg(getContext(), center_content_1_image, url, null); 
				if (title != null && !"".equals(title)) {
					topTitle.setText(title);
				}
			}
	}
	public AppViewSectionInfo getAppViewSectionInfo() {
		return appViewSectionInfo;
	}

	protected void initEvent() {
		center_content_1_image.setOnClickListener(this);
	}

	protected void initView() {
		center_content_1_image = (AutoLinearLayout) findViewById(R.id.center_content_1_image);
		topTitle =(TextView) findViewById(R.id.topTitle);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until a section with at least one entry has been set.
		if(appViewSectionInfo == null || appViewSectionInfo.getProductFronts() == null || appViewSectionInfo.getProductFronts().size() == 0){
			return;
		}
		int id = v.getId();
		if (id == R.id.center_content_1_image) {
			ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(0));
		}
	}

	/**
	 * The section is stored before bandData runs, because bandData reads the field; passing null
	 * keeps the views but disables the click.
	 */
	public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
		this.appViewSectionInfo = appViewSectionInfo;
		bandData();
	}

}
