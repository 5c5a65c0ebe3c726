/*
 * Builds a nine-tile recommendation grid from a list of ProductFront entries and opens an entry's
 * target when its tile is tapped. Construction inflates the layout, then initView collects the
 * tiles into index-aligned arrays, initEvent attaches this view as the click listener of every
 * tile, and initData styles tiles from the list. For each tile, initData sets a background, an
 * icon and a title. onClick maps the tapped tile back to the same list index and passes that entry
 * to ServerInterfaces.goToUrl. The newView and removeNewView hooks have empty bodies here and are
 * called per tile after styling and after a click.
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

public class RightContent6 extends FrameLayout implements View.OnClickListener {

	// 宫格个数
	public static final int ITEM_NUM = 9;

	private ImageView imgRecommend1, imgRecommend2, imgRecommend3,
			imgRecommend4, imgRecommend5, imgRecommend6, imgRecommend7,
			imgRecommend8, imgRecommend9;
	private TextView textRecommend1, textRecommend2, textRecommend3,
			textRecommend4, textRecommend5, textRecommend6, textRecommend7,
			textRecommend8, textRecommend9;
	private AutoFrameLayout recommendLayout1, recommendLayout2,
			recommendLayout3, recommendLayout4, recommendLayout5,
			recommendLayout6, recommendLayout7, recommendLayout8,
			recommendLayout9;
	private AutoFrameLayout newLayout1, newLayout2, newLayout3, newLayout4,
			newLayout5, newLayout6, newLayout7, newLayout8, newLayout9;

	/**
	 * The four arrays share one index, so slot i of each holds the views of tile i+1; initView
	 * fills them, and initData and onClick rely on that alignment.
	 */
	private ViewGroup[] newList = new ViewGroup[ITEM_NUM];
	private ImageView[] ivList = new ImageView[ITEM_NUM];
	private TextView[] tvList = new TextView[ITEM_NUM];
	private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];

	/**
	 * One fallback colour per tile, passed by index to SystemUtil.setRightSelectBg; it needs at
	 * least ITEM_NUM entries or initData would index past its end.
	 */
	private String[] defaultColorList = { "#cc3300", "#333366", "#993300",
			"#ffcc00", "#0066cc", "#008800", "#6633ff", "#ffcc00", "#0099ff" };

	/**
	 * Set only by the list constructor; the two XML-style constructors leave it null.
	 */
	private List<ProductFront> itemList;

	/**
	 * The list must be assigned before init runs, because init calls initData, which reads it.
	 */
	public RightContent6(Context context, List<ProductFront> itemList) {
		super(context);
		this.itemList = itemList;
		init(context);
	}

	/**
	 * Without a list, initData returns at once and the tiles keep their layout defaults.
	 */
	public RightContent6(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RightContent6(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view, so the findViewById calls in initView search the inflated
		// children; initView must run before initEvent and initData, which dereference the fields
		// it sets.
		inflater.inflate(R.layout.right_content_6, this);
		initView();
		initEvent();
		initData();
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// A null or empty list leaves every tile unstyled.
		if (itemList == null || itemList.size() <= 0) {
			return;
		}
		// Reads at most ITEM_NUM entries; a list of 12 uses indexes 0 to 8, and a list of 4 styles
		// tiles 1 to 4 and leaves 5 to 9 untouched.
		int size = itemList.size() <= ITEM_NUM ? itemList.size() : ITEM_NUM;
		for (int i = 0; i < size; i++) {
			// Null entries are skipped entirely: no background, no selection background and no
			// newView call for that tile.
			if (itemList.get(i) != null) {
				String bgImageUrl = itemList.get(i).getBgImageUrl();// 背景图URL
				String bgRgb = itemList.get(i).getBgRgb();// 背景色
				String imgUrl = itemList.get(i).getImgUrl();// 图标URL
				String title = itemList.get(i).getTitle();// 标题

				/* 背景 */
				if (bgImageUrl != null && !"".equals(bgImageUrl)) {
					// A non-empty background image URL wins, and bgRgb is then ignored for the
					// tile background, though both still go to setRightSelectBg.
					GlideUtil.loadAsBitmap(getContext().getApplicationContext(),
							bgImageUrl, layoutList[i]);
				} else if (bgRgb != null && !"".equals(bgRgb)) {
					// 设置背景色
					try {
						// Color.parseColor throws IllegalArgumentException on a string it cannot
						// parse, such as "red1"; the throw is caught so the tile keeps its layout
						// background and the loop goes on.
						layoutList[i].setBackgroundColor(Color.parseColor(bgRgb));
					} catch (Exception e) {
					}
				}
				/* 图片 */
				if (imgUrl != null && !"".equals(imgUrl)) {
					GlideUtil.loadDefault(getContext().getApplicationContext(),
							imgUrl, ivList[i]);
					// Visibility is set explicitly in both branches because the checks below read
					// it to pick text-only or image-only placement.
					ivList[i].setVisibility(View.VISIBLE);
				} else {
					ivList[i].setVisibility(View.GONE);
				}
				/* 文字 */
				if (title != null && !"".equals(title)) {
					tvList[i].setText(title);
					tvList[i].setVisibility(View.VISIBLE);
				} else {
					tvList[i].setVisibility(View.GONE);
				}
				// 布局
				if (ivList[i].getVisibility() == GONE
						&& tvList[i].getVisibility() == VISIBLE) {
					// 只用文字的情况
					tvList[i].setGravity(Gravity.CENTER);
				} else if (ivList[i].getVisibility() == VISIBLE
						&& tvList[i].getVisibility() == GONE) {
					// 只用图片的情况
					try {
						// Image-only tile: the icon gets a fixed 90 by 90 pixel size, centred,
						// with zero margins; the catch keeps a layout problem from stopping the
						// remaining tiles.
						LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(90, 90);
						vlp.gravity = Gravity.CENTER;
						vlp.setMargins(0, 0, 0, 0);
						ivList[i].setLayoutParams(vlp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				/* 选中时的背景 */
				SystemUtil.setRightSelectBg(getContext(), layoutList[i],
						bgImageUrl, bgRgb, defaultColorList[i]);
				// 显示new的View
				newView(i);
			}
		}
	}

	/**
	 * 初始化事件
	 */
	protected void initEvent() {
		// All nine tiles share this listener, and onClick tells them apart by view id.
		recommendLayout1.setOnClickListener(this);
		recommendLayout2.setOnClickListener(this);
		recommendLayout3.setOnClickListener(this);
		recommendLayout4.setOnClickListener(this);
		recommendLayout5.setOnClickListener(this);
		recommendLayout6.setOnClickListener(this);
		recommendLayout7.setOnClickListener(this);
		recommendLayout8.setOnClickListener(this);
		recommendLayout9.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	protected void initView() {
		// The order of these lookups does not matter; only the array assignments below fix which
		// index each tile gets.
		imgRecommend1 = (ImageView) findViewById(R.id.imgRecommend1);
		textRecommend1 = (TextView) findViewById(R.id.textRecommend1);
		recommendLayout1 = (AutoFrameLayout) findViewById(R.id.recommendLayout1);
		imgRecommend2 = (ImageView) findViewById(R.id.imgRecommend2);
		textRecommend2 = (TextView) findViewById(R.id.textRecommend2);
		recommendLayout2 = (AutoFrameLayout) findViewById(R.id.recommendLayout2);
		imgRecommend3 = (ImageView) findViewById(R.id.imgRecommend3);
		textRecommend3 = (TextView) findViewById(R.id.textRecommend3);
		recommendLayout3 = (AutoFrameLayout) findViewById(R.id.recommendLayout3);
		imgRecommend4 = (ImageView) findViewById(R.id.imgRecommend4);
		textRecommend4 = (TextView) findViewById(R.id.textRecommend4);
		recommendLayout4 = (AutoFrameLayout) findViewById(R.id.recommendLayout4);
		imgRecommend7 = (ImageView) findViewById(R.id.imgRecommend7);
		textRecommend7 = (TextView) findViewById(R.id.textRecommend7);
		recommendLayout7 = (AutoFrameLayout) findViewById(R.id.recommendLayout7);
		imgRecommend5 = (ImageView) findViewById(R.id.imgRecommend5);
		textRecommend5 = (TextView) findViewById(R.id.textRecommend5);
		recommendLayout5 = (AutoFrameLayout) findViewById(R.id.recommendLayout5);
		imgRecommend6 = (ImageView) findViewById(R.id.imgRecommend6);
		textRecommend6 = (TextView) findViewById(R.id.textRecommend6);
		recommendLayout6 = (AutoFrameLayout) findViewById(R.id.recommendLayout6);
		imgRecommend8 = (ImageView) findViewById(R.id.imgRecommend8);
		textRecommend8 = (TextView) findViewById(R.id.textRecommend8);
		recommendLayout8 = (AutoFrameLayout) findViewById(R.id.recommendLayout8);
		imgRecommend9 = (ImageView) findViewById(R.id.imgRecommend9);
		textRecommend9 = (TextView) findViewById(R.id.textRecommend9);
		recommendLayout9 = (AutoFrameLayout) findViewById(R.id.recommendLayout9);
		// new
		newLayout1 = (AutoFrameLayout) findViewById(R.id.newLayout1);
		newLayout2 = (AutoFrameLayout) findViewById(R.id.newLayout2);
		newLayout3 = (AutoFrameLayout) findViewById(R.id.newLayout3);
		newLayout4 = (AutoFrameLayout) findViewById(R.id.newLayout4);
		newLayout5 = (AutoFrameLayout) findViewById(R.id.newLayout5);
		newLayout6 = (AutoFrameLayout) findViewById(R.id.newLayout6);
		newLayout7 = (AutoFrameLayout) findViewById(R.id.newLayout7);
		newLayout8 = (AutoFrameLayout) findViewById(R.id.newLayout8);
		newLayout9 = (AutoFrameLayout) findViewById(R.id.newLayout9);
		// Index k holds the views whose ids end in k+1, matching itemList.get(k) in initData and
		// onClick.
		newList[0] = newLayout1;
		newList[1] = newLayout2;
		newList[2] = newLayout3;
		newList[3] = newLayout4;
		newList[4] = newLayout5;
		newList[5] = newLayout6;
		newList[6] = newLayout7;
		newList[7] = newLayout8;
		newList[8] = newLayout9;
		ivList[0] = imgRecommend1;
		ivList[1] = imgRecommend2;
		ivList[2] = imgRecommend3;
		ivList[3] = imgRecommend4;
		ivList[4] = imgRecommend5;
		ivList[5] = imgRecommend6;
		ivList[6] = imgRecommend7;
		ivList[7] = imgRecommend8;
		ivList[8] = imgRecommend9;
		tvList[0] = textRecommend1;
		tvList[1] = textRecommend2;
		tvList[2] = textRecommend3;
		tvList[3] = textRecommend4;
		tvList[4] = textRecommend5;
		tvList[5] = textRecommend6;
		tvList[6] = textRecommend7;
		tvList[7] = textRecommend8;
		tvList[8] = textRecommend9;
		layoutList[0] = recommendLayout1;
		layoutList[1] = recommendLayout2;
		layoutList[2] = recommendLayout3;
		layoutList[3] = recommendLayout4;
		layoutList[4] = recommendLayout5;
		layoutList[5] = recommendLayout6;
		layoutList[6] = recommendLayout7;
		layoutList[7] = recommendLayout8;
		layoutList[8] = recommendLayout9;
	}

	@Override
	public void onClick(View v) {
		// A tap that SystemUtil.isDoubleClick reports as a repeat is dropped, so one gesture does
		// not trigger goToUrl twice.
		if (SystemUtil.isDoubleClick()) {
			return;
		}
		// Lists built through the XML-style constructors are null, so taps do nothing there.
		if (itemList == null || itemList.size() == 0) {
			return;
		}

		// Each tile id maps to a fixed list index, for example recommendLayout3 to
		// itemList.get(2), the same entry that styled that tile.
		int id = v.getId();
		if (id == R.id.recommendLayout1) {
			// The entry is handed to goToUrl first, and then removeNewView is called for the same
			// index.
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
		}
	}

	/**
	 * 显示new的View
	 */
	public void newView(int i) {
	}

	/**
	 * 移除new的View
	 */
	public void removeNewView(int i) {
	}
}
