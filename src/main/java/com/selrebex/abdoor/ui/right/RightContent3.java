/*
 * Shows up to six product tiles from a ProductFront list and, on a tap, hands the matching entry
 * to ServerInterfaces.goToUrl. Each constructor inflates R.layout.right_content_3 into this
 * FrameLayout, maps the tiles' layout, image and text views into parallel arrays indexed 0 to 5,
 * and makes this object the click listener before filling the tiles. The list index and the tile
 * index are the same in both the fill loop and onClick. Only the list constructor sets itemList;
 * with the XML constructors it stays null, so nothing is filled and taps are ignored.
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

public class RightContent3 extends FrameLayout implements View.OnClickListener {
    /**
     * Six tile containers; onClick matches a tapped one by its view id.
     */
    private AutoFrameLayout recommendLayout1, recommendLayout2, recommendLayout3, recommendLayout4, recommendLayout5, recommendLayout6;
    private AutoFrameLayout newLayout1, newLayout2, newLayout3, newLayout4, newLayout5, newLayout6;
    private ImageView imgRecommend1, imgRecommend2, imgRecommend3, imgRecommend4, imgRecommend5, imgRecommend6;
    private TextView textRecommend1, textRecommend2, textRecommend3, textRecommend4, textRecommend5, textRecommend6;
    /**
     * Tile i shows and opens entry i; entries beyond index 5 never appear and cannot be tapped.
     */
    private List<ProductFront> itemList;
    /**
     * The arrays let initData walk the six tiles by index; each slot is null until initView
     * assigns it. Declaring ITEM_NUM after these arrays is fine because it is a compile-time
     * constant.
     */
    private ViewGroup[] newList = new ViewGroup[ITEM_NUM];
    private ImageView[] ivList = new ImageView[ITEM_NUM];
    private TextView[] tvList = new TextView[ITEM_NUM];
    private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];
    /* 菜单个数 */
    public static final int ITEM_NUM = 6;
    /* 菜单默认背景配色 */
    private String[] defaultColorList = new String[]{"#cc3300", "#333366", "#993300", "#0066cc", "#ffcc00", "#0099ff"};

    /**
     * The list is stored before init so initData sees it; the arrays are already allocated because
     * field initializers run once super returns.
     */
    public RightContent3(Context context, List<ProductFront> itemList) {
        super(context);
        this.itemList = itemList;
        init(context);
    }

    /**
     * XML inflation path: itemList is null, so no tile is filled and every tap is ignored.
     */
    public RightContent3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightContent3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化控件
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated children are attached straight under this FrameLayout because it is given as
        // root.
        inflater.inflate(R.layout.right_content_3, this);
        // Must follow inflation so lookups succeed, and must precede initEvent and initData, which
        // use the fields and arrays it sets.
        initView();
        initEvent();
        initData();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        if (itemList != null && itemList.size() > 0) {
            // Fills min(size, 6) tiles: 10 entries fill all six and skip entries 6 to 9; 2 entries
            // fill tiles 0 and 1 and leave tiles 2 to 5 as inflated.
            int sum = itemList.size() > ITEM_NUM ? ITEM_NUM : itemList.size();
            for (int i = 0; i < sum; i++) {
                // A null entry is skipped in place, so each later entry still lands on the tile
                // with its own index.
                if (itemList.get(i) != null) {
                    // 获取图片路径及背景配色
                    String bgImageUrl = itemList.get(i).getBgImageUrl();
                    String bgRgb = itemList.get(i).getBgRgb();
                    String imgUrl = itemList.get(i).getImgUrl();
                    String title = itemList.get(i).getTitle();
                    // 设置背景
                    if (bgImageUrl != null && !"".equals(bgImageUrl)) {
                        // The image URL wins over bgRgb; in every case bgImageUrl, bgRgb and the
                        // tile's default colour defaultColorList[i] then go to
                        // SystemUtil.setRightSelectBg.
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImageUrl, layoutList[i]);
                    } else {
                        if (bgRgb != null && !"".equals(bgRgb)) {
                            try {
                                // An unparseable colour makes Color.parseColor throw
                                // IllegalArgumentException; swallowing it lets the remaining tiles
                                // still be filled.
                                layoutList[i].setBackgroundColor(Color.parseColor(bgRgb));
                            } catch (Exception e) {
                                // 颜色格式无效时不设置背景
                            }
                        }
                    }
                    // 设置图片
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        GlideUtil.loadDefault(getContext().getApplicationContext(), imgUrl, ivList[i]);
                        // Both branches set visibility, since the arrangement step below depends
                        // on reading it back.
                        ivList[i].setVisibility(View.VISIBLE);
                    } else {
                        ivList[i].setVisibility(View.GONE);
                    }
                    // 设置文本
                    if (title != null && !"".equals(title)) {
                        tvList[i].setText(title);
                        tvList[i].setVisibility(View.VISIBLE);
                    } else {
                        tvList[i].setVisibility(View.GONE);
                    }
                    // 设置布局
                    if (ivList[i].getVisibility() == View.GONE && tvList[i].getVisibility() == View.VISIBLE) {
                        // Only the title is shown, so it is centred.
                        tvList[i].setGravity(Gravity.CENTER);
                    } else if (ivList[i].getVisibility() == View.VISIBLE && tvList[i].getVisibility() == View.GONE) {
                        // Only the image is shown, so it is sized to 90 by 90 raw pixels, centred,
                        // with zero margins; a tile showing both or neither keeps its inflated
                        // layout.
                        try {
                            // 设置图片大小
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(90, 90);
                            lp.gravity = Gravity.CENTER;
                            lp.setMargins(0, 0, 0, 0);
                            ivList[i].setLayoutParams(lp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 设置选中背景图片
                    SystemUtil.setRightSelectBg(getContext(), layoutList[i], bgImageUrl, bgRgb, defaultColorList[i]);
                    // 获取新品标识
                    newView(i);
                }
            }
        }
    }

    /**
     * 设置控件事件
     */
    protected void initEvent() {
        // Each of the six tiles is registered, even those left without data.
        recommendLayout1.setOnClickListener(this);
        recommendLayout2.setOnClickListener(this);
        recommendLayout3.setOnClickListener(this);
        recommendLayout4.setOnClickListener(this);
        recommendLayout5.setOnClickListener(this);
        recommendLayout6.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // All ids must be present in right_content_3, because the results are later used without
        // null checks.
        imgRecommend1 = findViewById(R.id.imgRecommend1);
        textRecommend1 = findViewById(R.id.textRecommend1);
        recommendLayout1 = findViewById(R.id.recommendLayout1);

        imgRecommend2 = findViewById(R.id.imgRecommend2);
        textRecommend2 = findViewById(R.id.textRecommend2);
        recommendLayout2 = findViewById(R.id.recommendLayout2);

        imgRecommend3 = findViewById(R.id.imgRecommend3);
        textRecommend3 = findViewById(R.id.textRecommend3);
        recommendLayout3 = findViewById(R.id.recommendLayout3);

        imgRecommend4 = findViewById(R.id.imgRecommend4);
        textRecommend4 = findViewById(R.id.textRecommend4);
        recommendLayout4 = findViewById(R.id.recommendLayout4);

        imgRecommend5 = findViewById(R.id.imgRecommend5);
        textRecommend5 = findViewById(R.id.textRecommend5);
        recommendLayout5 = findViewById(R.id.recommendLayout5);

        imgRecommend6 = findViewById(R.id.imgRecommend6);
        textRecommend6 = findViewById(R.id.textRecommend6);
        recommendLayout6 = findViewById(R.id.recommendLayout6);

        newLayout1 = findViewById(R.id.newLayout1);
        newLayout2 = findViewById(R.id.newLayout2);
        newLayout3 = findViewById(R.id.newLayout3);
        newLayout4 = findViewById(R.id.newLayout4);
        newLayout5 = findViewById(R.id.newLayout5);
        newLayout6 = findViewById(R.id.newLayout6);
        // Slot k receives tile k+1's views so the array index equals the list index.
        newList[0] = newLayout1;
        newList[1] = newLayout2;
        newList[2] = newLayout3;
        newList[3] = newLayout4;
        newList[4] = newLayout5;
        newList[5] = newLayout6;
        ivList[0] = imgRecommend1;
        ivList[1] = imgRecommend2;
        ivList[2] = imgRecommend3;
        ivList[3] = imgRecommend4;
        ivList[4] = imgRecommend5;
        ivList[5] = imgRecommend6;
        tvList[0] = textRecommend1;
        tvList[1] = textRecommend2;
        tvList[2] = textRecommend3;
        tvList[3] = textRecommend4;
        tvList[4] = textRecommend5;
        tvList[5] = textRecommend6;
        layoutList[0] = recommendLayout1;
        layoutList[1] = recommendLayout2;
        layoutList[2] = recommendLayout3;
        layoutList[3] = recommendLayout4;
        layoutList[4] = recommendLayout5;
        layoutList[5] = recommendLayout6;
    }

    @Override
    public void onClick(View v) {
        // A tap that SystemUtil.isDoubleClick flags is discarded before any navigation.
        if (SystemUtil.isDoubleClick()) {
            // 判断是否快速重复点击
            return;
        }
        // A null or empty list leaves every tile without data, so nothing happens.
        if (itemList != null && itemList.size() != 0) {
            switch (v.getId()) {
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
                // Tile 6 maps to entry 5, the last index this panel reads; like the others it
                // needs at least that many entries in the list.
                case R.id.recommendLayout6:
                    ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(5));
                    removeNewView(5);
                    break;
            }
        }
    }

    /**
     * initData calls this once per non-null entry it fills, passing the tile index; with an empty
     * body the call does nothing here.
     */
    public void newView(int position) {

    }

    /**
     * onClick calls this with the tapped tile's index after navigating; the body is empty in this
     * class.
     */
    public void removeNewView(int position) {

    }
}
