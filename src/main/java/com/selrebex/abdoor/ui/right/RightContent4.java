/*
 * Binds up to seven ProductFront entries to a fixed grid of tiles inflated from right_content_4,
 * each tile a clickable frame holding an icon and a title. Construction inflates the layout, then
 * initView gathers the per-tile views into parallel arrays indexed 0 to 6, initEvent makes this
 * view the click listener of each tile frame, and initData fills each tile from the list entry at
 * the same index. A click maps the tile id back to that index and hands the matching entry to
 * ServerInterfaces.goToUrl. Only the list constructor stores entries; with the XML constructors
 * itemList stays null, so nothing is bound and clicks do nothing.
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
 * 右布局4，最多7个内容
 */
public class RightContent4 extends FrameLayout implements View.OnClickListener {

    /**
     * Sizes every per-tile array and caps how many list entries are bound; defaultColorList must
     * hold at least this many colors because initData reads it with the same tile index.
     */
    public static final int ITEM_NUM = 7;// 条目数

    /**
     * Entry i feeds tile i in initData and is the one handed on when tile i is clicked; null
     * unless the list constructor is used.
     */
    private List<ProductFront> itemList;
    private ViewGroup[] newList = new ViewGroup[ITEM_NUM];
    private ImageView imgRecommend1;
    private ImageView imgRecommend2;
    private ImageView imgRecommend3;
    private ImageView imgRecommend4;
    private ImageView imgRecommend5;
    private ImageView imgRecommend6;
    private ImageView imgRecommend7;
    private TextView textRecommend1;
    private TextView textRecommend2;
    private TextView textRecommend3;
    private TextView textRecommend4;
    private TextView textRecommend5;
    private TextView textRecommend6;
    private TextView textRecommend7;

    /**
     * ivList, tvList and layoutList are parallel: index i holds the icon, title and clickable
     * frame whose ids end in i+1, as filled by initView.
     */
    private ImageView[] ivList = new ImageView[ITEM_NUM];
    private TextView[] tvList = new TextView[ITEM_NUM];
    private AutoFrameLayout recommendLayout1;
    private AutoFrameLayout recommendLayout2;
    private AutoFrameLayout recommendLayout3;
    private AutoFrameLayout recommendLayout4;
    private AutoFrameLayout recommendLayout5;
    private AutoFrameLayout recommendLayout6;
    private AutoFrameLayout recommendLayout7;
    private AutoFrameLayout newLayout1;
    private AutoFrameLayout newLayout2;
    private AutoFrameLayout newLayout3;
    private AutoFrameLayout newLayout4;
    private AutoFrameLayout newLayout5;
    private AutoFrameLayout newLayout6;
    private AutoFrameLayout newLayout7;
    private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];// 布局集合

    /**
     * One fallback color per tile, read at the tile's own index and passed to
     * SystemUtil.setRightSelectBg.
     */
    private String[] defaultColorList = {"#993300", "#6633ff", "#008800", "#ffcc00", "#0066cc",
            "#993300", "#0099ff"};// 默认颜色集合

    public RightContent4(Context context, List<ProductFront> itemList) {
        super(context);
        // Stored before init so initData, which runs inside init, can see the entries; the
        // caller's list is kept by reference and read again on each click.
        this.itemList = itemList;
        init(context);
    }

    public RightContent4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightContent4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as parent makes the findViewById calls in initView search the
        // inflated tiles.
        inflater.inflate(R.layout.right_content_4, this);
        // Order matters: the view fields must be looked up before initEvent attaches listeners to
        // them and before initData writes through the arrays.
        initView();
        initEvent();
        initData();
    }

    /**
     * 初始化组件
     */
    protected void initView() {
        imgRecommend1 = ((ImageView) findViewById(R.id.imgRecommend1));
        textRecommend1 = ((TextView) findViewById(R.id.textRecommend1));
        recommendLayout1 = ((AutoFrameLayout) findViewById(R.id.recommendLayout1));
        imgRecommend2 = ((ImageView) findViewById(R.id.imgRecommend2));
        textRecommend2 = ((TextView) findViewById(R.id.textRecommend2));
        recommendLayout2 = ((AutoFrameLayout) findViewById(R.id.recommendLayout2));
        imgRecommend3 = ((ImageView) findViewById(R.id.imgRecommend3));
        textRecommend3 = ((TextView) findViewById(R.id.textRecommend3));
        recommendLayout3 = ((AutoFrameLayout) findViewById(R.id.recommendLayout3));
        imgRecommend4 = ((ImageView) findViewById(R.id.imgRecommend4));
        textRecommend4 = ((TextView) findViewById(R.id.textRecommend4));
        recommendLayout4 = ((AutoFrameLayout) findViewById(R.id.recommendLayout4));
        imgRecommend5 = ((ImageView) findViewById(R.id.imgRecommend5));
        textRecommend5 = ((TextView) findViewById(R.id.textRecommend5));
        recommendLayout5 = ((AutoFrameLayout) findViewById(R.id.recommendLayout5));
        imgRecommend6 = ((ImageView) findViewById(R.id.imgRecommend6));
        textRecommend6 = ((TextView) findViewById(R.id.textRecommend6));
        recommendLayout6 = ((AutoFrameLayout) findViewById(R.id.recommendLayout6));
        imgRecommend7 = ((ImageView) findViewById(R.id.imgRecommend7));
        textRecommend7 = ((TextView) findViewById(R.id.textRecommend7));
        recommendLayout7 = ((AutoFrameLayout) findViewById(R.id.recommendLayout7));
        newLayout1 = ((AutoFrameLayout) findViewById(R.id.newLayout1));
        newLayout2 = ((AutoFrameLayout) findViewById(R.id.newLayout2));
        newLayout3 = ((AutoFrameLayout) findViewById(R.id.newLayout3));
        newLayout4 = ((AutoFrameLayout) findViewById(R.id.newLayout4));
        newLayout5 = ((AutoFrameLayout) findViewById(R.id.newLayout5));
        newLayout6 = ((AutoFrameLayout) findViewById(R.id.newLayout6));
        newLayout7 = ((AutoFrameLayout) findViewById(R.id.newLayout7));
        newList[0] = newLayout1;
        newList[1] = newLayout2;
        newList[2] = newLayout3;
        newList[3] = newLayout4;
        newList[4] = newLayout5;
        newList[5] = newLayout6;
        newList[6] = newLayout7;
        ivList[0] = imgRecommend1;
        ivList[1] = imgRecommend2;
        ivList[2] = imgRecommend3;
        ivList[3] = imgRecommend4;
        ivList[4] = imgRecommend5;
        ivList[5] = imgRecommend6;
        ivList[6] = imgRecommend7;
        tvList[0] = textRecommend1;
        tvList[1] = textRecommend2;
        tvList[2] = textRecommend3;
        tvList[3] = textRecommend4;
        tvList[4] = textRecommend5;
        tvList[5] = textRecommend6;
        tvList[6] = textRecommend7;
        layoutList[0] = recommendLayout1;
        layoutList[1] = recommendLayout2;
        layoutList[2] = recommendLayout3;
        layoutList[3] = recommendLayout4;
        layoutList[4] = recommendLayout5;
        layoutList[5] = recommendLayout6;
        layoutList[6] = recommendLayout7;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // A null or empty list leaves every tile with its layout defaults.
        if (itemList != null && itemList.size() > 0) {
            // The bound count is the smaller of ITEM_NUM and the list size: 3 entries fill tiles 0
            // to 2 and leave the other four untouched, while 10 entries fill all seven and the
            // last three are ignored.
            int l = ITEM_NUM;
            if (itemList.size() <= l) {
                l = itemList.size();
            }
            for (int i = 0; i < l; i++) {
                // A null entry is skipped, so that tile keeps its layout defaults while later
                // tiles are still filled.
                if (itemList.get(i) == null) {
                    continue;
                }

                // 背景定义
                String bgImgUrl = null;// 背景图URL
                String bgRgb = null;// RGB颜色值
                // 标题定义
                String imgUrl = null;// 图标URL
                String title = null;// 标题
                // Each of the four values is read once; below, a null and an empty string are
                // treated alike as absent.
                bgImgUrl = itemList.get(i).getBgImageUrl();
                bgRgb = itemList.get(i).getBgRgb();
                imgUrl = itemList.get(i).getImgUrl();
                title = itemList.get(i).getTitle();

                // 背景赋值
                if (bgImgUrl != null && !"".equals(bgImgUrl)) {
                    // A background image URL takes priority; the RGB value is used only when the
                    // URL is null or empty.
                    GlideUtil.loadAsBitmap(getContext().getApplicationContext(), bgImgUrl,
                            layoutList[i]);
                } else if (bgRgb != null && !"".equals(bgRgb)) {
                    // A string that Color.parseColor rejects throws, and the empty catch leaves
                    // the tile background as it was.
                    try {
                        layoutList[i].setBackgroundColor(Color.parseColor(bgRgb));
                    } catch (Exception e) {
                    }
                }
                // 图标赋值
                if (imgUrl != null && !"".equals(imgUrl)) {
                    // The icon is shown only with a non-empty URL; otherwise GONE removes it from
                    // layout so it takes no space.
                    GlideUtil
                            .loadDefault(getContext().getApplicationContext(), imgUrl, ivList[i]);
                    ivList[i].setVisibility(View.VISIBLE);
                } else {
                    ivList[i].setVisibility(View.GONE);
                }
                // 标题赋值
                if (title != null && !"".equals(title)) {
                    // Same rule as the icon: a title is shown only when non-empty, and GONE
                    // otherwise.
                    tvList[i].setText(title);
                    tvList[i].setVisibility(View.VISIBLE);
                } else {
                    tvList[i].setVisibility(View.GONE);
                }
                // The visibilities set just above pick the case: title only centers the text in
                // its view, icon only gives the icon centered params; when both or neither are
                // shown nothing is adjusted.
                if (ivList[i].getVisibility() == View.GONE
                        && tvList[i].getVisibility() == View.VISIBLE) {
                    tvList[i].setGravity(Gravity.CENTER);
                } else if (ivList[i].getVisibility() == View.VISIBLE
                        && tvList[i].getVisibility() == View.GONE) {
                    try {
                        // Width and height here are in pixels, with zero margins, so a lone icon
                        // is a fixed 90 by 90 square centered in its slot.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(90, 90);
                        params.gravity = Gravity.CENTER;
                        params.setMargins(0, 0, 0, 0);
                        ivList[i].setLayoutParams(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs for every bound tile whichever background branch applied, passing both raw
                // values and this tile's fallback color.
                SystemUtil.setRightSelectBg(getContext(), layoutList[i], bgImgUrl, bgRgb,
                        defaultColorList[i]);

                // Called once per bound tile, after its content is set.
                newView(i);
            }
        }
    }

    /**
     * 各组件注册事件
     */
    protected void initEvent() {
        // Only the seven tile frames register this listener; the icon and title views get none
        // here.
        recommendLayout1.setOnClickListener(this);
        recommendLayout2.setOnClickListener(this);
        recommendLayout3.setOnClickListener(this);
        recommendLayout4.setOnClickListener(this);
        recommendLayout5.setOnClickListener(this);
        recommendLayout6.setOnClickListener(this);
        recommendLayout7.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps that SystemUtil.isDoubleClick reports as repeated are dropped before any
        // navigation.
        if (SystemUtil.isDoubleClick()) {
            return;
        }

        // This also covers views built from XML, whose itemList is null.
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        // Each tile id maps to the zero-based index one below its number; that entry goes to
        // goToUrl, then removeNewView is called with the same index.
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
            case R.id.recommendLayout6:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(5));
                removeNewView(5);
                break;
            case R.id.recommendLayout7:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(6));
                removeNewView(6);
                break;
        }
    }

    /**
     * 显示新Layout
     */
    public void newView(int position) {

    }

    /**
     * 移除新Layout
     */
    public void removeNewView(int position) {

    }

}
