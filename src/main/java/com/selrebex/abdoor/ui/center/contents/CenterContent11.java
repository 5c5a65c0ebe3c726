/*
 * A section tile with one large image and two small ones, filled from product entries 0, 1 and 2
 * and opening the matching entry when tapped. The constructors inflate the layout, find the three
 * image views and make this object their click listener. setAppViewSectionInfo stores the section
 * and runs bandData, and onClick reads the same stored section.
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
public class CenterContent11 extends FrameLayout implements View.OnClickListener{

	private AppViewSectionInfo appViewSectionInfo; // 页面
	private ImageView imgRecommend; // 左方大图片
	private ImageView itemLayoutImg1; // 右上方小图片
	private ImageView itemLayoutImg2; // 右下方小图片

	public CenterContent11(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_content_11, this);
		initView();
		initEvent();
	}

	// 绑定数据
	protected void bandData() {

		// Entries past index 2 are ignored, and views with no matching entry keep their earlier
		// image. A null or empty URL skips both the load and setSelectBg for that view.
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null) {
			for (int i = 0; i < appViewSectionInfo.getProductFronts().size(); i++) {
				//图片url
				String url = appViewSectionInfo.getProductFronts().get(i).getImgUrl();
				// Example: a single entry fills only imgRecommend; itemLayoutImg1 and
				// itemLayoutImg2 receive nothing from this call.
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
				}
			}
		}
	}

	public AppViewSectionInfo getAppViewSectionInfo() {
		return appViewSectionInfo;
	}

	/**
	 * The listeners go on fields set by initView, so init calls initView first.
	 */
	protected void initEvent() {

		imgRecommend.setOnClickListener(this);
		itemLayoutImg1.setOnClickListener(this);
		itemLayoutImg2.setOnClickListener(this);
	}

	/**
	 * Each id must exist in center_content_11, otherwise the field stays null and initEvent throws
	 * on it.
	 */
	protected void initView() {
		imgRecommend = (ImageView) findViewById(R.id.imgRecommend);
		itemLayoutImg1 = (ImageView) findViewById(R.id.itemLayoutImg1);
		itemLayoutImg2 = (ImageView) findViewById(R.id.itemLayoutImg2);
	}

	public CenterContent11(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CenterContent11(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Each view reads its fixed index, and a tap is ignored when the list has no entry
		// at that index.
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null && appViewSectionInfo.getProductFronts().size() != 0) {
			int i = v.getId();
			if (i == R.id.imgRecommend) {// 点击大图片
				// Entry 0 needs no size check, because the guard above already rules out an empty
				// list.
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(0));
			} else if (i == R.id.itemLayoutImg1 && appViewSectionInfo.getProductFronts().size() > 1) {// 点击右上方小图片
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(1));
			} else if (i == R.id.itemLayoutImg2 && appViewSectionInfo.getProductFronts().size() > 2) {// 点击右下方小图片
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(2));
			}
		}
	}

	// 绑定数据
	public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
		// Binding runs at once, and a null section leaves every view as it was.
		this.appViewSectionInfo = appViewSectionInfo;
		bandData();
	}
}
