/*
 * Builds a grid of up to eight app tiles for one section of the left page configuration held by
 * AppConfig. Each constructor calls init, which inflates the layout and collects the eight slot
 * containers. init then runs getData to turn the section's products into AppInfoDetail objects,
 * and addItemViewByData to place one LeftItemFrame per entry into the matching slot. The eighth
 * slot acts as a "more" tile with its own badge. A click on a tile that is still new first asks
 * the server to clear that state; the tile then launches the installed app and reports the click,
 * or passes the product to goToUrl when the app is not installed.
 */
package com.selrebex.abdoor.ui.left.contents;

import android.content.Context;
import android.content.Intent;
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
import com.selrebex.abdoor.dto.ProductInfoAttr;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.dto.ViewPageInfo;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.ui.left.model.AppInfoDetail;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AppFrame extends AutoFrameLayout {

    /**
     * Tile data in slot order, filled by getData; it never holds more than eight entries, so each
     * position i has a slot in linearLayouts.
     */
    private List<AppInfoDetail> appInfoList = new ArrayList<AppInfoDetail>();

    /**
     * The eight slot containers itemLayout1 to itemLayout8 in order; slot i receives the tile for
     * appInfoList entry i.
     */
    private List<View> linearLayouts = new ArrayList<View>();

    private Context mContext;

    private ViewPageInfo viewPageInfo;

    /**
     * All sections of the left page, kept after getData so the eighth tile can read the more flag
     * of section 0.
     */
    private List<AppViewSectionInfo> appViewSectionInfos;

    private AppViewSectionInfo appViewSectionInfo;

    /**
     * Position of this frame's section within appViewSectionInfos; init sets it before getData
     * runs.
     */
    private int index;

    /**
     * Must run after getData and after linearLayouts holds all eight slots. Each entry gets a
     * LeftItemFrame that takes its slot's layout params and is added to that slot, then has its
     * icon, name and badges filled.
     */
    private void addItemViewByData() {
        for (int i = 0; i < appInfoList.size(); i++) {
            ViewGroup linearLayout = (ViewGroup) linearLayouts.get(i);
            final AppInfoDetail appInfoDetailTemp = appInfoList.get(i);
            final LeftItemFrame frame = new LeftItemFrame(mContext);
            frame.setLayoutParams(linearLayout.getLayoutParams());
            // The entry is stored on the tile so the click listener can read it back from the
            // clicked view.
            frame.setAppInfoDetail(appInfoDetailTemp);
            linearLayout.addView(frame);

            //设置控件值
            ImageView image = (ImageView) frame.findViewById(R.id.image);
            TextView textView = (TextView) frame.findViewById(R.id.text);
            final ImageView isNew = (ImageView) frame.findViewById(R.id.isNew);
            final ImageView isMoreNew = (ImageView) frame.findViewById(R.id.isMoreNew);
            GlideUtil.loadDefault(getContext().getApplicationContext(), appInfoDetailTemp.getAppIconUri(), image, R.drawable.app_default_icon);

            // From here on, index 7 (the eighth slot) is the more tile and gets only the
            // section-level badge; every other slot gets the per-item new badge and the install
            // check.
            textView.setText(appInfoDetailTemp.getAppName());

            //第八个更多
            if (i != 7) {
                //是否新添加应用
                if (appInfoList.get(i).getNew()) {
                    GlideUtil.loadDefault(getContext().getApplicationContext(), appInfoDetailTemp.getIsNewUrl(), isNew, R.drawable.isnew);
                    isNew.setVisibility(VISIBLE);
                }
                // Tiles whose package is not reported as installed are drawn at 30% opacity.
                if (!SystemUtil.isAppInstalled2(mContext, appInfoDetailTemp.getAppPackage())) {
                    image.setAlpha((float) 0.3);
                }
            } else {
                // The empty default keeps the more badge hidden when section 0 or its flag cannot
                // be read; any exception from the lookup is only logged.
                String getMoreFlag = "";
                try {
                    getMoreFlag = appViewSectionInfos.get(0).getGetMoreFlag();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if ("Y".equals(getMoreFlag)) {
                    //有新应用
                    isMoreNew.setVisibility(VISIBLE);
                }
            }
            //设置按钮监听
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry back from the clicked tile, so it is the same object that
                    // setAppInfoDetail stored.
                    AppInfoDetail appInfoDetailTemp = ((LeftItemFrame) v).getAppInfoDetail();
                    final ImageView isNew = (ImageView) v.findViewById(R.id.isNew);
                    final ImageView isMoreNew = (ImageView) v.findViewById(R.id.isMoreNew);
                    //调用接口更新新应用消失
                    if (appInfoDetailTemp.getNew()){
                        // Only on success is the entry's new flag cleared, so later clicks skip
                        // this call; the badges are hidden and the product's update state is set
                        // to "N", which later click reports read. A failure changes nothing and
                        // returns false.
                        ServerInterfaces.getInstance().userNew(new ServerCallback() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                appInfoDetailTemp.setNew(false);
                                if(isNew.getVisibility() == VISIBLE ){
                                    isNew.setVisibility(GONE);
                                }
                                if(isMoreNew.getVisibility() == VISIBLE ){
                                    isMoreNew.setVisibility(GONE);
                                }
                                appInfoDetailTemp.getProductFront().setUpdateState("N");
                            }

                            @Override
                            public boolean onFailure(String errorNo, String msg) {
                                return false;
                            }
                        }, appInfoDetailTemp.getProductFront().getProdId());
                    }

                    // Installed apps are launched directly; otherwise the product is handed to
                    // goToUrl.
                    if (SystemUtil.isAppInstalled2(mContext, appInfoDetailTemp.getAppPackage())) {
                        try {
                            Intent intent = mContext.getPackageManager()
                                    .getLaunchIntentForPackage(appInfoDetailTemp.getAppPackage());
                            // Any exception from getting the launch intent or starting it is only
                            // logged.
                            mContext.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // Runs in finally, so a CLICK event with the section code, product id
                            // and current update state is reported even when the launch throws;
                            // the reply is ignored.
                            ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
                                @Override
                                public boolean onFailure(String errorNo, String msg) {
                                    return false;
                                }

                                @Override
                                public void onSuccess(ResultBean resultBean) {

                                }
                            }, "CLICK", "", appInfoDetailTemp.getProductFront().getSectionCode(), appInfoDetailTemp.getProductFront().getProdId(), "Y", appInfoDetailTemp.getProductFront().getUpdateState(), "APPLY", "", "");
                        }
                    } else {
                        ServerInterfaces.getInstance().goToUrl(mContext, appInfoDetailTemp.getProductFront());
                    }
                }
            });

        }
    }

    /**
     * 初始化组件信息
     */
    private void init(Context context, int index) {
        //绑定XML
        LayoutInflater.from(context).inflate(R.layout.left_showitem_frame, this);
        mContext = context;
        this.index = index;
        //绑定组件
        linearLayouts.add(this.findViewById(R.id.itemLayout1));
        linearLayouts.add(this.findViewById(R.id.itemLayout2));
        linearLayouts.add(this.findViewById(R.id.itemLayout3));
        linearLayouts.add(this.findViewById(R.id.itemLayout4));
        linearLayouts.add(this.findViewById(R.id.itemLayout5));
        linearLayouts.add(this.findViewById(R.id.itemLayout6));
        linearLayouts.add(this.findViewById(R.id.itemLayout7));
        linearLayouts.add(this.findViewById(R.id.itemLayout8));

        // A failure in getData is only logged. addItemViewByData then draws whatever appInfoList
        // already holds, which is nothing if the failure came before the final fill loop.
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
    public AppFrame(Context context, int index) {
        super(context);
        setClipChildren(false);
        init(context, index);
    }

    public AppFrame(Context context, AttributeSet attrs, int index) {
        super(context, attrs);
        setClipChildren(false);
        init(context, index);
    }

    public AppFrame(Context context, AttributeSet attrs, int defStyleAttr, int index) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        init(context, index);
    }


    /**
     * Reads the left page info from AppConfig and maps each non-null product of section index to
     * an AppInfoDetail, using the product's list position as its index. An index outside the
     * section list throws, and init catches it.
     */
    public void getData() {
        if ((this.viewPageInfo = AppConfig.getInstance().getLeftViewInfo()) != null) {
            List<AppInfoDetail> appInfoDetails = new ArrayList<>();
            this.appViewSectionInfos = viewPageInfo.getAppViewSectionInfos();
            if (appViewSectionInfos != null && appViewSectionInfos.size() > 0){
                appViewSectionInfo = appViewSectionInfos.get(index);
                if (appViewSectionInfo != null) {

                    int prodSize = appViewSectionInfo.getProductFronts().size();
                    for (int i = 0; i < prodSize; i++) {
                        AppInfoDetail appInfoDetailTemp = new AppInfoDetail();
                        ProductFront productFront = (ProductFront) appViewSectionInfo.getProductFronts().get(i);
                        if (productFront != null) {
                            appInfoDetailTemp.setProductFront(productFront);
                            appInfoDetailTemp.setSectionCode(appViewSectionInfo.getSectionCode());
                            appInfoDetailTemp.setAppIconUri(productFront.getImgUrl());
                            appInfoDetailTemp.setAppName(productFront.getTitle());
                            appInfoDetailTemp.setIndex(i);
                            //获取产品包名
                            String appPackage = "";
                            // The package name comes from the first attribute named PackageName
                            // and stays empty when there is none.
                            int propSize = productFront.getProductInfoAttrs().size();
                            for (int i1 = 0; i1 < propSize; i1++) {
                                if (((ProductInfoAttr) productFront.getProductInfoAttrs().get(i1)).getAttrName().equals("PackageName")) {
                                    appPackage = ((ProductInfoAttr) productFront.getProductInfoAttrs().get(i1)).getAttrValue();
                                    break;
                                }
                            }
                            appInfoDetailTemp.setAppPackage(appPackage);

                            String updateState = productFront.getUpdateState();
                            String updateImgUrl = productFront.getUpdateImgUrl();
                            // The update state must be non-null here, or getData throws before
                            // appInfoList is filled; only "Y" marks the entry as new.
                            appInfoDetailTemp.setNew(updateState.equals("Y"));
                            appInfoDetailTemp.setIsNewUrl(updateImgUrl);
                            appInfoDetails.add(appInfoDetailTemp);
                        }
                    }
                    // Keeps indices 0 to 7 in ascending order and closes gaps. For example, with
                    // ten products where product 2 is null, the list holds indices 0,1,3,4,5,6,7,
                    // and products 8 and 9 are dropped.
                    for (int j = 0; j < 8; j++) {
                        for (AppInfoDetail appInfoDetail : appInfoDetails) {
                            if (appInfoDetail.getIndex() == j) {
                                appInfoList.add(appInfoDetail);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
