/*
 * Shows up to eleven product tiles from one fixed inflated layout, filling each tile's background,
 * image and title from a list of ProductFront items, and opens the matching item when a tile is
 * tapped. Construction inflates right_content_8 into this FrameLayout. initView then gathers the
 * numbered image, text, tile and "new" views into parallel arrays indexed 0 to 10, initEvent makes
 * this view the click listener of every tile, and initData fills the tiles by index. Only the
 * two-argument constructor sets the list; the XML constructors leave it null, so their tiles keep
 * the layout's own contents.
 */
package com.selrebex.abdoor.ui.right;

import android.annotation.SuppressLint;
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
 * The ViewConstructor lint is suppressed because the constructor used from code takes a product
 * list as well as a Context.
 */
@SuppressLint("ViewConstructor")
public class RightContent8 extends FrameLayout implements View.OnClickListener {
    /**
     * Number of tile slots in right_content_8. It sizes the four view arrays and matches the
     * default colour table, and it caps how many list items are shown.
     */
    public static final int ITEM_NUM = 11;
    /**
     * In all four arrays, index i holds the view numbered i+1 in the layout, so a tile's array
     * index equals its item's index in itemList.
     */
    private ViewGroup[] newList = new ViewGroup[ITEM_NUM];
    private ImageView[] ivList = new ImageView[ITEM_NUM];
    private TextView[] tvList = new TextView[ITEM_NUM];
    private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];
    /**
     * Assigned only by the list constructor; stays null when the view is inflated from XML.
     */
    private List<ProductFront> itemList;
    /**
     * One fallback colour per slot, passed to SystemUtil.setRightSelectBg at the same index. It
     * must keep at least ITEM_NUM entries, because initData indexes it up to len - 1.
     */
    private String defaultColorList[] = {"#cc3300", "#333366", "#009933", "#ffcc00", "#0066cc",
            "#ffcc00", "#993300", "#008800", "#0066cc", "#009966", "#0099ff"};

    private ImageView imgRecommend1, imgRecommend2, imgRecommend3, imgRecommend4,
            imgRecommend5, imgRecommend6, imgRecommend7, imgRecommend8,
            imgRecommend9, imgRecommend10, imgRecommend11;

    private TextView textRecommend1, textRecommend2, textRecommend3, textRecommend4,
            textRecommend5, textRecommend6, textRecommend7, textRecommend8,
            textRecommend9, textRecommend10, textRecommend11;

    private AutoFrameLayout
            recommendLayout1, recommendLayout2, recommendLayout3, recommendLayout4,
            recommendLayout5, recommendLayout6, recommendLayout7, recommendLayout8,
            recommendLayout9, recommendLayout10, recommendLayout11;

    private AutoFrameLayout newLayout1, newLayout2, newLayout3, newLayout4, newLayout5, newLayout6,
            newLayout7, newLayout8, newLayout9, newLayout10, newLayout11;

    /**
     * itemList has to be assigned before init runs, because init calls initData, which reads it.
     */
    public RightContent8(Context context, List<ProductFront> productList) {
        super(context);
        itemList = productList;
        init(context);
    }

    /**
     * Leaves itemList null, so initData returns at once and onClick does nothing after its
     * double-click check.
     */
    public RightContent8(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightContent8(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order of steps matters: inflating adds the children that initView looks up, and both
     * initEvent and initData dereference the fields and arrays that initView fills.
     */
    private void init(Context context) {
        LayoutInflater from = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        from.inflate(R.layout.right_content_8, this);
        initView();
        initEvent();
        initData();
    }

    protected void initData() {
        String bgimg;
        String bgrgb;
        String litimg;
        String title;

        // A missing or empty list fills nothing, so every tile keeps what the inflated layout
        // gives it.
        if (itemList == null || itemList.size() <= 0) {
            return;
        }

        // Clamps to the slot count: 15 items fill all 11 tiles and ignore the rest, while 4 items
        // fill slots 0 to 3 and leave slots 4 to 10 as inflated.
        int len = (itemList.size() > ITEM_NUM) ? ITEM_NUM : itemList.size();

        for (int ii = 0; ii < len; ii++) {
            // A null entry skips its slot completely, including the setRightSelectBg and newView
            // calls, so that tile's views stay unchanged.
            if (itemList.get(ii) == null) {
                continue;
            }

            bgimg = itemList.get(ii).getBgImageUrl();
            bgrgb = itemList.get(ii).getBgRgb();
            litimg = itemList.get(ii).getImgUrl();
            title = itemList.get(ii).getTitle();

            //背景图
            if (bgimg != null && !"".equals(bgimg)) {
                // A background image URL takes precedence; the colour string is only used when the
                // image URL is null or empty.
                GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgimg, layoutList[ii]);
            } else if (bgrgb != null && !"".equals(bgrgb)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as "blue1" or "#12"; the empty catch then leaves the tile background as it
                // was.
                try {
                    layoutList[ii].setBackgroundColor(Color.parseColor(bgrgb));
                } catch (Exception e) {
                }
            }

            //商品图
            if (litimg != null && !"".equals(litimg)) {
                // The image is loaded with the application context rather than this view's
                // context.
                GlideUtil.loadDefault(getContext().getApplicationContext(), litimg, ivList[ii]);
                ivList[ii].setVisibility(VISIBLE);
            } else {
                ivList[ii].setVisibility(GONE);
            }

            //商品名
            if (title != null && !"".equals(title)) {
                tvList[ii].setText(title);
                tvList[ii].setVisibility(VISIBLE);
            } else {
                tvList[ii].setVisibility(GONE);
            }

            // Layout follows which parts are shown. A text-only tile centres its text, and an
            // image-only tile gets a centred 70 by 70 image with no margins. When both or neither
            // are shown, the layout's own settings stay.
            if (ivList[ii].getVisibility() == GONE && tvList[ii].getVisibility() == VISIBLE) {
                tvList[ii].setGravity(Gravity.CENTER);
            } else if (ivList[ii].getVisibility() == VISIBLE && tvList[ii].getVisibility() == GONE) {
                try {
                    // The LayoutParams constructor takes raw pixels, so the image-only size is 70
                    // px on every screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(70, 70);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(0, 0, 0, 0);
                    ivList[ii].setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs for every non-null slot, whichever branches ran above, and gets both raw
            // background values plus the slot's default colour; with 4 items, slot 3 gets
            // "#0066cc".
            SystemUtil.setRightSelectBg(getContext(), layoutList[ii], bgimg, bgrgb, defaultColorList[ii]);

            newView(ii);
        }
    }

    /**
     * One listener serves all eleven tiles; onClick tells them apart by view id.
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
    }

    /**
     * The lookup order does not matter; only the array assignments below fix which view sits at
     * which index.
     */
    protected void initView() {
        imgRecommend1 = findViewById(R.id.imgRecommend1);
        textRecommend1 = findViewById(R.id.textRecommend1);
        recommendLayout1 = findViewById(R.id.recommendLayout1);
        imgRecommend6 = findViewById(R.id.imgRecommend6);
        textRecommend6 = findViewById(R.id.textRecommend6);
        recommendLayout6 = findViewById(R.id.recommendLayout6);

        imgRecommend2 = findViewById(R.id.imgRecommend2);
        textRecommend2 = findViewById(R.id.textRecommend2);
        recommendLayout2 = findViewById(R.id.recommendLayout2);
        imgRecommend4 = findViewById(R.id.imgRecommend4);
        textRecommend4 = findViewById(R.id.textRecommend4);
        recommendLayout4 = findViewById(R.id.recommendLayout4);
        imgRecommend7 = findViewById(R.id.imgRecommend7);
        textRecommend7 = findViewById(R.id.textRecommend7);
        recommendLayout7 = findViewById(R.id.recommendLayout7);
        imgRecommend3 = findViewById(R.id.imgRecommend3);
        textRecommend3 = findViewById(R.id.textRecommend3);
        recommendLayout3 = findViewById(R.id.recommendLayout3);
        imgRecommend5 = findViewById(R.id.imgRecommend5);
        textRecommend5 = findViewById(R.id.textRecommend5);
        recommendLayout5 = findViewById(R.id.recommendLayout5);

        imgRecommend8 = findViewById(R.id.imgRecommend8);
        textRecommend8 = findViewById(R.id.textRecommend8);
        recommendLayout8 = findViewById(R.id.recommendLayout8);
        imgRecommend9 = findViewById(R.id.imgRecommend9);
        textRecommend9 = findViewById(R.id.textRecommend9);
        recommendLayout9 = findViewById(R.id.recommendLayout9);
        imgRecommend10 = findViewById(R.id.imgRecommend10);
        textRecommend10 = findViewById(R.id.textRecommend10);
        recommendLayout10 = findViewById(R.id.recommendLayout10);
        imgRecommend11 = findViewById(R.id.imgRecommend11);
        textRecommend11 = findViewById(R.id.textRecommend11);
        recommendLayout11 = findViewById(R.id.recommendLayout11);

        newLayout1 = findViewById(R.id.newLayout1);
        newLayout2 = findViewById(R.id.newLayout2);
        newLayout3 = findViewById(R.id.newLayout3);
        newLayout4 = findViewById(R.id.newLayout4);
        newLayout5 = findViewById(R.id.newLayout5);
        newLayout6 = findViewById(R.id.newLayout6);
        newLayout7 = findViewById(R.id.newLayout7);
        newLayout8 = findViewById(R.id.newLayout8);
        newLayout9 = findViewById(R.id.newLayout9);
        newLayout10 = findViewById(R.id.newLayout10);
        newLayout11 = findViewById(R.id.newLayout11);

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
    }

    @Override
    public void onClick(View view) {
        // The repeated-tap guard runs before anything else, so a click it rejects neither opens an
        // item nor reads the list.
        if (SystemUtil.isDoubleClick()) {
            return;
        }
        // A null or empty list ends the click here, which covers views built through the XML
        // constructors.
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        // Tile id recommendLayoutN maps to itemList index N-1. For example, recommendLayout3 opens
        // itemList.get(2) through ServerInterfaces.goToUrl and then calls removeNewView(2).
        switch (view.getId()) {
            case R.id.recommendLayout1:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(0));
                removeNewView(0);
                break;
            case R.id.recommendLayout2:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(1));
                removeNewView(1);
                break;
            case R.id.recommendLayout3:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(2));
                removeNewView(2);
                break;
            case R.id.recommendLayout4:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(3));
                removeNewView(3);
                break;
            case R.id.recommendLayout5:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(4));
                removeNewView(4);
                break;
            case R.id.recommendLayout6:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(5));
                removeNewView(5);
                break;
            case R.id.recommendLayout7:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(6));
                removeNewView(6);
                break;
            case R.id.recommendLayout8:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(7));
                removeNewView(7);
                break;
            case R.id.recommendLayout9:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(8));
                removeNewView(8);
                break;
            case R.id.recommendLayout10:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(9));
                removeNewView(9);
                break;
            case R.id.recommendLayout11:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(10));
                removeNewView(10);
                break;
        }
    }

    public void newView(int pos) {

    }

    public void removeNewView(int pos) {

    }
}
