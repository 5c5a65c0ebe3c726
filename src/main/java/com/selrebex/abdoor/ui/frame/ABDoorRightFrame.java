/*
 * Builds the optional right page of the main pager as a stack of touch layers with a product
 * content area. Each layer is added after the previous one and so sits above it: first a full-size
 * transparent layer that collapses the main frame, then a bottom mask image 1070 units tall that
 * stops paging and collapses, a 940-unit strip over the lower part of the mask that re-enables
 * paging, the inflated right layout, and a transparent area above the mask that stops paging. The
 * content comes from the first right-side section in AppConfig; its style code picks one of ten
 * RightContent layouts when enough products are present. These layers switch the shared
 * CustomViewPager passed in between scrollable and fixed.
 */
package com.selrebex.abdoor.ui.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ABDoorViewConfig;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.ui.right.RightContent1;
import com.selrebex.abdoor.ui.right.RightContent10;
import com.selrebex.abdoor.ui.right.RightContent2;
import com.selrebex.abdoor.ui.right.RightContent3;
import com.selrebex.abdoor.ui.right.RightContent4;
import com.selrebex.abdoor.ui.right.RightContent5;
import com.selrebex.abdoor.ui.right.RightContent6;
import com.selrebex.abdoor.ui.right.RightContent7;
import com.selrebex.abdoor.ui.right.RightContent8;
import com.selrebex.abdoor.ui.right.RightContent9;
import com.selrebex.abdoor.ui.util.CustomViewPager;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SizeUtil;

/**
 * 右视图
 */
public class ABDoorRightFrame extends FrameLayout {

    /**
     * Height, before SizeUtil.inPX conversion, of the strip over the mask where horizontal swiping
     * is allowed. The mask is 1070 tall, so its top 130 units collapse the frame instead.
     */
    private static final int layer2Height = 940;
    /**
     * Height, before conversion, of the bottom mask image. It is also the bottom margin of the top
     * area, so the two meet exactly at the mask's top edge.
     */
    private static final int maskViewHeight = 1070;

    /**
     * Stays null when the section style is unknown or has too few products, and then the content
     * area is left empty.
     */
    private FrameLayout rightContentFrame;
    private CustomViewPager viewPager;
    public ABDoorViewConfig config;

    /**
     * The pager is kept so the touch layers can toggle its scrolling; config supplies the bottom
     * margin of the content layout.
     */
    public ABDoorRightFrame(Context context, final CustomViewPager viewPager, ABDoorViewConfig config) {
        super(context);
        this.viewPager = viewPager;
        this.config = config;

        init(context);
    }

    /**
     * Child order matters because the FrameLayout hit-tests later children first. Each touch layer
     * therefore sees only touches that no view added after it has taken.
     */
    private void init(final Context context) {

        // layer1 点击收起主框
        View v = new View(ABDoorManager.getInstance().getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(0x00000000);
        // Returns false, so it consumes nothing. Any touch that reaches this lowest layer
        // collapses the main frame.
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸主框以外位置时收起主框
                ABDoorManager.getInstance().collapseABDoorMainFrame();
                return false;
            }
        });
        this.addView(v);

        // layer2 遮罩图片 1070
        ImageView maskImageView = new ImageView(ABDoorManager.getInstance().getActivity());
        // Anchored to the bottom at full width, extended one unit past each side by the -1
        // margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), maskViewHeight));
        params.gravity = Gravity.BOTTOM;
        params.setMargins(-1, 0, -1, 0);
        maskImageView.setLayoutParams(params);
        maskImageView.setAdjustViewBounds(true);
        maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Consumes the touch, so swiping from here is blocked and the frame collapses. This
        // applies to the part of the mask above searchLayer, unless a higher view takes the touch
        // first.
        maskImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸maskImageView区域时，不可以滑动左右界面，并且收起主框
                if (viewPager != null) viewPager.setCanScroll(false);

                ABDoorManager.getInstance().collapseABDoorMainFrame();
                return true;
            }
        });

        // Uses the image of the first entry whose device type, lowercased, equals android, and
        // passes mask_bg to the loader as well. When no entry matches, or there is no right view
        // info, mask_bg is set directly. Example: entries typed ios then Android load the second
        // entry's URL.
        if (AppConfig.getInstance().getRightViewInfo() != null
                && AppConfig.getInstance().getRightViewInfo().getViewPageInfoImgList().size() > 0) {
            boolean isPic = false;
            for (int i = 0; i < AppConfig.getInstance().getRightViewInfo().getViewPageInfoImgList().size(); i++) {
                if (AppConfig.getInstance().getRightViewInfo().getViewPageInfoImgList().get(i).getDeviceType().toLowerCase().equals("android")) {
                    GlideUtil.loadDefault(context.getApplicationContext(), AppConfig.getInstance().getRightViewInfo().getViewPageInfoImgList().get(i).getViewImgUrl(), maskImageView, R.drawable.mask_bg);
                    isPic = true;
                    break;
                }
            }
            if (!isPic) {
                maskImageView.setImageDrawable(getResources().getDrawable(R.drawable.mask_bg));
            }
        } else {
            maskImageView.setImageDrawable(getResources().getDrawable(R.drawable.mask_bg));
        }

        this.addView(maskImageView);

        // maskImageView上面的layer（高940），限制可以滑动左右界面的区域
        View searchLayer = new View(ABDoorManager.getInstance().getActivity());
        FrameLayout.LayoutParams searchLayerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), layer2Height));
        searchLayerLp.gravity = Gravity.BOTTOM;
        searchLayerLp.setMargins(-1, 0, -1, 0);
        searchLayer.setLayoutParams(searchLayerLp);
        searchLayer.setBackgroundColor(0x00000000);
        // Added after the mask and 940 tall against the bottom, so it covers the lower 940 units
        // of the mask. Touching there re-enables paging and consumes the touch, so the mask
        // underneath does not collapse the frame.
        searchLayer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸searchLayer区域时，可以滑动左右界面
                if (viewPager != null) viewPager.setCanScroll(true);
                return true;
            }
        });
        this.addView(searchLayer);

        // layer3 右侧内容布局
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The right layout is attached above the touch layers. Its root fills the frame with a
        // bottom margin taken from config; without a config it has no margin.
        mInflater.inflate(R.layout.rightframe, this);
        LinearLayout rightFrameLayout = (LinearLayout) findViewById(R.id.rightFrameLayout);
        FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (config != null) rightLayoutParams.setMargins(0, 0, 0, SizeUtil.inPX(getContext(), config.getBottomMargin()));
        rightFrameLayout.setLayoutParams(rightLayoutParams);

        // 遮罩上方的区域
        View v2 = new View(ABDoorManager.getInstance().getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.TOP;
        lp.bottomMargin = SizeUtil.inPX(getContext(), maskViewHeight);
        v2.setLayoutParams(lp);
        v2.setBackgroundColor(0x00000000);
        v2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸该区域时，不可以滑动左右界面
                if (viewPager != null) viewPager.setCanScroll(false);
                return false;
            }
        });
        this.addView(v2);

        LinearLayout rightContentLayout = (LinearLayout) findViewById(R.id.rightContent);

        // Only the first right section is used. The minimum product count rises by one with each
        // style code, from 4 for R-01 to 13 for R-10; for example, R-03 with 5 products creates
        // nothing.
        if (AppConfig.getInstance().getRightViewInfo()!=null && AppConfig.getInstance().getRightViewInfo().getAppViewSectionInfos().size()>0) {
            AppViewSectionInfo rightInfo = AppConfig.getInstance().getRightViewInfo().getAppViewSectionInfos().get(0);
            String sectionStyle = rightInfo.getSectionStyle();
            switch (sectionStyle) {
                case "R-01":
                    if (rightInfo.getProductFronts().size() >= 4){
                        rightContentFrame = new RightContent1(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-02":
                    if (rightInfo.getProductFronts().size() >=5){
                        rightContentFrame = new RightContent2(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-03":
                    if (rightInfo.getProductFronts().size() >=6){
                        rightContentFrame = new RightContent3(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-04":
                    if (rightInfo.getProductFronts().size() >=7){
                        rightContentFrame = new RightContent4(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-05":
                    if (rightInfo.getProductFronts().size() >=8){
                        rightContentFrame = new RightContent5(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-06":
                    if (rightInfo.getProductFronts().size() >=9){
                        rightContentFrame = new RightContent6(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-07":
                    if (rightInfo.getProductFronts().size()>=10){
                        rightContentFrame = new RightContent7(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-08":
                    if (rightInfo.getProductFronts().size()>=11){
                        rightContentFrame = new RightContent8(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-09":
                    if (rightInfo.getProductFronts().size()>=12){
                        rightContentFrame = new RightContent9(context, rightInfo.getProductFronts());
                    }
                    break;
                case "R-10":
                    if (rightInfo.getProductFronts().size()>=13){
                        rightContentFrame = new RightContent10(context, rightInfo.getProductFronts());
                    }
                    break;
                default:
                    break;
            }
            // Old children are removed even when nothing replaces them, so a style with too few
            // products leaves the content area empty.
            rightContentLayout.removeAllViews();
            if (rightContentFrame != null) {
                rightContentLayout.addView(rightContentFrame);
            }
        }
    }

    /**
     * These constructors leave viewPager and config null, so the null checks skip every scroll
     * toggle and no bottom margin is applied.
     */
    public ABDoorRightFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ABDoorRightFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

}
