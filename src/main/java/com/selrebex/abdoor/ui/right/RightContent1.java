/*
 * Custom FrameLayout that shows up to four recommendation tiles built from a list of ProductFront
 * items and opens an item's target when its tile is tapped. Every constructor inflates the layout
 * into itself, then runs initView, initEvent and initData in that order. initView fills parallel
 * arrays indexed 0 to 3, initEvent attaches this view as the click listener, and initData styles
 * each tile from the matching list entry. Slot i in every array and in itemList means the same
 * tile, which onClick relies on when it maps a tapped id back to an item.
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

public class RightContent1 extends FrameLayout implements View.OnClickListener{
    /**
     * Number of tile slots; it sizes the view arrays and caps how many list items initData uses.
     */
    public static final int ITEM_NUM = 4;
    private AutoFrameLayout newLayout1,newLayout2,newLayout3,newLayout4;
    private ImageView imgRecommend1,imgRecommend2,imgRecommend3,imgRecommend4;
    private TextView textRecommend1,textRecommend2,textRecommend3,textRecommend4;
    private AutoFrameLayout recommendLayout1,recommendLayout2,recommendLayout3,recommendLayout4;
    /**
     * Set only by the list constructor; the attribute-based constructors leave it null, so
     * initData and onClick then do nothing.
     */
    private List<ProductFront> itemList;

    private ViewGroup newList[] = new ViewGroup[ITEM_NUM];
    private ImageView[] ivList = new ImageView[ITEM_NUM];
    private TextView[] tvList = new TextView[ITEM_NUM];
    private ViewGroup[] layoutList = new ViewGroup[ITEM_NUM];

    /**
     * Fallback background per slot, passed to SystemUtil.setRightSelectBg in the same order as
     * layoutList.
     */
    private String[] defaultColorList = new String[]{"#cc3300","#333366","#993300","#0099ff"};

    /**
     * itemList is assigned before init so initData can read it; assigning it afterwards would
     * leave the tiles unstyled.
     */
    public RightContent1(Context context, List<ProductFront> item) {
        super(context);
        this.itemList = item;
        init(context);
    }

    public RightContent1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightContent1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initView must run first, because initEvent and initData dereference the fields and arrays it
     * fills.
     */
    private void init(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.right_content_1,this);
        initView();
        initEvent();
        initData();
    }

    protected void initData() {
        if(itemList!=null && itemList.size()>0){
            // Caps the loop at the slot count: six items give num = 4, while two items give num =
            // 2 and leave tiles 3 and 4 as inflated.
            int num = itemList.size()>ITEM_NUM?ITEM_NUM:itemList.size();
            for(int i=0;i<num;i++){
                // A null entry is skipped, so that tile keeps its inflated look.
                if(itemList.get(i)!=null){
                    String bgImageUrl = itemList.get(i).getBgImageUrl();
                    String bgRgb = itemList.get(i).getBgRgb();
                    String imgUrl = itemList.get(i).getImgUrl();
                    String title = itemList.get(i).getTitle();
                    // A background image URL wins over a color; the color is used only when no
                    // non-empty image URL is given.
                    if(bgImageUrl!=null && !"".equals(bgImageUrl)){
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(),bgImageUrl, layoutList[i]);
                    }else if(bgRgb!=null && !"".equals(bgRgb)){
                        // Color.parseColor throws IllegalArgumentException for strings it cannot
                        // parse. The empty catch keeps that tile's background unchanged and lets
                        // the loop continue.
                        try{
                            layoutList[i].setBackgroundColor(Color.parseColor(bgRgb));
                        }catch (Exception e){

                        }
                    }

                    if(imgUrl!=null && !"".equals(imgUrl)){
                        GlideUtil.loadDefault(getContext().getApplicationContext(), imgUrl,  ivList[i]);
                        ivList[i].setVisibility(View.VISIBLE);
                    }else {
                        ivList[i].setVisibility(View.GONE);
                    }
                    if(title!=null && !"".equals(title)){
                        tvList[i].setText(title);
                        tvList[i].setVisibility(View.VISIBLE);
                    }else {
                        tvList[i].setVisibility(View.GONE);
                    }
                    // Layout follows content. A title with no image is centered, and an image with
                    // no title gets a fixed 90 by 90 size, centered with zero margins.
                    if(ivList[i].getVisibility() == View.GONE && tvList[i].getVisibility() == View.VISIBLE){
                        tvList[i].setGravity(Gravity.CENTER);
                    }else if(ivList[i].getVisibility() == View.VISIBLE && tvList[i].getVisibility() == View.GONE){
                        try{
                            // These sizes are raw pixels; an exception while applying them is
                            // printed, and the image keeps its previous params.
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(90,90);
                            param.gravity = Gravity.CENTER;
                            param.setMargins(0,0,0,0);
                            ivList[i].setLayoutParams(param);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    // Runs after the per-field styling and passes the slot's own fallback from
                    // defaultColorList; i stays below 4, within that array.
                    SystemUtil.setRightSelectBg(getContext(),layoutList[i],bgImageUrl,bgRgb,defaultColorList[i]);
                    newView(i);

                }
            }
        }


    }

    /**
     * Called from initData for each styled slot; it has no body in this class, so only an override
     * gives it an effect.
     */
    public void newView(int position){

    }

    /**
     * Called from onClick with the tapped slot index after navigation; also empty here.
     */
    public void removeNewView(int position){

    }


    /**
     * All four tiles share this view as their listener; onClick tells them apart by view id.
     */
    protected void initEvent() {
        recommendLayout1.setOnClickListener(this);
        recommendLayout2.setOnClickListener(this);
        recommendLayout3.setOnClickListener(this);
        recommendLayout4.setOnClickListener(this);
    }

    protected void initView() {
        imgRecommend1 = (ImageView)findViewById(R.id.imgRecommend1);
        textRecommend1 = (TextView)findViewById(R.id.textRecommend1);
        recommendLayout1 = (AutoFrameLayout)findViewById(R.id.recommendLayout1);
        imgRecommend2 = (ImageView)findViewById(R.id.imgRecommend2);
        textRecommend2 = (TextView)findViewById(R.id.textRecommend2);
        recommendLayout2 = (AutoFrameLayout)findViewById(R.id.recommendLayout2);
        imgRecommend3 = (ImageView)findViewById(R.id.imgRecommend3);
        textRecommend3 = (TextView)findViewById(R.id.textRecommend3);
        recommendLayout3 = (AutoFrameLayout)findViewById(R.id.recommendLayout3);
        imgRecommend4 = (ImageView)findViewById(R.id.imgRecommend4);
        textRecommend4 = (TextView)findViewById(R.id.textRecommend4);
        recommendLayout4 = (AutoFrameLayout)findViewById(R.id.recommendLayout4);

        //newview
        newLayout1 = (AutoFrameLayout) findViewById(R.id.newLayout1);
        newLayout2 = (AutoFrameLayout) findViewById(R.id.newLayout2);
        newLayout3 = (AutoFrameLayout) findViewById(R.id.newLayout3);
        newLayout4 = (AutoFrameLayout) findViewById(R.id.newLayout4);
        newList[0] = newLayout1;
        newList[1] = newLayout2;
        newList[2] = newLayout3;
        newList[3] = newLayout4;

        //数据项
        ivList[0] = imgRecommend1;
        ivList[1] = imgRecommend2;
        ivList[2] = imgRecommend3;
        ivList[3] = imgRecommend4;
        tvList[0] = textRecommend1;
        tvList[1] = textRecommend2;
        tvList[2] = textRecommend3;
        tvList[3] = textRecommend4;
        layoutList[0] = recommendLayout1;
        layoutList[1] = recommendLayout2;
        layoutList[2] = recommendLayout3;
        layoutList[3] = recommendLayout4;
    }

    @Override
    public void onClick(View v) {
        // A tap that SystemUtil.isDoubleClick flags is ignored before anything else runs; a null
        // or empty list also ends the handler.
        if (SystemUtil.isDoubleClick()) return;
        if(itemList==null || itemList.size() == 0) return ;
        int id = v.getId();
        // Each layout id maps to a fixed list index, from tile 1 at index 0 to tile 4 at index 3,
        // matching the order initView used for layoutList.
        if (id == R.id.recommendLayout1) {
            ServerInterfaces.getInstance().goToUrl(getContext(),itemList.get(0));
            removeNewView(0);
        } else if (id == R.id.recommendLayout2) {
            ServerInterfaces.getInstance().goToUrl(getContext(),itemList.get(1));
            removeNewView(1);
        } else if (id == R.id.recommendLayout3) {
            ServerInterfaces.getInstance().goToUrl(getContext(),itemList.get(2));
            removeNewView(2);
        } else if (id == R.id.recommendLayout4) {
            ServerInterfaces.getInstance().goToUrl(getContext(),itemList.get(3));
            removeNewView(3);
        }
    }
}
