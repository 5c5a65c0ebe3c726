/*
 * Shows a panel of up to three stock indexes over a background image, plus up to three pictures
 * below, all from one server section. setAppViewSectionInfo stores the section and calls bandData.
 * Entry 0's pluginOptional holds a JSON object with the background URL and a list of index
 * records, which fill three rows of name, value and change text views, while entries 1 to 3 supply
 * the lower pictures. onClick reads the same section and opens only the lower pictures' entries.
 * Every constructor inflates the layout, looks up the views and wires the clicks once, in that
 * order.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

//主体内容9 股市数据
public class CenterContent9 extends FrameLayout implements View.OnClickListener {
    private FrameLayout topLayout;
    /**
     * imgRecommend shows the background from entry 0's JSON. It is given this listener, but
     * onClick has no branch for its id.
     */
    private ImageView imgRecommend;//图片
    private ImageView itemLayoutImg0;//其他图片1
    private ImageView itemLayoutImg1;//其他图片2
    private ImageView itemLayoutImg2;//其他图片3

    /**
     * The three rows are filled by JSON array position: array index 0 goes to row 1, index 1 to
     * row 2 and index 2 to row 3.
     */
    private TextView stockIndexName1;//指数名称
    private TextView stockIndexValue1;//指数数值
    private TextView stockIndexFloat1;//指数涨幅
    private TextView stockIndexName2;//指数名称
    private TextView stockIndexValue2;//指数数值
    private TextView stockIndexFloat2;//指数涨幅
    private TextView stockIndexName3;//指数名称
    private TextView stockIndexValue3;//指数数值
    private TextView stockIndexFloat3;//指数涨幅

    //服务接口下发的数据信息;
    private AppViewSectionInfo appViewSectionInfo;

    public CenterContent9(Context context) {
        super(context);
        init(context);
    }

    public CenterContent9(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterContent9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The inflate must come before initView, whose findViewById calls only see the inflated
     * children. initView must come before initEvent, which uses the fields it fills without null
     * checks.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.center_content_9, this);
        initView();
        initEvent();
    }
    //加载UI数据信息;
    protected void bandData(){
        if(appViewSectionInfo!=null&&appViewSectionInfo.getProductFronts()!=null){
            for(int i=0;i<appViewSectionInfo.getProductFronts().size();i++){
                ProductFront productFront=appViewSectionInfo.getProductFronts().get(i);
                String imgUrl=productFront.getImgUrl();
                String pluginOptional=productFront.getPluginOptional();
                // Entry 0's imgUrl is ignored; all of its content comes from pluginOptional.
                if(i==0) {
                    //第一项的股市信息以JSON形式存放在pluginOptional中
                    if(pluginOptional!=null&&!"".equals(pluginOptional)){
                        // A failure anywhere inside, such as non-JSON text or a bad colour string,
                        // lands in the catch, which only prints the trace. Work already done
                        // stays: rows filled before the failure keep their new values, later rows
                        // and fields are skipped, and the outer loop still goes on to entries 1 to
                        // 3.
                        try {
                            JSONObject kv = JSON.parseObject(pluginOptional);
                            String backgroundImageUrl=kv.getString("backGroundImageURL");
                            if(backgroundImageUrl!=null&&!"".equals(backgroundImageUrl)){
                                GlideUtil.loadAsBitmap(getContext().getApplicationContext(),backgroundImageUrl,imgRecommend);
                            }
                            // A missing key gives null and an empty array skips the loop, so in
                            // both cases the rows keep their earlier text.
                            JSONArray jsonArray = kv.getJSONArray("sharesReportProductFrontInfoList");
                            if(jsonArray!=null&&jsonArray.size()>0){
                                // Records past index 2 are still read but match no branch. So a
                                // list of five fills the three rows, and the last two records have
                                // no effect on the view.
                                for(int index=0;index<jsonArray.size();index++){
                                    JSONObject shareInfo = jsonArray.getJSONObject(index);
                                    String sharesName=shareInfo.getString("sharesName");
                                    String sharesIndexNumber=shareInfo.getString("sharesIndexNumber");//指数数值
                                    String sharesAmountOfIncrease=shareInfo.getString("sharesAmountOfIncrease");//涨幅
                                    String sharesBackgroundColor=shareInfo.getString("sharesBackgroundColor");//背景颜色
                                    String sharesFontColor=shareInfo.getString("sharesFontColor");//字体颜色
                                    // Each field is applied on its own when it is non-empty. A
                                    // record with only a name changes just that row's name and
                                    // leaves its value, change and colours as they were.
                                    if(sharesName!=null&&!"".equals(sharesName)){
                                        if(index==0){
                                            stockIndexName1.setText(sharesName);
                                        }else if(index==1){
                                            stockIndexName2.setText(sharesName);
                                        }else if(index==2){
                                            stockIndexName3.setText(sharesName);
                                        }
                                    }
                                    if(sharesIndexNumber!=null&&!"".equals(sharesIndexNumber)){
                                        if(index==0){
                                            stockIndexValue1.setText(sharesIndexNumber);
                                        }else if(index==1){
                                            stockIndexValue2.setText(sharesIndexNumber);
                                        }else if(index==2){
                                            stockIndexValue3.setText(sharesIndexNumber);
                                        }
                                    }
                                    if(sharesAmountOfIncrease!=null&&!"".equals(sharesAmountOfIncrease)){
                                        if(index==0){
                                            stockIndexFloat1.setText(sharesAmountOfIncrease);
                                        }else if(index==1){
                                            stockIndexFloat2.setText(sharesAmountOfIncrease);
                                        }else if(index==2){
                                            stockIndexFloat3.setText(sharesAmountOfIncrease);
                                        }
                                    }
                                    // The background colour goes onto the change view, while the
                                    // font colour below goes onto the value view, not the name.
                                    // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB;
                                    // any text it cannot parse throws IllegalArgumentException and
                                    // ends the whole JSON block through the catch.
                                    if(sharesBackgroundColor!=null&&!"".equals(sharesBackgroundColor)){
                                        if(index==0){
                                            stockIndexFloat1.setBackgroundColor(Color.parseColor(sharesBackgroundColor));
                                        }else if(index==1){
                                            stockIndexFloat2.setBackgroundColor(Color.parseColor(sharesBackgroundColor));
                                        }else if(index==2){
                                            stockIndexFloat3.setBackgroundColor(Color.parseColor(sharesBackgroundColor));
                                        }
                                    }
                                    if(sharesFontColor!=null&&!"".equals(sharesFontColor)){
                                        if(index==0){
                                            stockIndexValue1.setTextColor(Color.parseColor(sharesFontColor));
                                        }else if(index==1){
                                            stockIndexValue2.setTextColor(Color.parseColor(sharesFontColor));
                                        }else if(index==2){
                                            stockIndexValue3.setTextColor(Color.parseColor(sharesFontColor));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if(i==1){
                    // Entries past index 3 are skipped, and a null or empty URL leaves the picture
                    // unchanged.
                    if(imgUrl!=null&&!"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, itemLayoutImg0);
                        SystemUtil.setSelectBg(getContext(),itemLayoutImg0,imgUrl,null);
                    }
                }else if(i==2){
                    if(imgUrl!=null&&!"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, itemLayoutImg1);
                        SystemUtil.setSelectBg(getContext(),itemLayoutImg1,imgUrl,null);
                    }
                }else if(i==3){
                    if(imgUrl!=null&&!"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, itemLayoutImg2);
                        SystemUtil.setSelectBg(getContext(),itemLayoutImg2,imgUrl,null);
                    }
                }
            }
        }
    }

    public AppViewSectionInfo getAppViewSectionInfo() {
        return appViewSectionInfo;
    }

    protected void initEvent(){
        imgRecommend.setOnClickListener(this);
        itemLayoutImg0.setOnClickListener(this);
        itemLayoutImg1.setOnClickListener(this);
        itemLayoutImg2.setOnClickListener(this);
    }

    protected void initView(){
        topLayout = (FrameLayout) findViewById(R.id.topLayout);
        imgRecommend = (ImageView) findViewById(R.id.imgRecommend);
        stockIndexName1 = (TextView) findViewById(R.id.stockIndexName1);
        stockIndexValue1 = (TextView) findViewById(R.id.stockIndexValue1);
        stockIndexFloat1 = (TextView) findViewById(R.id.stockIndexFloat1);
        stockIndexName2 = (TextView) findViewById(R.id.stockIndexName2);
        stockIndexValue2 = (TextView) findViewById(R.id.stockIndexValue2);
        stockIndexFloat2 = (TextView) findViewById(R.id.stockIndexFloat2);
        stockIndexName3 = (TextView) findViewById(R.id.stockIndexName3);
        stockIndexValue3 = (TextView) findViewById(R.id.stockIndexValue3);
        stockIndexFloat3 = (TextView) findViewById(R.id.stockIndexFloat3);
        itemLayoutImg0 = (ImageView) findViewById(R.id.itemLayoutImg0);
        itemLayoutImg1 = (ImageView) findViewById(R.id.itemLayoutImg1);
        itemLayoutImg2 = (ImageView) findViewById(R.id.itemLayoutImg2);
    }

    @Override
    public void onClick(View view) {
        // A missing or empty list is rejected. Each lower image then reads the entry at its
        // own position, 1 to 3, only when that entry exists.
        if(appViewSectionInfo==null||appViewSectionInfo.getProductFronts()==null||appViewSectionInfo.getProductFronts().size()==0){
            return;
        }
        //顶部股市图片点击不跳转
        int id=view.getId();
        // With size 2, only itemLayoutImg0 opens anything (entry 1); the other two checks need
        // sizes above 2 and above 3.
        int size=appViewSectionInfo.getProductFronts().size();
        if(id==R.id.itemLayoutImg0&&size>1){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(1));
        }else if(id==R.id.itemLayoutImg1&&size>2){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(2));
        }else if(id==R.id.itemLayoutImg2&&size>3){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(3));
        }

    }

    /**
     * Binding runs at once, so each call redraws the panel and changes what onClick reads. A null
     * section changes no view and makes every tap return early.
     */
    public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
        this.appViewSectionInfo = appViewSectionInfo;
        bandData();
    }
}
