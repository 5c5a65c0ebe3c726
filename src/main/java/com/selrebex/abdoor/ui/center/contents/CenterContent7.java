/*
 * Shows up to four server-supplied pictures, one large and three smaller, and opens the matching
 * entry when one is tapped. Each constructor inflates the layout and wires the clicks.
 * setAppViewSectionInfo then stores the section and calls bandData, which maps list positions 0 to
 * 3 onto the four image views. onClick reads the same stored section with the same
 * position-to-view mapping, so binding and clicking agree on which entry belongs to which view.
 */
package com.selrebex.abdoor.ui.center.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;

//主体内容7 图片
public class CenterContent7 extends FrameLayout implements View.OnClickListener {

    /**
     * These views are found once in initView. The layout must contain these ids, because initEvent
     * calls setOnClickListener on each of them without a null check.
     */
    private ImageView imgRecommend;//图片
    private ImageView itemLayoutImg0;//其他图片1
    private ImageView itemLayoutImg1;//其他图片2
    private ImageView itemLayoutImg2;//其他图片3

    //服务接口下发的数据信息;
    private AppViewSectionInfo appViewSectionInfo;

    /**
     * Each constructor runs init once after the FrameLayout super call, so the view works both
     * when built in code and when inflated from XML.
     */
    public CenterContent7(Context context) {
        super(context);
        init(context);
    }

    public CenterContent7(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterContent7(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to this FrameLayout. initView
     * must come after it, because findViewById only finds children that already exist. initEvent
     * must come after initView, because it uses the fields that initView fills.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.center_content_7, this);
        initView();
        initEvent();
    }
    //加载UI数据信息;
    protected void bandData(){
        // Entries beyond index 3 are skipped. A view whose URL is null or empty keeps its earlier
        // image, because nothing is cleared first. With a list of two entries, only imgRecommend
        // and itemLayoutImg0 are loaded; itemLayoutImg1 and itemLayoutImg2 stay as they were, and
        // onClick ignores taps on them too, since the size is not above 2.
        if(appViewSectionInfo!=null&&appViewSectionInfo.getProductFronts()!=null){
            for(int i=0;i<appViewSectionInfo.getProductFronts().size();i++){
                String imgUrl=appViewSectionInfo.getProductFronts().get(i).getImgUrl();
                if(i==0) {
                    if(imgUrl!=null&&!"".equals(imgUrl)) {
                        GlideUtil.loadAsBitmap(getContext().getApplicationContext(), imgUrl, imgRecommend);
                        SystemUtil.setSelectBg(getContext(),imgRecommend,imgUrl,null);
                    }
                }else if(i==1){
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
        imgRecommend=(ImageView)findViewById(R.id.imgRecommend);
        itemLayoutImg0=(ImageView)findViewById(R.id.itemLayoutImg0);
        itemLayoutImg1=(ImageView)findViewById(R.id.itemLayoutImg1);
        itemLayoutImg2=(ImageView)findViewById(R.id.itemLayoutImg2);
    }

    @Override
    public void onClick(View view) {
        // A missing or empty list stops the click, and so does a view whose entry is missing. Past
        // that, each view reads the entry at its own list position, the same mapping bandData uses.
        if(appViewSectionInfo==null||appViewSectionInfo.getProductFronts()==null||appViewSectionInfo.getProductFronts().size()==0){
            return;
        }
        int id=view.getId();
        if(id==R.id.imgRecommend){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(0));
        }else if(id==R.id.itemLayoutImg0&&appViewSectionInfo.getProductFronts().size()>1){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(1));
        }else if(id==R.id.itemLayoutImg1&&appViewSectionInfo.getProductFronts().size()>2){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(2));
        }else if(id==R.id.itemLayoutImg2&&appViewSectionInfo.getProductFronts().size()>3){
            ServerInterfaces.getInstance().goToUrl(getContext(),appViewSectionInfo.getProductFronts().get(3));
        }

    }

    /**
     * Binding happens at once on each call, so calling this again replaces the entries the click
     * handler reads. A null section is accepted; bandData then changes no view and onClick returns
     * early.
     */
    public void setAppViewSectionInfo(AppViewSectionInfo appViewSectionInfo) {
        this.appViewSectionInfo = appViewSectionInfo;
        bandData();
    }
}
