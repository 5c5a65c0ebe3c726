/*
 * Shows a panel of 13 clickable tiles, each filled from one ProductFront in a list and drawn from
 * the right_content_10 layout. Each constructor inflates the layout and then runs three setup
 * steps in a fixed order: find the tile views and index them into parallel arrays, attach this
 * view as every tile's click listener, then fill each tile with a background, icon and title. A
 * click on a tile hands the matching list item to ServerInterfaces.goToUrl and then calls an empty
 * hook that a subclass can override.
 */
package com.selrebex.abdoor.ui.right;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.List;

/**
 * 描述: - 页面10
 **/
public class RightContent10 extends FrameLayout implements View.OnClickListener {
	/**
	 * Number of tiles: it sizes every per-tile array and caps how many list items are shown, so it
	 * must match the tiles in the layout and the length of defaultColorList.
	 */
	public static final int ITEM_NUM = 13;

	/**
	 * Builds the panel from code with the items to show; item n fills tile n+1.
	 */
	public RightContent10(Context context, List<ProductFront> itemList) {
		super(context);
		// Must be set before init, because initData reads itemList; field initializers have
		// already run once super returns, so the arrays exist by now.
		this.itemList = itemList;
		init(context);
	}

	/**
	 * Used for inflation from XML: itemList stays null, so initData fills nothing and onClick
	 * returns at once.
	 */
	public RightContent10(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RightContent10(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * initView must come first, since initEvent and initData use the fields and arrays it fills.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated tiles directly under this FrameLayout.
		inflater.inflate(R.layout.right_content_10, this);
		initView();
		initEvent();
		initData();
	}

	/**
	 * Fills tiles 0 to count-1 from the matching list items; tiles past count, and tiles whose
	 * item is null, keep whatever the layout gives them.
	 */
	protected void initData() {
		if (itemList != null && itemList.size() > 0) {
			// Caps at ITEM_NUM, so 20 items fill 13 tiles and 5 items fill only tiles 0 to 4.
			int count = itemList.size() > ITEM_NUM ? ITEM_NUM : itemList.size();
			for (int i = 0; i < count; i++) {
				// A null entry is skipped but still uses up its tile index, so later items stay on
				// their own tiles.
				if (itemList.get(i) == null) {
					continue;
				}
				String bgImg = itemList.get(i).getBgImageUrl();
				String bgColor = itemList.get(i).getBgRgb();
				String icon = itemList.get(i).getImgUrl();
				String text = itemList.get(i).getTitle();
				
				// A background image takes priority over a background color; with neither set,
				// neither call is made here.
				if (bgImg != null && !"".equals(bgImg)) {
					GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImg, layoutList[i]);
				} else if (bgColor != null && !"".equals(bgColor)) {
					// Color.parseColor throws on a string it cannot parse; the exception is
					// caught, and the tile keeps its previous background.
					try {
						layoutList[i].setBackgroundColor(Color.parseColor(bgColor));
					} catch (Exception e) {
					}
				}
				if (icon != null && !"".equals(icon)) {
					GlideUtil.loadDefault(getContext().getApplicationContext(), icon, ivList[i]);
					ivList[i].setVisibility(VISIBLE);
				} else {
					ivList[i].setVisibility(GONE);
				}
				if (text != null && !"".equals(text)) {
					tvList[i].setText(text);
					tvList[i].setVisibility(VISIBLE);
				} else {
					tvList[i].setVisibility(GONE);
				}
				// Adjusts placement when only one of icon and title is shown: a lone title is
				// centered, and a lone icon is resized to 70 by 70 pixels, centered, with no
				// margins.
				if (ivList[i].getVisibility() == GONE && tvList[i].getVisibility() == VISIBLE) {
					tvList[i].setGravity(Gravity.CENTER);
				} else if (ivList[i].getVisibility() == VISIBLE && tvList[i].getVisibility() == GONE) {
					try {
						LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(70, 70);
						linearLayoutParams.gravity = Gravity.CENTER;
						linearLayoutParams.setMargins(0, 0, 0, 0);
						ivList[i].setLayoutParams(linearLayoutParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Passes the image, the color and this tile's fallback from defaultColorList,
				// which shares the tile's index.
				SystemUtil.setRightSelectBg(getContext(), layoutList[i], bgImg, bgColor,
						defaultColorList[i]);
				// Per-tile hook; it is empty here, so it only has an effect in a subclass that
				// overrides it.
				newView(i);
			}
		}
	}

	/**
	 * Every tile shares this one listener, and onClick tells them apart by view id.
	 */
	protected void initEvent() {
		recommendLayout1.setOnClickListener(this);
		recommendLayout2.setOnClickListener(this);
		recommendLayout3.setOnClickListener(this);
		recommendLayout4.setOnClickListener(this);
		recommendLayout5.setOnClickListener(this);
		recommendLayout6.setOnClickListener(this);
		recommendLayout7.setOnClickListener(this);
		recommendLayout8.setOnClickListener(this);
		recommendLayout9.setOnClickListener(this);
		recommendLayout10.setOnClickListener(this);
		recommendLayout11.setOnClickListener(this);
		recommendLayout12.setOnClickListener(this);
		recommendLayout13.setOnClickListener(this);
	}

	/**
	 * Looks up the 13 tiles with their icons, titles and newLayout views; the lookup order does
	 * not matter, because the arrays below are filled in tile order.
	 */
	protected void initView() {
		imgRecommend1 = (ImageView) findViewById(R.id.imgRecommend1);
		textRecommend1 = (TextView) findViewById(R.id.textRecommend1);
		recommendLayout1 = (AutoFrameLayout) findViewById(R.id.recommendLayout1);
		imgRecommend4 = (ImageView) findViewById(R.id.imgRecommend4);
		textRecommend4 = (TextView) findViewById(R.id.textRecommend4);
		recommendLayout4 = (AutoFrameLayout) findViewById(R.id.recommendLayout4);
		imgRecommend7 = (ImageView) findViewById(R.id.imgRecommend7);
		textRecommend7 = (TextView) findViewById(R.id.textRecommend7);
		recommendLayout7 = (AutoFrameLayout) findViewById(R.id.recommendLayout7);
		imgRecommend2 = (ImageView) findViewById(R.id.imgRecommend2);
		textRecommend2 = (TextView) findViewById(R.id.textRecommend2);
		recommendLayout2 = (AutoFrameLayout) findViewById(R.id.recommendLayout2);
		imgRecommend5 = (ImageView) findViewById(R.id.imgRecommend5);
		textRecommend5 = (TextView) findViewById(R.id.textRecommend5);
		recommendLayout5 = (AutoFrameLayout) findViewById(R.id.recommendLayout5);
		imgRecommend8 = (ImageView) findViewById(R.id.imgRecommend8);
		textRecommend8 = (TextView) findViewById(R.id.textRecommend8);
		recommendLayout8 = (AutoFrameLayout) findViewById(R.id.recommendLayout8);
		imgRecommend3 = (ImageView) findViewById(R.id.imgRecommend3);
		textRecommend3 = (TextView) findViewById(R.id.textRecommend3);
		recommendLayout3 = (AutoFrameLayout) findViewById(R.id.recommendLayout3);
		imgRecommend6 = (ImageView) findViewById(R.id.imgRecommend6);
		textRecommend6 = (TextView) findViewById(R.id.textRecommend6);
		recommendLayout6 = (AutoFrameLayout) findViewById(R.id.recommendLayout6);
		imgRecommend9 = (ImageView) findViewById(R.id.imgRecommend9);
		textRecommend9 = (TextView) findViewById(R.id.textRecommend9);
		recommendLayout9 = (AutoFrameLayout) findViewById(R.id.recommendLayout9);
		imgRecommend10 = (ImageView) findViewById(R.id.imgRecommend10);
		textRecommend10 = (TextView) findViewById(R.id.textRecommend10);
		recommendLayout10 = (AutoFrameLayout) findViewById(R.id.recommendLayout10);
		imgRecommend11 = (ImageView) findViewById(R.id.imgRecommend11);
		textRecommend11 = (TextView) findViewById(R.id.textRecommend11);
		recommendLayout11 = (AutoFrameLayout) findViewById(R.id.recommendLayout11);
		imgRecommend12 = (ImageView) findViewById(R.id.imgRecommend12);
		textRecommend12 = (TextView) findViewById(R.id.textRecommend12);
		recommendLayout12 = (AutoFrameLayout) findViewById(R.id.recommendLayout12);
		imgRecommend13 = (ImageView) findViewById(R.id.imgRecommend13);
		textRecommend13 = (TextView) findViewById(R.id.textRecommend13);
		recommendLayout13 = (AutoFrameLayout) findViewById(R.id.recommendLayout13);

		newLayout1 = (AutoFrameLayout) findViewById(R.id.newLayout1);
		newLayout2 = (AutoFrameLayout) findViewById(R.id.newLayout2);
		newLayout3 = (AutoFrameLayout) findViewById(R.id.newLayout3);
		newLayout4 = (AutoFrameLayout) findViewById(R.id.newLayout4);
		newLayout5 = (AutoFrameLayout) findViewById(R.id.newLayout5);
		newLayout6 = (AutoFrameLayout) findViewById(R.id.newLayout6);
		newLayout7 = (AutoFrameLayout) findViewById(R.id.newLayout7);
		newLayout8 = (AutoFrameLayout) findViewById(R.id.newLayout8);
		newLayout9 = (AutoFrameLayout) findViewById(R.id.newLayout9);
		newLayout10 = (AutoFrameLayout) findViewById(R.id.newLayout10);
		newLayout11 = (AutoFrameLayout) findViewById(R.id.newLayout11);
		newLayout12 = (AutoFrameLayout) findViewById(R.id.newLayout12);
		newLayout13 = (AutoFrameLayout) findViewById(R.id.newLayout13);

		// Each array slot i holds the views of tile i+1, so index i means the same tile in
		// newList, ivList, tvList, layoutList and itemList.
		newList[0] = newLayout1;
		newList[1] = newLayout2;
		newList[2] = newLayout3;
		newList[3] = newLayout4;
		newList[4] = newLayout5;
		newList[5] = newLayout6;
		newList[6] = newLayout7;
		newList[7] = newLayout8;
		newList[8] = newLayout9;
		newList[9] = newLayout10;
		newList[10] = newLayout11;
		newList[11] = newLayout12;
		newList[12] = newLayout13;

		ivList[0] = imgRecommend1;
		ivList[1] = imgRecommend2;
		ivList[2] = imgRecommend3;
		ivList[3] = imgRecommend4;
		ivList[4] = imgRecommend5;
		ivList[5] = imgRecommend6;
		ivList[6] = imgRecommend7;
		ivList[7] = imgRecommend8;
		ivList[8] = imgRecommend9;
		ivList[9] = imgRecommend10;
		ivList[10] = imgRecommend11;
		ivList[11] = imgRecommend12;
		ivList[12] = imgRecommend13;

		tvList[0] = textRecommend1;
		tvList[1] = textRecommend2;
		tvList[2] = textRecommend3;
		tvList[3] = textRecommend4;
		tvList[4] = textRecommend5;
		tvList[5] = textRecommend6;
		tvList[6] = textRecommend7;
		tvList[7] = textRecommend8;
		tvList[8] = textRecommend9;
		tvList[9] = textRecommend10;
		tvList[10] = textRecommend11;
		tvList[11] = textRecommend12;
		tvList[12] = textRecommend13;

		layoutList[0] = recommendLayout1;
		layoutList[1] = recommendLayout2;
		layoutList[2] = recommendLayout3;
		layoutList[3] = recommendLayout4;
		layoutList[4] = recommendLayout5;
		layoutList[5] = recommendLayout6;
		layoutList[6] = recommendLayout7;
		layoutList[7] = recommendLayout8;
		layoutList[8] = recommendLayout9;
		layoutList[9] = recommendLayout10;
		layoutList[10] = recommendLayout11;
		layoutList[11] = recommendLayout12;
		layoutList[12] = recommendLayout13;
	}
	
	/**
	 * Picks the list item from the id of the clicked tile, opens it with goToUrl, and then calls
	 * removeNewView with the same index.
	 */
	@Override
	public void onClick(View v) {
		// Repeated taps caught by SystemUtil.isDoubleClick are dropped before any navigation.
		if (SystemUtil.isDoubleClick()) {
			return;
		}
		// With no items, as for a view built from XML, clicks do nothing.
		if (itemList == null || itemList.size() == 0) {
			return;
		}
		int id = v.getId();
		// recommendLayoutN maps to itemList index N-1, the same index initData used to fill that
		// tile.
		if (id == R.id.recommendLayout1) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(0));
			removeNewView(0);
		} else if (id == R.id.recommendLayout2) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(1));
			removeNewView(1);
		} else if (id == R.id.recommendLayout3) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(2));
			removeNewView(2);
		} else if (id == R.id.recommendLayout4) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(3));
			removeNewView(3);
		} else if (id == R.id.recommendLayout5) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(4));
			removeNewView(4);
		} else if (id == R.id.recommendLayout6) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(5));
			removeNewView(5);
		} else if (id == R.id.recommendLayout7) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(6));
			removeNewView(6);
		} else if (id == R.id.recommendLayout8) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(7));
			removeNewView(7);
		} else if (id == R.id.recommendLayout9) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(8));
			removeNewView(8);
		} else if (id == R.id.recommendLayout10) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(9));
			removeNewView(9);
		} else if (id == R.id.recommendLayout11) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(10));
			removeNewView(10);
		} else if (id == R.id.recommendLayout12) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(11));
			removeNewView(11);
		} else if (id == R.id.recommendLayout13) {
			ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(12));
			removeNewView(12);
		}
	}
	
	/**
	 * Hooks called with a tile index, 0 to 12: newView after a tile is filled, removeNewView after
	 * that tile is clicked.
	 */
	public void newView(int i) {}

	public void removeNewView(int i) {}

	/**
	 * Items to show, in tile order; only the list constructor sets it, and it may be shorter or
	 * longer than ITEM_NUM.
	 */
	private List<ProductFront> itemList;

	private AutoFrameLayout newLayout1, newLayout2, newLayout3, newLayout4, newLayout5, newLayout6, newLayout7, newLayout8, newLayout9,
			newLayout10, newLayout11, newLayout12, newLayout13;
	/**
	 * Per-tile arrays, each ITEM_NUM long and indexed by tile number minus one; initView fills
	 * them.
	 */
	private ViewGroup[] newList = new ViewGroup[ITEM_NUM];

	private ImageView imgRecommend1, imgRecommend2, imgRecommend3, imgRecommend4, imgRecommend5, imgRecommend6, imgRecommend7, imgRecommend8,
			imgRecommend9, imgRecommend10, imgRecommend11, imgRecommend12, imgRecommend13;
	private ImageView[] ivList = new ImageView[ITEM_NUM];

	private TextView textRecommend1, textRecommend2, textRecommend3, textRecommend4, textRecommend5, textRecommend6, textRecommend7,
			textRecommend8, textRecommend9, textRecommend10, textRecommend11, textRecommend12, textRecommend13;
	private TextView[] tvList = new TextView[ITEM_NUM];

	private AutoFrameLayout recommendLayout1, recommendLayout2, recommendLayout3, recommendLayout4, recommendLayout5,
			recommendLayout6, recommendLayout7, recommendLayout8, recommendLayout9, recommendLayout10, recommendLayout11,
			recommendLayout12, recommendLayout13;
	private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];

	/**
	 * Fallback colors, one per tile in tile order, passed to SystemUtil.setRightSelectBg when
	 * filling each tile.
	 */
	private String[] defaultColorList = new String[] {"#cc3300", "#333366", "#009933", "#008800", "#ffcc00", "#0066cc", "#ffcc00", "#993300", "#008800", "#0066cc", "#333366", "#cc3300", "#0099ff"};
}
