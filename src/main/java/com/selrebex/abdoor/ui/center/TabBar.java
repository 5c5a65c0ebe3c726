/*
 * Row of up to five centre tab buttons, one per section in AppConfig's centre view info, which is
 * read once at construction. Tabs beyond the section count are hidden, and each button's image
 * comes from its section's image URL. A tap looks up the section at that button's index. Style
 * "C-00" opens the section's first ProductFront through ServerInterfaces. Any other non-empty
 * style asks the sibling TopFrame, found by id centerTopFrame in the parent, to show that section.
 */
package com.selrebex.abdoor.ui.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class TabBar extends FrameLayout implements View.OnClickListener {

	/**
	 * Sections in tab order, where index i drives tab i+1; this is null when there is no centre
	 * view info.
	 */
	private List<AppViewSectionInfo> appViewSectionInfos;
	private AutoLinearLayout center_tab1;
	private AutoLinearLayout center_tab2;
	private AutoLinearLayout center_tab3;
	private AutoLinearLayout center_tab4;
	private AutoLinearLayout center_tab5;
	private ImageView center_button_1;
	private ImageView center_button_2;
	private ImageView center_button_3;
	private ImageView center_button_4;
	private ImageView center_button_5;

	/**
	 * Index of the C-00 tab being opened, otherwise -1. It is set and cleared within a single
	 * jumpWebView call, so onClick normally sees -1.
	 */
	private int currentCenterIndex = -1;

	public TabBar(Context context) {
		super(context);
		init(context);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.center_tab_bar, this);
		if (AppConfig.getInstance().getCenterViewInfo() != null) {
			appViewSectionInfos = AppConfig.getInstance().getCenterViewInfo().getAppViewSectionInfos();
		}
		initTabButtons();
	}

	private void initTabButtons() {
		center_tab1 = (AutoLinearLayout) this.findViewById(R.id.center_tab1);
		center_tab2 = (AutoLinearLayout) this.findViewById(R.id.center_tab2);
		center_tab3 = (AutoLinearLayout) this.findViewById(R.id.center_tab3);
		center_tab4 = (AutoLinearLayout) this.findViewById(R.id.center_tab4);
		center_tab5 = (AutoLinearLayout) this.findViewById(R.id.center_tab5);
		center_tab1.setVisibility(VISIBLE);
		center_tab2.setVisibility(VISIBLE);
		center_tab3.setVisibility(VISIBLE);
		center_tab4.setVisibility(VISIBLE);
		center_tab5.setVisibility(VISIBLE);
		center_button_1 = (ImageView) this.findViewById(R.id.center_button_1);
		center_button_2 = (ImageView) this.findViewById(R.id.center_button_2);
		center_button_3 = (ImageView) this.findViewById(R.id.center_button_3);
		center_button_4 = (ImageView) this.findViewById(R.id.center_button_4);
		center_button_5 = (ImageView) this.findViewById(R.id.center_button_5);
		// Counts 1 to 4 hide the tabs past the count; for example, 3 sections hide tabs 4 and 5.
		// Five or more sections leave all five tabs visible.
		if (appViewSectionInfos != null && appViewSectionInfos.size() > 0) {
			if (appViewSectionInfos.size() == 4) {
				center_tab5.setVisibility(GONE);
			} else if (appViewSectionInfos.size() == 3) {
				center_tab4.setVisibility(GONE);
				center_tab5.setVisibility(GONE);
			} else if (appViewSectionInfos.size() == 2) {
				center_tab3.setVisibility(GONE);
				center_tab4.setVisibility(GONE);
				center_tab5.setVisibility(GONE);
			} else if (appViewSectionInfos.size() == 1) {
				center_tab2.setVisibility(GONE);
				center_tab3.setVisibility(GONE);
				center_tab4.setVisibility(GONE);
				center_tab5.setVisibility(GONE);
			}
			reset();
		} else {
			// With no sections, every tab is hidden and reset is not called.
			center_tab1.setVisibility(GONE);
			center_tab2.setVisibility(GONE);
			center_tab3.setVisibility(GONE);
			center_tab4.setVisibility(GONE);
			center_tab5.setVisibility(GONE);
		}

		// Listeners go on the image buttons rather than the tab layouts, and they are set even on
		// tabs that are GONE, which receive no taps.
		center_button_1.setOnClickListener(this);
		center_button_2.setOnClickListener(this);
		center_button_3.setOnClickListener(this);
		center_button_4.setOnClickListener(this);
		center_button_5.setOnClickListener(this);
	}

	/**
	 * index must be below the section count, or get throws. Only visible tabs can be tapped, so
	 * indices 0 to 4 always have a section here. A null or empty style does nothing.
	 */
	private void jumpWebView(int index) {
		if (appViewSectionInfos != null && appViewSectionInfos.size() > 0) {
			String sectionStyle = appViewSectionInfos.get(index).getSectionStyle();
			if (sectionStyle != null && !"".equals(sectionStyle)) {
				if ("C-00".equals(sectionStyle)) {
					// A C-00 section needs at least one product front, because the first one is
					// opened. After the call, the index is cleared and reset reloads the tab
					// images.
					currentCenterIndex = index;
					ServerInterfaces.getInstance().goToUrl(getContext(),
							(ProductFront) appViewSectionInfos.get(index).getProductFronts().get(0));
					currentCenterIndex = -1;
					reset();
				} else {
					// Other styles (C-01..C-13) show their contents in the centre TopFrame above the bar.
					((TopFrame) ((View) getParent()).findViewById(R.id.centerTopFrame)).showTab(sectionStyle, appViewSectionInfos.get(index));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are ignored, as judged by SystemUtil.isDoubleClick.
		if (SystemUtil.isDoubleClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.center_button_1) {
			if (currentCenterIndex == 0) {
				return;
			}
			jumpWebView(0);
		} else if (id == R.id.center_button_2) {
			if (currentCenterIndex == 1) {
				return;
			}
			jumpWebView(1);
		} else if (id == R.id.center_button_3) {
			if (currentCenterIndex == 2) {
				return;
			}
			jumpWebView(2);
		} else if (id == R.id.center_button_4) {
			if (currentCenterIndex == 3) {
				return;
			}
			jumpWebView(3);
		} else if (id == R.id.center_button_5) {
			if (currentCenterIndex == 4) {
				return;
			}
			jumpWebView(4);
		}
	}

	/**
	 * Loads each button's image from its section URL, passing the icon_default_place drawable, and
	 * then passes the same URL to SystemUtil.setSelectBg. A null or empty URL skips the load but
	 * still calls setSelectBg.
	 */
	public void reset() {
		if (appViewSectionInfos != null && appViewSectionInfos.size() > 0) {
			for (int i = 0; i < appViewSectionInfos.size(); i++) {
				String sectionImgUrl = appViewSectionInfos.get(i).getSectionImgUrl();
				// Only indices 0 to 4 map to buttons, so sections past the fifth get no image.
				if (i == 0) {
					if (sectionImgUrl != null && !"".equals(sectionImgUrl)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), sectionImgUrl, center_button_1,
								R.drawable.icon_default_place);
					}
					SystemUtil.setSelectBg(getContext(), center_button_1, sectionImgUrl, null);
				}
				if (i == 1) {
					if (sectionImgUrl != null && !"".equals(sectionImgUrl)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), sectionImgUrl, center_button_2,
								R.drawable.icon_default_place);
					}
					SystemUtil.setSelectBg(getContext(), center_button_2, sectionImgUrl, null);
				}
				if (i == 2) {
					if (sectionImgUrl != null && !"".equals(sectionImgUrl)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), sectionImgUrl, center_button_3,
								R.drawable.icon_default_place);
					}
					SystemUtil.setSelectBg(getContext(), center_button_3, sectionImgUrl, null);
				}
				if (i == 3) {
					if (sectionImgUrl != null && !"".equals(sectionImgUrl)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), sectionImgUrl, center_button_4,
								R.drawable.icon_default_place);
					}
					SystemUtil.setSelectBg(getContext(), center_button_4, sectionImgUrl, null);
				}
				if (i == 4) {
					if (sectionImgUrl != null && !"".equals(sectionImgUrl)) {
						GlideUtil.loadAsBitmap(getContext().getApplicationContext(), sectionImgUrl, center_button_5,
								R.drawable.icon_default_place);
					}
					SystemUtil.setSelectBg(getContext(), center_button_5, sectionImgUrl, null);
				}
			}
		}
	}

}
