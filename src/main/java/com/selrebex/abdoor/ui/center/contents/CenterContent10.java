/*
 * A section tile with one large image and three small ones, each filled from the product entry at
 * a fixed index and each opening that entry when tapped. The constructors inflate the layout, look
 * up the four image views and register this object as their click listener. setAppViewSectionInfo
 * stores the section and calls bandData, and onClick reads the same stored section. Index 0 goes
 * to the large image and indexes 1 to 3 to the small ones in order.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;

/**
 * 中间模块
 */
public class CenterContent10 extends FrameLayout implements View.OnClickListener{

	private AppViewSectionInfo appViewSectionInfo; // 页面
	private ImageView imgRecommend; // 左方大图片
	private ImageView itemLayoutImg1; // 右方小图片1
	private ImageView itemLayoutImg2; // 右方小图片2
	private ImageView itemLayoutImg3; // 右方小图片3

	public CenterContent10(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_content_10, this);
		initView();
		initEvent();
	}

	// 绑定数据
	protected void bandData() {

		// Entries past index 3 are read but never shown, and views without a matching entry keep
		// whatever they showed before. A null or empty URL leaves its view untouched and also
		// skips setSelectBg.
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null) {
			for (int i = 0; i < appViewSectionInfo.getProductFronts().size(); i++) {
				//图片url
				String url = appViewSectionInfo.getProductFronts().get(i).getImgUrl();
				// Example: a list of two entries fills imgRecommend from entry 0 and
				// itemLayoutImg1 from entry 1, while itemLayoutImg2 and itemLayoutImg3 are left as
				// they were.
				if (i == 0) {
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, imgRecommend);
						SystemUtil.setSelectBg(getContext(),imgRecommend,url, null);
					}
				} else if (i == 1) {
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, itemLayoutImg1);
						SystemUtil.setSelectBg(getContext(),itemLayoutImg1,url, null);
					}
				} else if (i == 2) {
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, itemLayoutImg2);
						SystemUtil.setSelectBg(getContext(),itemLayoutImg2,url, null);
					}
				} else if (i == 3) {
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, itemLayoutImg3);
						SystemUtil.setSelectBg(getContext(),itemLayoutImg3,url, null);
					}
				}
			}
		}
	}

	public AppViewSectionInfo getAppViewSectionInfo() {
		return appViewSectionInfo;
	}

	/**
	 * The listeners go on the fields that initView assigns, so initView must run first; init keeps
	 * that order.
	 */
	protected void initEvent() {

		imgRecommend.setOnClickListener(this);
        itemLayoutImg1.setOnClickListener(this);
        itemLayoutImg2.setOnClickListener(this);
		itemLayoutImg3.setOnClickListener(this);
	}

	/**
	 * Each id must exist in center_content_10, or findViewById returns null and initEvent throws
	 * when it sets the listener.
	 */
	protected void initView() {
		imgRecommend = (ImageView) findViewById(R.id.imgRecommend);
        itemLayoutImg1 = (ImageView) findViewById(R.id.itemLayoutImg1);
        itemLayoutImg2 = (ImageView) findViewById(R.id.itemLayoutImg2);
		itemLayoutImg3 = (ImageView) findViewById(R.id.itemLayoutImg3);
	}

	public CenterContent10(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CenterContent10(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// The guard only ensures the list is non-empty. Each view then opens the entry at its
		// fixed index; a tap on a slot whose entry is missing does nothing.
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null && appViewSectionInfo.getProductFronts().size() != 0) {
			int i = v.getId();
			if (i == R.id.imgRecommend) {// 点击大图片
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(0));
			} else if (i == R.id.itemLayoutImg1 && appViewSectionInfo.getProductFronts().size() > 1) {// 点击右方1图片
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(1));
			} else if (i == R.id.itemLayoutImg2 && appViewSectionInfo.getProductFronts().size() > 2) {// 点击右方2图片
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(2));
			} else if (i == R.id.itemLayoutImg3 && appViewSectionInfo.getProductFronts().size() > 3) {// 点击右方3图片
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(3));
			}
		}
	}

	// 绑定数据
	public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
		// A new section only overwrites the views its entries reach, so a shorter list leaves
		// older images on the remaining views.
		this.appViewSectionInfo = appViewSectionInfo;
		bandData();
	}
}
