/*
 * Builds a grid of up to eight tiles for one Weixin section of the left page configuration held by
 * AppConfig. Each constructor calls init, which inflates the shared left_showitem_frame layout and
 * collects the eight slot containers. init then runs getData to turn the section's products into
 * WeixinInfoDetail objects, and addItemViewByData to place a LeftItemFrame per entry in its slot.
 * The eighth slot is a "more" tile showing the more flag of section 1. A click on a tile that is
 * still new asks the server to clear that state, and every click hands the product to goToUrl.
 */
package com.selrebex.abdoor.ui.left.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.dto.ViewPageInfo;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.ui.left.model.WeixinInfoDetail;
import com.selrebex.abdoor.util.GlideUtil;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class WeixinFrame extends AutoFrameLayout {

    /**
     * Tile data in slot order, at most eight entries, filled by getData.
     */
    private List<WeixinInfoDetail> weixinInfoList = new ArrayList<WeixinInfoDetail>();

    /**
     * Slot containers itemLayout1 to itemLayout8; slot i receives weixinInfoList entry i.
     */
    private List<View> linearLayouts = new ArrayList<View>();

    private Context mContext;

    private ViewPageInfo viewPageInfo;

    private List<AppViewSectionInfo> appViewSectionInfos;

    private AppViewSectionInfo appViewSectionInfo;

    private int index;

    /**
     * Runs after getData. Each entry gets a LeftItemFrame that takes its slot's layout params and
     * shows an icon (weixin_default_icon as default), a name and badges. The tile also keeps the
     * entry so the click listener can read it back.
     */
    private void addItemViewByData() {
        for (int i = 0; i < weixinInfoList.size(); i++) {
            ViewGroup linearLayout = (ViewGroup) linearLayouts.get(i);
            final WeixinInfoDetail weixinInfoDetailTemp = weixinInfoList.get(i);
            final LeftItemFrame frame = new LeftItemFrame(mContext);
            frame.setLayoutParams(linearLayout.getLayoutParams());
            frame.setWeixinInfoDetail(weixinInfoDetailTemp);
            linearLayout.addView(frame);

            //设置控件值
            ImageView image = (ImageView) frame.findViewById(R.id.image);
            TextView textView = (TextView) frame.findViewById(R.id.text);
            final ImageView isNew = (ImageView) frame.findViewById(R.id.isNew);
            final ImageView isMoreNew = (ImageView) frame.findViewById(R.id.isMoreNew);

            GlideUtil.loadDefault(getContext().getApplicationContext(), weixinInfoDetailTemp.getWeixinIconUri(), image, R.drawable.weixin_default_icon);
            textView.setText(weixinInfoDetailTemp.getWeixinName());
            // Index 7 is the eighth slot and shows only the section-level more badge; other slots
            // show the per-item new badge, with no install check or dimming.
            if (i != 7) {
                //是否新添加应用
                if (weixinInfoDetailTemp.getNew()) {
                    GlideUtil.loadDefault(getContext().getApplicationContext(), weixinInfoDetailTemp.getIsNewUrl(), isNew, R.drawable.isnew);
                    isNew.setVisibility(VISIBLE);
                }
            } else {
                // Reads the flag from section 1; if the list is missing or too short, the
                // exception is logged and the badge stays hidden.
                String getMoreFlag = "";
                try {
                    getMoreFlag = appViewSectionInfos.get(1).getGetMoreFlag();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if ("Y".equals(getMoreFlag)) {
                    //有新公众号
                    isMoreNew.setVisibility(VISIBLE);
                }
            }
            //设置按钮监听
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry comes from the clicked tile and is the same object stored by
                    // setWeixinInfoDetail, so clearing its flag below stops repeated userNew
                    // calls.
                    final WeixinInfoDetail weixinInfoDetailTemp = ((LeftItemFrame) v).getWeixinInfoDetail();
                    final ImageView isNew = (ImageView) v.findViewById(R.id.isNew);
                    final ImageView isMoreNew = (ImageView) v.findViewById(R.id.isMoreNew);
                    //调用接口更新新应用消失
                    if (weixinInfoDetailTemp.getNew()){
                        // Only on success is the new flag cleared, any showing badges on this tile
                        // hidden, and the product's update state set to "N"; a failure changes
                        // nothing and returns false.
                        ServerInterfaces.getInstance().userNew(new ServerCallback() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                weixinInfoDetailTemp.setNew(false);
                                if(isNew.getVisibility() == VISIBLE ){
                                    isNew.setVisibility(GONE);
                                }
                                if(isMoreNew.getVisibility() == VISIBLE ){
                                    isMoreNew.setVisibility(GONE);
                                }
                                weixinInfoDetailTemp.getProductFront().setUpdateState("N");
                            }

                            @Override
                            public boolean onFailure(String errorNo, String msg) {
                                return false;
                            }
                        }, weixinInfoDetailTemp.getProductFront().getProdId());
                    }

                    // Runs on every click without waiting for the userNew reply.
                    ServerInterfaces.getInstance().goToUrl(mContext, weixinInfoDetailTemp.getProductFront());
                }
            });

        }
    }

    /**
     * 初始化微信组件
     */
    private void init(Context context, int index) {
        //绑定XML
        LayoutInflater.from(context).inflate(R.layout.left_showitem_frame, this);
        mContext = context;
        this.index = index;
        linearLayouts.add(this.findViewById(R.id.itemLayout1));
        linearLayouts.add(this.findViewById(R.id.itemLayout2));
        linearLayouts.add(this.findViewById(R.id.itemLayout3));
        linearLayouts.add(this.findViewById(R.id.itemLayout4));
        linearLayouts.add(this.findViewById(R.id.itemLayout5));
        linearLayouts.add(this.findViewById(R.id.itemLayout6));
        linearLayouts.add(this.findViewById(R.id.itemLayout7));
        linearLayouts.add(this.findViewById(R.id.itemLayout8));

        // Errors in getData are only logged. addItemViewByData then draws whatever weixinInfoList
        // holds.
        try {
            getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        addItemViewByData();
    }

    /**
     * Each constructor lets children draw outside the frame's bounds, then builds the tiles for
     * the section at index.
     */
    public WeixinFrame(Context context, int index) {
        super(context);
        setClipChildren(false);
        init(context, index);
    }

    public WeixinFrame(Context context, AttributeSet attrs, int index) {
        super(context, attrs);
        setClipChildren(false);
        init(context, index);
    }

    public WeixinFrame(Context context, AttributeSet attrs, int defStyleAttr, int index) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        init(context, index);
    }

    /**
     * Maps each non-null product of section index to a WeixinInfoDetail, using its list position
     * as the index; a null update state counts as not new. The last loop keeps indices 0 to 7 in
     * ascending order and closes gaps: with products 0 to 9 and product 4 null, the list holds
     * 0,1,2,3,5,6,7. An index beyond the section list throws, and init catches it.
     */
    public void getData() {
        List<WeixinInfoDetail> weixinInfoDetails = new ArrayList<>();
        if ((this.viewPageInfo = AppConfig.getInstance().getLeftViewInfo()) != null) {
            this.appViewSectionInfos = viewPageInfo.getAppViewSectionInfos();
            if (appViewSectionInfos != null && appViewSectionInfos.size() > 0) {
                appViewSectionInfo = appViewSectionInfos.get(index);
                if (appViewSectionInfo != null) {
                    int prodSize = appViewSectionInfo.getProductFronts().size();
                    for (int i = 0; i < prodSize; i++) {
                        WeixinInfoDetail weixinInfoDetailTemp = new WeixinInfoDetail();
                        ProductFront productFront = (ProductFront) appViewSectionInfo.getProductFronts().get(i);
                        if (productFront != null) {
                            weixinInfoDetailTemp.setProductFront(productFront);
                            weixinInfoDetailTemp.setWeixinIconUri(productFront.getImgUrl());
                            weixinInfoDetailTemp.setWeixinName(productFront.getTitle());
                            weixinInfoDetailTemp.setIndex(i);

                            String updateState = productFront.getUpdateState();
                            String updateImgUrl = productFront.getUpdateImgUrl();
                            weixinInfoDetailTemp.setNew("Y".equals(updateState) ? true : false);
                            weixinInfoDetailTemp.setIsNewUrl(updateImgUrl);
                            weixinInfoDetails.add(weixinInfoDetailTemp);
                        }
                    }
                    for (int j = 0; j < 8; j++) {
                        for (WeixinInfoDetail weixinInfoDetail : weixinInfoDetails) {
                            if (weixinInfoDetail.getIndex() == j) {
                                weixinInfoList.add(weixinInfoDetail);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

}
