/*
 * A section block built from up to five product entries. Entry 0 fills a large image and the
 * caption below it, and entries 1 to 3 fill three small modules that each have an icon, a title, a
 * subtitle and a background. Entry 4 fills a "more" row. The constructors inflate the layout, find
 * all views and make this object the click listener of the large image, the three modules and the
 * more row. setAppViewSectionInfo stores the section and calls bandData, and onClick later opens
 * the entry whose index matches the tapped view.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;

/**
 * 中间模块
 */
public class CenterContent12 extends FrameLayout implements View.OnClickListener {
	private AppViewSectionInfo appViewSectionInfo; // 页面
	private TextView middleTitle; // 中间文字(第一张图下方的文字)
	private ImageView imgRecommend; // 第一张图
	private ImageView imgRecommend1; // 第二张图（中间一行第一张）
	private ImageView imgRecommend2; // 第三张图（中间一行第二张）
	private ImageView imgRecommend3; // 第四张图（中间一行第三张）
	private ImageView moreImg; // “更多”的图标
	private TextView title1; // 第二张图的标题
	private TextView title11; // 第二张图下的文字
	private TextView title2; // 第三张图的标题
	private TextView title22; // 第三张图下的文字
	private TextView title3; // 第四张图的标题
	private TextView title33; // 第四张图下的文字
	private LinearLayout itemLayout1; // 一个小模块（包括第二张图）
	private LinearLayout itemLayout2; // 一个小模块（包括第三张图）
	private LinearLayout itemLayout3; // 一个小模块（包括第四张图）
	private LinearLayout moreImgLayout; // 一行（“更多”的布局）

	public CenterContent12(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_content_12, this);
		initView();
		initEvent();
	}

	// 绑定数据
	protected void bandData() {

		// Entries past index 4 are read but not shown, and views whose index has no entry keep
		// their previous content.
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null) {
			for (int i = 0; i < appViewSectionInfo.getProductFronts().size(); i++) {
				// All five values are read for every entry, though entry 0 uses only the URL and
				// title, and entry 4 uses only the URL and the background values.
				ProductFront productFront = appViewSectionInfo.getProductFronts().get(i);
				//图片的url
				String url = productFront.getImgUrl();
				//中间模块的标题、副标题
				String title = productFront.getTitle();
				String subTitle = productFront.getSubtitle();
				//背景图片、背景颜色
				String bgImageUrl =  productFront.getBgImageUrl();
				String bgRgb = productFront.getBgRgb();
				if (i == 0) {
					// For entry 0, setSelectBg runs only when the URL is present, unlike the
					// modules below, which call it unconditionally.
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), url, imgRecommend);
						SystemUtil.setSelectBg(getContext(),imgRecommend,url, null);
					}
					//第一张图标题
					if (title1 != null && !"".equals(title1)) {
						middleTitle.setText(title);
					}
				} else if (i == 1) {
					// The module icons use loadDefault, while the module backgrounds below use
					// loadAsBitmap on the layout itself.
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, imgRecommend1);
					}
					//标题
					if (title1 != null && !"".equals(title1)) {
						title1.setText(title);
					}
					//副标题
					if (title11 != null && !"".equals(title11)) {
						title11.setText(subTitle);
					}
					//背景图片、背景颜色
					if(bgImageUrl != null && !"".equals(bgImageUrl)){
						//有背景图片优先使用背景图片
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImageUrl, itemLayout1);
					}else{
						// This branch is reached only when no background image is given, so the
						// image always takes priority over the color. bgRgb must be a string
						// Color.parseColor accepts, such as #RRGGBB; otherwise it throws
						// IllegalArgumentException, and the exception leaves bandData, so later
						// entries are not bound.
						if(bgRgb != null && !"".equals(bgRgb)){
							//没有背景图片使用背景颜色
							itemLayout1.setBackgroundColor(Color.parseColor(bgRgb));
						}
					}
					// Runs whether or not either value is set, and passes both so the helper sees
					// the same background inputs as the module.
					SystemUtil.setSelectBg(getContext(),itemLayout1,bgImageUrl,bgRgb);
				} else if (i == 2) {
					// Example: entry 2 with an empty background image URL and a color value paints
					// itemLayout2 in that color; with both set, the image is loaded and the color
					// is not applied here.
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, imgRecommend2);
					}
					if (title2 != null && !"".equals(title2)) {
						title2.setText(title);
					}
					if (title22 != null && !"".equals(title22)) {
						title22.setText(subTitle);
					}
					//背景图片、背景颜色
					if(bgImageUrl != null && !"".equals(bgImageUrl)){
						//有背景图片优先使用背景图片
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImageUrl, itemLayout2);
					}else{
						if(bgRgb != null && !"".equals(bgRgb)){
							//没有背景图片使用背景颜色
							itemLayout2.setBackgroundColor(Color.parseColor(bgRgb));
						}
					}
					SystemUtil.setSelectBg(getContext(),itemLayout2,bgImageUrl,bgRgb);
				} else if (i == 3) {
					if(url != null && !"".equals(url)){
						// 设置背景图
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, imgRecommend3);
					}
					if (title3 != null && !"".equals(title3)) {
						title3.setText(title);
					}
					if (title33 != null && !"".equals(title33)) {
						title33.setText(subTitle);
					}
					//背景图片、背景颜色
					if(bgImageUrl != null && !"".equals(bgImageUrl)){
						//有背景图片优先使用背景图片
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImageUrl, itemLayout3);
					}else{
						if(bgRgb != null && !"".equals(bgRgb)){
							//没有背景图片使用背景颜色
							itemLayout3.setBackgroundColor(Color.parseColor(bgRgb));
						}
					}
					SystemUtil.setSelectBg(getContext(),itemLayout3,bgImageUrl,bgRgb);
				} else if (i == 4) {//更多
					if(url != null && !"".equals(url)){
						GlideUtil.loadDefault(getContext().getApplicationContext(), url, moreImg);
					}
					// The icon goes on moreImg, but the selection background goes on
					// moreImgLayout, the view that receives the tap for entry 4.
					SystemUtil.setSelectBg(getContext(),moreImgLayout,bgImageUrl,bgRgb);
				}
			}
		}
	}

	public AppViewSectionInfo getAppViewSectionInfo() {
		return appViewSectionInfo;
	}

	protected void initEvent() {

		// 为每一个控件设置点击事件
		imgRecommend.setOnClickListener(this);
		// Listeners are set on the module layouts and the more row rather than on imgRecommend1 to
		// imgRecommend3 or moreImg inside them.
		moreImgLayout.setOnClickListener(this);
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		itemLayout3.setOnClickListener(this);
	}

	/**
	 * Each id must exist in center_content_12; a missing one leaves its field null, and initEvent
	 * or bandData throws when it uses that field.
	 */
	protected void initView() {
		// 控件绑定id
		imgRecommend = (ImageView) findViewById(R.id.imgRecommend);
		moreImg = (ImageView) findViewById(R.id.moreImg);
		middleTitle = (TextView) findViewById(R.id.middleTitle);
		imgRecommend1 = (ImageView) findViewById(R.id.imgRecommend1);
		title1 = (TextView) findViewById(R.id.title1);
		title11 = (TextView) findViewById(R.id.title11);
		itemLayout1 = (LinearLayout) findViewById(R.id.itemLayout1);
		imgRecommend2 = (ImageView) findViewById(R.id.imgRecommend2);
		title2 = (TextView) findViewById(R.id.title2);
		title22 = (TextView) findViewById(R.id.title22);
		itemLayout2 = (LinearLayout) findViewById(R.id.itemLayout2);
		imgRecommend3 = (ImageView) findViewById(R.id.imgRecommend3);
		title3 = (TextView) findViewById(R.id.title3);
		title33 = (TextView) findViewById(R.id.title33);
		itemLayout3 = (LinearLayout) findViewById(R.id.itemLayout3);
		moreImgLayout = (LinearLayout) findViewById(R.id.moreImgLayout);
	}

	public CenterContent12(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CenterContent12(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Every target reads a fixed index; the "more" row reads index 4, and a tap on a target
		// beyond the list does nothing.
		if (appViewSectionInfo != null && appViewSectionInfo.getProductFronts() != null && appViewSectionInfo.getProductFronts().size() != 0) {
			int i = v.getId();
			if (i == R.id.imgRecommend) {// 点击大图片
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(0));
			} else if (i == R.id.moreImgLayout && appViewSectionInfo.getProductFronts().size() > 4) {// 点击“更多”
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(4));
			} else if (i == R.id.itemLayout1 && appViewSectionInfo.getProductFronts().size() > 1) {// 点击左起第二个小模块
				// Example: with three entries a tap on itemLayout2 opens entry 2, while taps on
				// itemLayout3 and moreImgLayout fail their size checks.
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(1));
			} else if (i == R.id.itemLayout2 && appViewSectionInfo.getProductFronts().size() > 2) {// 点击左起第三个小模块
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(2));
			} else if (i == R.id.itemLayout3 && appViewSectionInfo.getProductFronts().size() > 3) {// 点击左起第四个小模块
				ServerInterfaces.getInstance().goToUrl(getContext(), appViewSectionInfo.getProductFronts().get(3));
			}
		}
	}

	// 绑定数据
	public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
		// The previous section is replaced without clearing the views, so a shorter list keeps the
		// old content in modules past its end.
		this.appViewSectionInfo = appViewSectionInfo;
		bandData();
	}
}
