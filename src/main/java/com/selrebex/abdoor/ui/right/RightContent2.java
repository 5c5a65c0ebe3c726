/*
 * Builds a panel of five clickable tiles from a list of ProductFront entries and passes a tapped
 * tile's entry to ServerInterfaces.goToUrl. Construction inflates R.layout.right_content_2 into
 * this FrameLayout and gathers each tile's layout, image and text view into parallel arrays
 * indexed 0 to 4. It then registers this object as every tile's click listener and fills the tiles
 * from the list. Entry i drives tile i both when filling and when a tap is handled. Only the
 * constructor taking a list sets itemList; the other two leave it null, so the tiles stay as
 * inflated and taps do nothing.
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

public class RightContent2 extends FrameLayout implements View.OnClickListener {
    /**
     * Tile containers; each gets this class as its click listener, and onClick tells them apart by
     * view id.
     */
    private AutoFrameLayout recommendLayout1, recommendLayout2, recommendLayout3, recommendLayout4, recommendLayout5;
    private AutoFrameLayout newLayout1, newLayout2, newLayout3, newLayout4, newLayout5;
    private ImageView imgRecommend1, imgRecommend2, imgRecommend3, imgRecommend4, imgRecommend5;
    private TextView textRecommend1, textRecommend2, textRecommend3, textRecommend4, textRecommend5;
    /**
     * Entry i fills tile i and is opened by it; entries past index 4 are neither shown nor
     * reachable by a tap.
     */
    private List<ProductFront> itemList;
    /**
     * These four arrays hold the same tiles by index so initData can loop instead of naming each
     * field; they hold nulls until initView fills them. ITEM_NUM is a compile-time constant, so
     * sizing the arrays before its declaration works.
     */
    private ViewGroup[] newList = new ViewGroup[ITEM_NUM];
    private ImageView[] ivList = new ImageView[ITEM_NUM];
    private TextView[] tvList = new TextView[ITEM_NUM];
    private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];
    /* 菜单个数 */
    public static final int ITEM_NUM = 5;
    /* 菜单默认背景配色 */
    private String[] defaultColorList = new String[]{"#993300", "#333366", "#cc3300", "#0066cc", "#0099ff"};

    /**
     * itemList must be set before init runs so initData can read it; the arrays already exist here
     * because field initializers run right after super returns.
     */
    public RightContent2(Context context, List<ProductFront> itemList) {
        super(context);
        this.itemList = itemList;
        init(context);
    }

    /**
     * Path used when inflated from XML: itemList stays null, so initData fills nothing and onClick
     * ignores every tap.
     */
    public RightContent2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightContent2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化控件
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the inflated children are attached directly under this FrameLayout.
        inflater.inflate(R.layout.right_content_2, this);
        // Order matters: findViewById only finds views after inflation, and initEvent and initData
        // dereference the fields and arrays that initView sets.
        initView();
        initEvent();
        initData();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        if (itemList != null && itemList.size() > 0) {
            // Caps the loop at the tile count: with 8 entries sum is 5 and entries 5 to 7 are
            // skipped; with 3 entries sum is 3 and tiles 3 and 4 keep their inflated look.
            int sum = itemList.size() > ITEM_NUM ? ITEM_NUM : itemList.size();
            for (int i = 0; i < sum; i++) {
                // A null entry leaves its tile untouched, and the index is not shifted, so later
                // entries still fill their own tiles.
                if (itemList.get(i) != null) {
                    // 获取图片路径及背景配色
                    String bgImageUrl = itemList.get(i).getBgImageUrl();
                    String bgRgb = itemList.get(i).getBgRgb();
                    String imgUrl = itemList.get(i).getImgUrl();
                    String title = itemList.get(i).getTitle();
                    // 设置背景
                    if (bgImageUrl != null && !"".equals(bgImageUrl)) {
                        // A background image URL takes priority over bgRgb. Whichever branch runs,
                        // bgImageUrl, bgRgb and defaultColorList[i] are afterwards passed to
                        // SystemUtil.setRightSelectBg for this tile.
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImageUrl, layoutList[i]);
                    } else {
                        if (bgRgb != null && !"".equals(bgRgb)) {
                            try {
                                // Color.parseColor throws IllegalArgumentException on text it
                                // cannot parse; catching it keeps one bad value from stopping the
                                // loop for the remaining tiles.
                                layoutList[i].setBackgroundColor(Color.parseColor(bgRgb));
                            } catch (Exception e) {
                                // 颜色格式无效时不设置背景
                            }
                        }
                    }
                    // 设置图片
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        GlideUtil.loadDefault(getContext().getApplicationContext(), imgUrl, ivList[i]);
                        // Visibility is set in both branches because the layout step below reads
                        // it back to decide how to arrange the tile.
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
                        // Text only: it is centred within its view.
                        tvList[i].setGravity(Gravity.CENTER);
                    } else if (ivList[i].getVisibility() == View.VISIBLE && tvList[i].getVisibility() == View.GONE) {
                        // Image only: it gets a fixed 90 by 90 size in raw pixels, centred with no
                        // margins. When both or neither are visible, the inflated layout is kept.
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
        // All five tiles get the listener, including tiles initData left empty.
        recommendLayout1.setOnClickListener(this);
        recommendLayout2.setOnClickListener(this);
        recommendLayout3.setOnClickListener(this);
        recommendLayout4.setOnClickListener(this);
        recommendLayout5.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // Every id must exist in right_content_2, since initEvent and initData use the results
        // without null checks.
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

        newLayout1 = findViewById(R.id.newLayout1);
        newLayout2 = findViewById(R.id.newLayout2);
        newLayout3 = findViewById(R.id.newLayout3);
        newLayout4 = findViewById(R.id.newLayout4);
        newLayout5 = findViewById(R.id.newLayout5);
        // Slot k holds tile k+1's views, matching the 0-based list index used by initData and
        // onClick.
        newList[0] = newLayout1;
        newList[1] = newLayout2;
        newList[2] = newLayout3;
        newList[3] = newLayout4;
        newList[4] = newLayout5;
        ivList[0] = imgRecommend1;
        ivList[1] = imgRecommend2;
        ivList[2] = imgRecommend3;
        ivList[3] = imgRecommend4;
        ivList[4] = imgRecommend5;
        tvList[0] = textRecommend1;
        tvList[1] = textRecommend2;
        tvList[2] = textRecommend3;
        tvList[3] = textRecommend4;
        tvList[4] = textRecommend5;
        layoutList[0] = recommendLayout1;
        layoutList[1] = recommendLayout2;
        layoutList[2] = recommendLayout3;
        layoutList[3] = recommendLayout4;
        layoutList[4] = recommendLayout5;
    }

    @Override
    public void onClick(View v) {
        // When SystemUtil.isDoubleClick reports true, the tap is dropped before any navigation.
        if (SystemUtil.isDoubleClick()) {
            // 判断是否快速重复点击
            return;
        }
        // Without any entries no tile has data, so the tap is ignored.
        if (itemList != null && itemList.size() != 0) {
            switch (v.getId()) {
                // Tile n opens entry n-1 and then calls removeNewView with that index;
                // itemList.get(n-1) needs the list to hold at least n entries.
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
            }
        }
    }

    /**
     * initData calls this with the tile index once for each non-null entry it fills; the body is
     * empty, so the call has no effect in this class.
     */
    public void newView(int position) {

    }

    /**
     * onClick calls this with the tapped tile's index after goToUrl returns; the body is empty
     * here as well.
     */
    public void removeNewView(int position) {

    }
}
