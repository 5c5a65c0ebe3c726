/*
 * Shows up to ten product tiles inside the inflated right_content_7 layout, filling each tile's
 * background, image and title from a list of ProductFront items. Construction inflates the layout,
 * then initView gathers the slot views into index-aligned arrays, initEvent makes this view the
 * click listener of every tile, and initData styles each slot from the item at the same index.
 * Tapping tile n opens item n through ServerInterfaces and then calls removeNewView(n), which
 * pairs with the newView(n) call made while filling. Only the list constructor supplies items; the
 * AttributeSet constructors leave the list null, so their tiles stay as inflated.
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
 * One instance serves as the shared click listener for all ten tiles and tells them apart by view
 * id in onClick.
 */
public class RightContent7 extends FrameLayout implements View.OnClickListener {
    /** 商品个数 */
    public static final int ITEM_NUM = 10;

    /**
     * Items backing the tiles, read by index so item i drives slot i; null when built through the
     * AttributeSet constructors.
     */
    private List<ProductFront> itemList;

    private AutoFrameLayout newLayout1, newLayout2, newLayout3, newLayout4, newLayout5, newLayout6, newLayout7,
            newLayout8, newLayout9, newLayout10;

    private ImageView imgRecommend1, imgRecommend2, imgRecommend3, imgRecommend4, imgRecommend5, imgRecommend6,
            imgRecommend7, imgRecommend8, imgRecommend9, imgRecommend10;

    private TextView textRecommend1, textRecommend2, textRecommend3, textRecommend4, textRecommend5, textRecommend6,
            textRecommend7, textRecommend8, textRecommend9, textRecommend10;

    private AutoFrameLayout recommendLayout1, recommendLayout2, recommendLayout3, recommendLayout4, recommendLayout5,
            recommendLayout6, recommendLayout7, recommendLayout8, recommendLayout9, recommendLayout10;

    /**
     * newList, ivList, tvList and layoutList are index-aligned: entry i in each belongs to slot i,
     * matching the views numbered i + 1 in the layout.
     */
    private ViewGroup newList[] = new ViewGroup[ITEM_NUM];

    private ImageView[] ivList = new ImageView[ITEM_NUM];

    private TextView[] tvList = new TextView[ITEM_NUM];

    private ViewGroup layoutList[] = new ViewGroup[ITEM_NUM];

    /** 默认颜色 */
    private String[] defaultColorList = {
            "#cc3300",
            "#ffcc00",
            "#333366",
            "#993300",
            "#008800",
            "#0066cc",
            "#008800",
            "#0099ff",
            "#ffcc00",
            "#ff0000"
    };

    public RightContent7(Context context, List<ProductFront> itemList) {
        super(context);
        // Must be assigned before init runs, because initData reads itemList during construction.
        this.itemList = itemList;
        init(context);
    }

    public RightContent7(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightContent7(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: initView must run first, because initEvent and initData dereference the views
     * and arrays it fills. Inflating with this as root attaches the layout's children directly to
     * this FrameLayout.
     */
    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.right_content_7, this);
        initView();
        initEvent();
        initData();
    }

    /**
     * Runs once, during construction; a null or empty list leaves every slot as inflated. Null
     * entries are skipped, which leaves that slot untouched without shifting later items.
     */
    protected void initData() {
        if (itemList != null && itemList.size() > 0) {
            // Caps the loop at the slot count: 14 items fill slots 0 to 9 and ignore the rest,
            // while 3 items fill slots 0 to 2 and leave slots 3 to 9 unchanged. The cap also keeps
            // i inside defaultColorList and the view arrays.
            int itemNum = itemList.size() > ITEM_NUM ? ITEM_NUM : itemList.size();
            for (int i = 0; i < itemNum; i++) {
                if (itemList.get(i) != null) {
                    String bgImageUrl = itemList.get(i).getBgImageUrl();
                    String bgRgb = itemList.get(i).getBgRgb();
                    String imgUrl = itemList.get(i).getImgUrl();
                    String title = itemList.get(i).getTitle();
                    // A non-empty background image URL takes precedence over bgRgb; the color is
                    // used only when there is no image.
                    if (bgImageUrl != null && !"".equals(bgImageUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImageUrl, layoutList[i]);
                    } else if (bgRgb != null && !"".equals(bgRgb)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse; the exception is swallowed, so the tile keeps whatever background
                        // it already had.
                        try {
                            layoutList[i].setBackgroundColor(Color.parseColor(bgRgb));
                        } catch (Exception e) {
                        }
                    }

                    // Tiles without an image URL hide the ImageView with GONE, so it takes no
                    // space and the title can use the whole tile.
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        GlideUtil.loadDefault(getContext().getApplicationContext(), imgUrl, ivList[i]);
                        ivList[i].setVisibility(View.VISIBLE);
                    } else {
                        ivList[i].setVisibility(View.GONE);
                    }
                    if (title != null && !"".equals(title)) {
                        tvList[i].setText(title);
                        tvList[i].setVisibility(View.VISIBLE);
                    } else {
                        tvList[i].setVisibility(View.GONE);
                    }
                    // The checks read back the visibilities set just above, so they reflect this
                    // item's fields. Title only: the text is centered. Image only: the image is
                    // resized and centered. When both or neither are shown, the layout is left
                    // unchanged.
                    if (ivList[i].getVisibility() == View.GONE && tvList[i].getVisibility() == View.VISIBLE) {
                        tvList[i].setGravity(Gravity.CENTER);
                    } else if (ivList[i].getVisibility() == View.VISIBLE && tvList[i].getVisibility() == View.GONE) {
                        try {
                            // Fixed 70 by 70 size with zero margins, centered. This assumes the
                            // image's parent accepts LinearLayout parameters; any exception here
                            // is printed and the image keeps its inflated parameters.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(70, 70);
                            params.gravity = Gravity.CENTER;
                            params.setMargins(0, 0, 0, 0);
                            ivList[i].setLayoutParams(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after the background was applied above, and receives the same
                    // background fields together with this slot's default color.
                    SystemUtil.setRightSelectBg(getContext(),
                            layoutList[i], bgImageUrl, bgRgb, defaultColorList[i]);
                    // Hook called only for slots that received a non-null item, after the slot is
                    // styled.
                    newView(i);
                }
            }
        }
    }

    /**
     * Every tile gets the listener, including slots that initData left empty. The recommendLayout
     * fields are the same objects as the layoutList entries.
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
    }

    /**
     * Looks up each view by id. Each cast throws ClassCastException if the layout declares a
     * different view type. The arrays are then filled in the same slot order, so index 0 holds the
     * views numbered 1.
     */
    protected void initView() {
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
        imgRecommend5 = (ImageView) findViewById(R.id.imgRecommend5);
        textRecommend5 = (TextView) findViewById(R.id.textRecommend5);
        recommendLayout5 = (AutoFrameLayout) findViewById(R.id.recommendLayout5);
        imgRecommend6 = (ImageView) findViewById(R.id.imgRecommend6);
        textRecommend6 = (TextView) findViewById(R.id.textRecommend6);
        recommendLayout6 = (AutoFrameLayout) findViewById(R.id.recommendLayout6);
        imgRecommend7 = (ImageView) findViewById(R.id.imgRecommend7);
        textRecommend7 = (TextView) findViewById(R.id.textRecommend7);
        recommendLayout7 = (AutoFrameLayout) findViewById(R.id.recommendLayout7);
        imgRecommend8 = (ImageView) findViewById(R.id.imgRecommend8);
        textRecommend8 = (TextView) findViewById(R.id.textRecommend8);
        recommendLayout8 = (AutoFrameLayout) findViewById(R.id.recommendLayout8);
        imgRecommend9 = (ImageView) findViewById(R.id.imgRecommend9);
        textRecommend9 = (TextView) findViewById(R.id.textRecommend9);
        recommendLayout9 = (AutoFrameLayout) findViewById(R.id.recommendLayout9);
        imgRecommend10 = (ImageView) findViewById(R.id.imgRecommend10);
        textRecommend10 = (TextView) findViewById(R.id.textRecommend10);
        recommendLayout10 = (AutoFrameLayout) findViewById(R.id.recommendLayout10);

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
    }

    @Override
    public void onClick(View v) {
        // Taps that SystemUtil.isDoubleClick reports as repeats are ignored, so a fast double tap
        // does not open the target twice.
        if (SystemUtil.isDoubleClick()) {
            return;
        }
        // Without items there is nothing to open, for example when the view was built from XML
        // attributes.
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        // Each tile id maps to a fixed list index, recommendLayout1 to 0 through recommendLayout10
        // to 9. The target is opened first, and removeNewView is called second with the same
        // index.
        int id = v.getId();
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
        }
    }

    /**
     * Public and non-final, so a subclass can override it. initData calls it with the slot index
     * for each slot it filled.
     */
    public void newView(int index) {

    }

    /**
     * Public and non-final, so a subclass can override it. onClick calls it with the tapped slot's
     * index after goToUrl returns.
     */
    public void removeNewView(int index) {

    }
}
