/*
 * Shows the products of one left-page section as stacked cards in a RecyclerView. init inflates
 * the layout and runs getData to build owebInfoList. It then picks a StackLayoutManager
 * configuration by item count and sets a StackAdapter over the same list. getData keeps the first
 * product in front and reverses the rest. dispatchTouchEvent holds back small vertical moves, so
 * only clearly vertical drags reach the children.
 */
package com.selrebex.abdoor.ui.left.contents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ViewPageInfo;
import com.selrebex.abdoor.ui.left.StackLayout.Config;
import com.selrebex.abdoor.ui.left.StackLayout.StackAdapter;
import com.selrebex.abdoor.ui.left.StackLayout.StackLayoutManager;
import com.selrebex.abdoor.ui.left.model.OwebInfoDetail;
import com.selrebex.abdoor.util.SizeUtil;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OfficialWebFrame extends AutoFrameLayout {
    /**
     * 页面组件
     */
    private RecyclerView recyclerview;

    /**
     * Card data in display order; getData replaces it with a reordered copy, so init reads it only
     * after getData returns.
     */
    private List<OwebInfoDetail> owebInfoList = new ArrayList<OwebInfoDetail>();

    private Context mContext;

    private ViewPageInfo viewPageInfo;

    private List<AppViewSectionInfo> appViewSectionInfos;

    /**
     * Section position passed to the constructors and read by getData.
     */
    private int index;

    private void addItemViewByData() {

    }

    private void init(Context context, int index) {
        LayoutInflater.from(context).inflate(R.layout.left_showweb_frame, this);
        mContext = context;
        this.index = index;
        //绑定组件
        recyclerview = this.findViewById(R.id.recyclerview);

        // A failure in getData is only logged. With an empty list, the RecyclerView gets no layout
        // manager or adapter and shows nothing.
        try {
            getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        addItemViewByData();

        Config config = new Config();
        if (owebInfoList != null && owebInfoList.size() > 0) {
            // A single card uses a stack depth of 1, a wider spacing of 88 through SizeUtil.inPX,
            // and a layout manager that refuses vertical scrolling.
            if (owebInfoList.size() == 1) {
                config.maxStackCount = 1;
                config.secondaryScale = 0.8f;
                config.scaleRatio = 0.2f;
                config.initialStackCount = 1000;
                config.space = SizeUtil.inPX(this.mContext, 88);
                recyclerview.setLayoutManager(new StackLayoutManager(config, owebInfoList, mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                StackAdapter adapter = new StackAdapter(owebInfoList);
                recyclerview.setAdapter(adapter);
            } else {
                // Two or more cards share these values with a spacing of 48; the stack depth
                // follows the count, capped at 3.
                config.secondaryScale = 0.8f;
                config.scaleRatio = 0.2f;
                config.initialStackCount = 1000;
                config.space = SizeUtil.inPX(this.mContext, 48);
                // With exactly two cards, the list also gets a top margin of 16, converted through
                // SizeUtil.inPX like the spacing.
                if (owebInfoList.size() == 2) {
                    config.maxStackCount = 2;
                    LayoutParams autoFrameLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    autoFrameLp.setMargins(0, SizeUtil.inPX(this.mContext, 16), 0, 0);
                    recyclerview.setLayoutParams(autoFrameLp);
                } else {
                    config.maxStackCount = 3;
                }
                recyclerview.setLayoutManager(new StackLayoutManager(config, owebInfoList, mContext));
                StackAdapter adapter = new StackAdapter(owebInfoList);
                recyclerview.setAdapter(adapter);
            }
        }
    }

    public OfficialWebFrame(Context context, int index) {
        super(context);
        init(context, index);
    }

    public OfficialWebFrame(Context context, AttributeSet attrs, int index) {
        super(context, attrs);
        init(context, index);
    }

    public OfficialWebFrame(Context context, AttributeSet attrs, int defStyleAttr, int index) {
        super(context, attrs, defStyleAttr);
        init(context, index);
    }

    /**
     * Touch position at the last ACTION_DOWN; the move check measures from downY.
     */
    float downX = 0, downY = 0;

    /**
     * A move less than 50 pixels vertically from the down point is reported as handled and not
     * passed to super, so the children never see it. Larger moves and all other actions pass
     * through. For example, with downY 200, a move at 240 is held back and one at 260 is passed
     * on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                //判断是否是水平滑动
                if (Math.abs(dy) < 50) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Maps each non-null product of section index to an OwebInfoDetail, using its list position as
     * the index; a null update state counts as not new. Unlike the grid frames, the ordering loop
     * runs to prodSize, so no product is dropped.
     */
    public void getData() {
        List<OwebInfoDetail> owebInfoDetails = new ArrayList<>();
        if ((this.viewPageInfo = AppConfig.getInstance().getLeftViewInfo()) != null) {
            this.appViewSectionInfos = viewPageInfo.getAppViewSectionInfos();
            if (appViewSectionInfos != null && appViewSectionInfos.size() > 0) {
                AppViewSectionInfo appViewSectionInfo = appViewSectionInfos.get(index);
                int prodSize = appViewSectionInfo.getProductFronts().size();
                for (int i = 0; i < prodSize; i++) {
                    OwebInfoDetail owebInfoDetailTemp = new OwebInfoDetail();
                    ProductFront productFront = (ProductFront) appViewSectionInfo.getProductFronts().get(i);
                    if (productFront != null) {
                        owebInfoDetailTemp.setProductFront(productFront);
                        owebInfoDetailTemp.setOwebIconUri(productFront.getImgUrl());
                        owebInfoDetailTemp.setOwebName(productFront.getTitle());
                        owebInfoDetailTemp.setIndex(i);
                        owebInfoDetailTemp.setNew("Y".equals(productFront.getUpdateState()) ? true : false);
                        owebInfoDetailTemp.setNewImgUrl(productFront.getUpdateImgUrl());
                        owebInfoDetailTemp.setVittaImgUrl(productFront.getVittaImgUrl());
                        owebInfoDetails.add(owebInfoDetailTemp);
                    }
                }
                for (int j = 0; j < prodSize; j++) {
                    for (OwebInfoDetail appInfoDetail : owebInfoDetails) {
                        if (appInfoDetail.getIndex() == j) {
                            owebInfoList.add(appInfoDetail);
                            break;
                        }
                    }
                }
                // 首项保持在前，其余项倒序排列
                try {
                    // Puts the first item first and the rest from last to second: [A, B, C, D]
                    // becomes [A, D, C, B]. A single item stays as it is. An empty list makes
                    // get(0) throw; the exception is caught and owebInfoList stays empty.
                    List<OwebInfoDetail> owebInfoDetailList = new ArrayList<>();
                    owebInfoDetailList.add(owebInfoList.get(0));
                    for (int i = owebInfoList.size() - 1; i != 0; i--) {
                        owebInfoDetailList.add(owebInfoList.get(i));
                    }
                    // A fresh list is assigned, so any reference taken to the old owebInfoList
                    // before this point keeps the old order.
                    owebInfoList = new ArrayList<>();
                    owebInfoList.addAll(owebInfoDetailList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


}
