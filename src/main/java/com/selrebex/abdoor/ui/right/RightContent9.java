/*
 * Builds a right-side panel of twelve fixed tiles, each filled from one ProductFront entry.
 * Construction inflates right_content_9 into this FrameLayout. Then initView gathers the tile
 * views into four parallel arrays indexed 0 to 11, initEvent registers this object as every tile's
 * click listener, and initData paints tile i from item i. A tap maps the tile's id back to its
 * index, hands that item to ServerInterfaces.goToUrl, then calls removeNewView with the same
 * index. itemList is assigned only in the two-argument constructor and is read again only in
 * onClick.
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
 * 自定义容器
 */
public class RightContent9 extends FrameLayout implements View.OnClickListener {
    /**
     * Source items: slot i of every array shows itemList.get(i). Only the two-argument constructor
     * sets it, so a view built from XML attributes keeps it null, and initData and onClick both
     * treat null as nothing to show or open.
     */
    private List<ProductFront> itemList;

    /**
     * Tile count. It sizes the four view arrays and defaultColorList and caps how many items
     * initData reads, so a list of 15 items fills tiles 0 to 11 and ignores the rest.
     */
    public static final int ITEM_NUM = 12;

    /**
     * 最新标签
     */
    private ViewGroup[] newList = new ViewGroup[ITEM_NUM];
    /**
     * 封面
     */
    private ImageView[] ivList = new ImageView[ITEM_NUM];
    /**
     * 标题
     */
    private TextView[] tvList = new TextView[ITEM_NUM];
    /**
     * 列表块
     */
    private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];

    /**
     * 颜色列表
     */
    private String[] defaultColorList = new String[] {
            "#cc3300",
            "#333366",
            "#009933",

            "#008800",
            "#ffcc00",
            "#6633ff",

            "#ffcc00",
            "#993300",
            "#008800",

            "#0066cc",
            "#009966",
            "#0099ff"
    };

    /**
     * Stores the list before init runs, because initData inside init reads itemList; assigning it
     * after init would leave every tile unfilled.
     */
    public RightContent9(Context context, List<ProductFront> itemList) {
        super(context);
        this.itemList = itemList;
        init(context);
    }

    /**
     * Inflation constructor; itemList stays null here, so initData paints nothing and the tiles
     * keep what the layout file gives them.
     */
    public RightContent9(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightContent9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with this view as the parent, so the tile ids can be found on this view. The three
     * steps must run in this order, because initEvent and initData use the fields that initView
     * sets.
     */
    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.right_content_9, this);

        initView();

        // 事件初始化
        initEvent();

        // 数据初始化
        initData();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // A null or empty list skips all painting. The tiles still got their click listener in
        // initEvent, and onClick then returns early.
        if (itemList != null && itemList.size() > 0) {
            // Clamps the loop to the shorter of the list and the tile count. For example, 5 items
            // gives max 5 and leaves tiles 5 to 11 as inflated, while 20 items gives max 12.
            int max = itemList.size() > ITEM_NUM ? ITEM_NUM : itemList.size();
            for (int i=0; i<max; i++) {
                //背景
                if(itemList.get(i)==null){
                    // A null entry leaves its tile as inflated and also skips its newView call.
                    // Later indexes still map to their own tiles.
                    continue;
                }
                String bgImageUrl = itemList.get(i).getBgImageUrl();
                String bgRgb = itemList.get(i).getBgRgb();
                String imgUrl = itemList.get(i).getImgUrl();
                String title = itemList.get(i).getTitle();

                // A background image takes precedence over a colour; the colour string is used
                // only when no image URL is given.
                if (bgImageUrl != null && !"".equals(bgImageUrl)) {
                    GlideUtil.loadAsBitmap(getContext().getApplicationContext(),bgImageUrl,layoutList[i]);
                } else {
                    if (bgRgb != null && !"".equals(bgRgb)) {
                        // Color.parseColor throws IllegalArgumentException for text such as "#12"
                        // or "blue-ish". The empty catch leaves that tile's background as it was,
                        // and the loop goes on to the next item.
                        try{
                            layoutList[i].setBackgroundColor(Color.parseColor(bgRgb));
                        }catch (Exception e){

                        }

                    }
                }
                //图片
                if (imgUrl != null && !"".equals(imgUrl)) {
                    // Hands the cover URL to GlideUtil.loadDefault and shows the image view. A
                    // null or empty URL sets the view to GONE, so it takes no space in the tile.
                    GlideUtil.loadDefault(getContext().getApplicationContext(),imgUrl,ivList[i]);
                    ivList[i].setVisibility(View.VISIBLE);
                } else {
                    ivList[i].setVisibility(View.GONE);
                }
                //标题
                if(title!=null && !"".equals(title)){
                    tvList[i].setText(title);
                    tvList[i].setVisibility(View.VISIBLE);
                }else{
                    // An empty or null title hides the text view with GONE, which the placement
                    // check below reads.
                    tvList[i].setVisibility(View.GONE);
                }
                //设置图片跟文字的位置
                //只有文字时
                if(ivList[i].getVisibility() == View.GONE && tvList[i].getVisibility() ==  View.VISIBLE){
                    tvList[i].setGravity(Gravity.CENTER);
                }else if(ivList[i].getVisibility() ==  View.VISIBLE && tvList[i].getVisibility() ==  View.GONE){
                    // Any exception from building or applying the params is printed, and the image
                    // keeps its previous layout params.
                    try{
                        // LayoutParams sizes are raw pixels, so this makes a 70 by 70 pixel box,
                        // centred with zero margins inside the tile.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(70,70);
                        lp.gravity = Gravity.CENTER;
                        lp.setMargins(0, 0, 0, 0);
                        ivList[i].setLayoutParams(lp);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Passes the tile container, the same URL and colour string, and this tile's
                // fallback colour. For example, tile 0 gets "#cc3300" and tile 11 gets "#0099ff".
                // Index i stays inside defaultColorList because max never exceeds 12 and the array
                // holds 12 entries.
                SystemUtil.setRightSelectBg(getContext(),layoutList[i],bgImageUrl,bgRgb,defaultColorList[i]);
                //设置最新标签
                newView(i);
            }
        }
    }

    /**
     * 逐个添加事件
     */
    protected void initEvent() {
        // All twelve tiles share this one listener; onClick tells them apart by view id.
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
    }

    /**
     * 初始化布局(初始化项目)
     */
    protected void initView() {
        // Looks up each tile's image, title and container from the inflated layout. The lookup
        // order does not matter, but the arrays below must hold tile n at index n-1, because
        // initData and onClick both rely on that mapping.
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

        // One "new" tag container per tile, looked up by the same numbering as the tiles.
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

        // newView and removeNewView receive only an index; newList is where the tag container for
        // index i is held.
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

        // These four blocks copy the numbered fields into the arrays, so the loop in initData can
        // address tile i as ivList[i], tvList[i] and layoutList[i].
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
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // When SystemUtil.isDoubleClick returns true, the tap is dropped before any navigation or
        // tag removal.
        if (SystemUtil.isDoubleClick()) {
            return;
        }
        // With no items there is nothing to open, so every tile tap returns here.
        if(itemList == null || itemList.size() == 0){
            return;
        }
        // Each case turns the tile id into its index k (recommendLayout1 gives 0,
        // recommendLayout12 gives 11). It opens itemList.get(k) through the ServerInterfaces
        // singleton, then calls removeNewView(k). Tile k therefore expects the list to hold at
        // least k+1 entries.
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
            case R.id.recommendLayout12:
                ServerInterfaces.getInstance().goToUrl(getContext(), itemList.get(11));
                removeNewView(11);
                break;
        }
    }
    /**
     * 封面标题
     */
    private TextView textRecommend1;
    /**
     * Title views for tiles 2 to 12 follow the same numbering. initView copies them into tvList,
     * and the painting code reaches them only through that array.
     */
    private TextView textRecommend2;
    private TextView textRecommend3;
    private TextView textRecommend4;
    private TextView textRecommend5;
    private TextView textRecommend6;
    private TextView textRecommend7;
    private TextView textRecommend8;
    private TextView textRecommend9;
    private TextView textRecommend10;
    private TextView textRecommend11;
    private TextView textRecommend12;

    /**
     * 封面
     */
    private ImageView imgRecommend1;
    /**
     * Cover images for tiles 2 to 12, copied into ivList by initView.
     */
    private ImageView imgRecommend2;
    private ImageView imgRecommend3;
    private ImageView imgRecommend4;
    private ImageView imgRecommend5;
    private ImageView imgRecommend6;
    private ImageView imgRecommend7;
    private ImageView imgRecommend8;
    private ImageView imgRecommend9;
    private ImageView imgRecommend10;
    private ImageView imgRecommend11;
    private ImageView imgRecommend12;

    /**
     * 最新标签
     */
    private AutoFrameLayout newLayout1;
    /**
     * Tag containers for tiles 2 to 12, copied into newList by initView.
     */
    private AutoFrameLayout newLayout2;
    private AutoFrameLayout newLayout3;
    private AutoFrameLayout newLayout4;
    private AutoFrameLayout newLayout5;
    private AutoFrameLayout newLayout6;
    private AutoFrameLayout newLayout7;
    private AutoFrameLayout newLayout8;
    private AutoFrameLayout newLayout9;
    private AutoFrameLayout newLayout10;
    private AutoFrameLayout newLayout11;
    private AutoFrameLayout newLayout12;

    /**
     * 列表块
     */
    private AutoFrameLayout recommendLayout1;
    /**
     * Clickable tile containers for tiles 2 to 12, copied into layoutList by initView. initEvent
     * registers each one as a click source, and their ids are the cases in onClick.
     */
    private AutoFrameLayout recommendLayout2;
    private AutoFrameLayout recommendLayout3;
    private AutoFrameLayout recommendLayout4;
    private AutoFrameLayout recommendLayout5;
    private AutoFrameLayout recommendLayout6;
    private AutoFrameLayout recommendLayout7;
    private AutoFrameLayout recommendLayout8;
    private AutoFrameLayout recommendLayout9;
    private AutoFrameLayout recommendLayout10;
    private AutoFrameLayout recommendLayout11;
    private AutoFrameLayout recommendLayout12;

    /**
     * initData calls this once per non-null item with its tile index 0 to 11, after the tile is
     * painted. The body is empty in this class, and the method is public and non-final, so a
     * subclass can override it.
     */
    public void newView(int position){}
    /**
     * onClick calls this with the tapped tile's index after goToUrl returns. Like newView, it has
     * an empty body in this class.
     */
    public void removeNewView(int position){}

}
