/*
 * Builds the centre page of the portal as a stack of overlapping child views that decide, by where
 * a touch lands, whether the pager may scroll or the portal collapses. init adds the layers bottom
 * to top and loads the background image and the entry icon from the AppConfig singleton. The first
 * TopFrame tab is shown from the first centre section. A bottom strip and a temporary arrow
 * overlay enable paging, while the area above them disables it. showArrowFrame and hideArrowFrame
 * share the handler and runnable fields that hold the pending auto-hide of the arrow.
 */
package com.selrebex.abdoor.ui.frame;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ABDoorViewConfig;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.ui.center.TopFrame;
import com.selrebex.abdoor.ui.util.ArrowFrame;
import com.selrebex.abdoor.ui.util.CustomViewPager;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SizeUtil;

/**
 * 门户中间区域
 */
public class ABDoorCenterFrame extends FrameLayout {

    /**
     * Height, passed through SizeUtil.inPX, of the bottom strip used by bottomView and arrowFrame;
     * topView uses it as its bottom margin, so topView ends exactly where the strip begins.
     */
    private static final int layer2Height = 265; //第二层高度
    /**
     * Height, passed through SizeUtil.inPX, of the bottom-aligned background image.
     */
    private static final int maskViewHeight = 1070;
    private CustomViewPager viewPager;
    public ABDoorViewConfig config;
    /**
     * Together with runnable, holds the pending auto-hide of the arrow: showArrowFrame sets both,
     * and hideArrowFrame cancels the callback and clears both.
     */
    private Handler handler;
    private Runnable runnable;
    private ABDoorEntryFrame abDoorEntryFrame;
    private ArrowFrame arrowFrame;


    /**
     * Only this constructor sets viewPager and config, and it does so before init runs, so the
     * bottom margin and the paging toggles take effect; the XML constructors leave both null,
     * which turns every setCanScroll call into a no-op and skips the margin.
     */
    public ABDoorCenterFrame(Context context, CustomViewPager viewPager, ABDoorViewConfig config) {
        super(context);
        this.viewPager = viewPager;
        this.config = config;
        init(context);
    }

    public ABDoorCenterFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ABDoorCenterFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added from bottom to top: mask, background, bottom strip, inflated centerframe
     * layout, arrowFrame, topView. A FrameLayout offers a touch to the topmost child under it
     * first, and a listener that returns false lets the touch fall through to the children
     * beneath.
     */
    private void init(Context context) {

        View maskView = new View(ABDoorManager.getInstance().getActivity());
        FrameLayout.LayoutParams maskLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskLayoutParams);
        maskView.setBackgroundColor(0);
        // Lowest layer: any touch that no view above consumes ends here and collapses the main
        // frame.
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ABDoorManager.getInstance().collapseABDoorMainFrame();
                return false;
            }
        });
        addView(maskView);

        ImageView backGroundImgView = new ImageView(ABDoorManager.getInstance().getActivity());
        FrameLayout.LayoutParams backGroundViewLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), maskViewHeight)
        );
        backGroundViewLayoutParams.gravity = Gravity.BOTTOM;
        backGroundImgView.setLayoutParams(backGroundViewLayoutParams);
        backGroundImgView.setAdjustViewBounds(true);
        backGroundImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        backGroundImgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ABDoorManager.getInstance().collapseABDoorMainFrame();
                return false;
            }
        });
        // Uses the image URL of the first list entry whose device type is "android" in any letter
        // case, with mask_bg2 as the Glide placeholder; if no such entry exists, the local
        // mask_bg2 drawable is shown instead.
        boolean Is_have_backGroundBtn = false;
        if (AppConfig.getInstance().getCenterViewInfo() != null && AppConfig.getInstance().getCenterViewInfo().getViewPageInfoImgList().size() > 0) {
            for (int i = 0; i < AppConfig.getInstance().getCenterViewInfo().getViewPageInfoImgList().size(); i++) {
                if (AppConfig.getInstance().getCenterViewInfo().getViewPageInfoImgList().get(i).getDeviceType().toLowerCase().equals("android")) {
                    GlideUtil.loadDefault(context.getApplicationContext(),
                            AppConfig.getInstance().getCenterViewInfo().getViewPageInfoImgList().get(i).getViewImgUrl(), backGroundImgView, R.drawable.mask_bg2);
                    Is_have_backGroundBtn = true;
                    break;
                }
            }
        }
        if (!Is_have_backGroundBtn) {
            backGroundImgView.setImageDrawable(getResources().getDrawable(R.drawable.mask_bg2));
        }
        addView(backGroundImgView);

        //底部触摸区域
        View bottomView = new View(context);
        LayoutParams bottomViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), ABDoorCenterFrame.layer2Height));
        bottomViewLayoutParams.gravity = Gravity.BOTTOM;
        bottomView.setLayoutParams(bottomViewLayoutParams);
        bottomView.setBackgroundColor(0);
        // Returning true consumes the touch here, so it never reaches the background or the mask:
        // a touch in the bottom strip enables paging without collapsing the frame.
        bottomView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager != null) viewPager.setCanScroll(true);
                return true;
            }
        });
        addView(bottomView);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.centerframe, this);

        LinearLayout LinearLayout = findViewById(R.id.centerFrameLayout);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Lifts the inflated layout by the configured bottom margin; when config is null, the
        // layout fills the whole frame.
        if (config != null) linearLayoutParams.setMargins(0, 0, 0, SizeUtil.inPX(getContext(), config.getBottomMargin()));
        LinearLayout.setLayoutParams(linearLayoutParams);

        abDoorEntryFrame = findViewById(R.id.abDoorEntryFrame);
        String entryIconUrl = null;
        if (AppConfig.getInstance().getAppViewTheme() != null)
            entryIconUrl = AppConfig.getInstance().getAppViewTheme().getOpenLogo();
        // Starts the entry frame's icon load at once. With a null open logo, the entry frame hides
        // itself after 150 ms, provided a listener is set by then.
        abDoorEntryFrame.setEntryIconUrl(getContext(), entryIconUrl);
        // Touches on the entry icon enable paging and are consumed here.
        // The first centre section shows in the TopFrame until a tab of the TabBar is picked.
        if (AppConfig.getInstance().getCenterViewInfo() != null && AppConfig.getInstance().getCenterViewInfo().getAppViewSectionInfos().size() > 0) {
            AppViewSectionInfo first = AppConfig.getInstance().getCenterViewInfo().getAppViewSectionInfos().get(0);
            ((TopFrame) findViewById(R.id.centerTopFrame)).showTab(first.getSectionStyle(), first);
        }
        abDoorEntryFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager != null) viewPager.setCanScroll(true);
                return true;
            }
        });

        arrowFrame = new ArrowFrame(getContext());
        // Starts hidden; handler is still null at this point, so only the visibility changes.
        hideArrowFrame();
        LayoutParams arrowLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtil.inPX(getContext(), ABDoorCenterFrame.layer2Height));
        arrowLayoutParams.gravity = Gravity.BOTTOM;
        arrowFrame.setLayoutParams(arrowLayoutParams);
        arrowFrame.setBackgroundColor(0);
        // Lies above the inflated layout within the bottom strip; while it is visible, a touch
        // hides it, enables paging and falls through to the views below.
        arrowFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideArrowFrame();
                if (viewPager != null) viewPager.setCanScroll(true);
                return false;
            }
        });
        addView(arrowFrame, arrowLayoutParams);

        View topView = new View(context);
        LayoutParams topViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        topViewLayoutParams.gravity = Gravity.TOP;
        topViewLayoutParams.bottomMargin = SizeUtil.inPX(getContext(), layer2Height);
        topView.setLayoutParams(topViewLayoutParams);
        topView.setBackgroundColor(0);
        // Covers everything above the bottom strip. A touch here hides the arrow, disables paging
        // and passes on. Unless an inflated view consumes it, it then reaches the background and
        // the mask, which collapse the frame.
        topView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideArrowFrame();
                if (viewPager != null) viewPager.setCanScroll(false);
                return false;
            }
        });
        addView(topView);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    public ABDoorEntryFrame getAbDoorEntryFrame() {
        return abDoorEntryFrame;
    }

    /**
     * Also removes a pending auto-hide so it cannot fire later; with nothing shown, the only
     * effect is setting GONE.
     */
    public void hideArrowFrame() {
        if (arrowFrame != null) {
            arrowFrame.setVisibility(View.GONE);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    /**
     * Shows the arrow and schedules it to go GONE after 3000 ms on a Handler bound to the calling
     * thread's Looper; calling hideArrowFrame before then cancels the scheduled hide.
     */
    public void showArrowFrame() {
        if (arrowFrame != null) {
            arrowFrame.setVisibility(View.VISIBLE);
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    arrowFrame.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 3000);
        }
    }

}
