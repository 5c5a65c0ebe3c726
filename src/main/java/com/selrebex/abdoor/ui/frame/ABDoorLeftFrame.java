/*
 * Builds the left page of the portal as overlapping child views that decide, by where a touch
 * lands, whether the pager may scroll or the portal collapses. init adds the layers bottom to top.
 * It loads the background from the left view's image list in AppConfig, falling back to the
 * mask_bg drawable, then inflates leftframe. A tall bottom strip enables paging, the narrow top
 * band of the background collapses the frame, and the area above the background disables paging
 * before letting the touch reach the collapsing mask.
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
import com.selrebex.abdoor.ui.util.CustomViewPager;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SizeUtil;

/**
 * 门户左侧区域
 */
public class ABDoorLeftFrame extends FrameLayout {
    /**
     * Height, passed through SizeUtil.inPX, of bottomView, the strip that enables paging.
     */
    private static final int layer2Height = 940; //第二层高度
    /**
     * Height of the background image; it is also topView's bottom margin, so topView ends where
     * the background begins.
     */
    private static final int maskViewHeight = 1070;
    private CustomViewPager viewPager;
    public ABDoorViewConfig config;

    /**
     * Only this constructor sets viewPager and config before init; with the XML constructors, both
     * stay null, so the scroll toggles do nothing and no bottom margin is applied.
     */
    public ABDoorLeftFrame(Context context, CustomViewPager viewPager, ABDoorViewConfig config) {
        super(context);
        this.viewPager = viewPager;
        this.config = config;
        init(context);
    }

    public ABDoorLeftFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ABDoorLeftFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Layer order from bottom to top: mask, background, bottomView, inflated leftframe layout,
     * topView. The topmost view under a touch gets it first.
     */
    private void init(Context context) {
        View maskView = new View(ABDoorManager.getInstance().getActivity());
        ViewGroup.LayoutParams maskLayoutParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskLayoutParams);
        maskView.setBackgroundColor(0);
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ABDoorManager.getInstance().collapseABDoorMainFrame();
                return false;
            }
        });
        addView(maskView);

        //背景 全背景
        ImageView backGroundImgView = new ImageView(ABDoorManager.getInstance().getActivity());
        FrameLayout.LayoutParams backGroundViewLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), maskViewHeight)
        );
        backGroundViewLayoutParams.gravity = Gravity.BOTTOM;
        // Margins of -1 pixel on the left and right stretch the image one pixel past each side
        // edge.
        backGroundViewLayoutParams.setMargins(-1, 0, -1, 0);
        backGroundImgView.setLayoutParams(backGroundViewLayoutParams);
        backGroundImgView.setAdjustViewBounds(true);
        backGroundImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Returning true stops the touch before it reaches the mask. bottomView covers the lowest
        // 940 of the image's 1070 units and sits above it, so only the 1070 − 940 = 130 unit band
        // at the image's top reaches this listener, which disables paging and collapses the frame.
        backGroundImgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager != null) viewPager.setCanScroll(false);
                ABDoorManager.getInstance().collapseABDoorMainFrame();
                return true;
            }
        });
        // Skips null entries and entries without a device type; the first entry whose type is
        // "android" in any letter case loads its URL with mask_bg as the placeholder, otherwise
        // the mask_bg drawable is shown.
        boolean Is_have_backGroundBtn = false;
        if (AppConfig.getInstance().getLeftViewInfo() != null && AppConfig.getInstance().getLeftViewInfo().getAppViewSectionInfos() != null && AppConfig.getInstance().getLeftViewInfo().getViewPageInfoImgList().size() > 0) {
            for (int i = 0; i < AppConfig.getInstance().getLeftViewInfo().getViewPageInfoImgList().size(); i++) {
                if (AppConfig.getInstance().getLeftViewInfo().getViewPageInfoImgList().get(i) != null) {
                    if (AppConfig.getInstance().getLeftViewInfo().getViewPageInfoImgList().get(i).getDeviceType() != null) {
                        if (AppConfig.getInstance().getLeftViewInfo().getViewPageInfoImgList().get(i).getDeviceType().toLowerCase().equals("android")) {
                            GlideUtil.loadDefault(context.getApplicationContext(),
                                    AppConfig.getInstance().getLeftViewInfo().getViewPageInfoImgList().get(i).getViewImgUrl(), backGroundImgView, R.drawable.mask_bg);
                            Is_have_backGroundBtn = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!Is_have_backGroundBtn) {
            backGroundImgView.setImageDrawable(getResources().getDrawable(R.drawable.mask_bg));
        }
        addView(backGroundImgView);

        //底部触摸区域
        View bottomView = new View(ABDoorManager.getInstance().getActivity());
        FrameLayout.LayoutParams bottomViewLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), ABDoorLeftFrame.layer2Height));
        bottomViewLayoutParams.gravity = Gravity.BOTTOM;
        bottomViewLayoutParams.setMargins(-1, 0, -1, 0);
        bottomView.setLayoutParams(bottomViewLayoutParams);
        bottomView.setBackgroundColor(0);
        // Consumes every touch in the lower 940 units and enables paging there, so these touches
        // never collapse the frame.
        bottomView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager != null) viewPager.setCanScroll(true);
                return true;
            }
        });
        addView(bottomView);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.leftframe, this);

        LinearLayout LinearLayout = findViewById(R.id.leftFrameLayout);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Lifts the inflated layout by the configured bottom margin; when config is null, the
        // layout fills the frame.
        if (config != null) linearLayoutParams.setMargins(0, 0, 0, SizeUtil.inPX(getContext(), config.getBottomMargin()));
        LinearLayout.setLayoutParams(linearLayoutParams);


        View topView = new View(ABDoorManager.getInstance().getActivity());
        FrameLayout.LayoutParams topViewLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        topViewLayoutParams.gravity = Gravity.TOP;
        topViewLayoutParams.bottomMargin = SizeUtil.inPX(getContext(), maskViewHeight);
        topView.setLayoutParams(topViewLayoutParams);
        topView.setBackgroundColor(0);
        // Covers only the space above the background. A touch here disables paging and falls
        // through, so unless an inflated view takes it, it reaches the mask, which collapses the
        // frame.
        topView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager != null) viewPager.setCanScroll(false);
                return false;
            }
        });
        addView(topView);

    }

}
