/*
 * Hosts a horizontally paged panel with two or three pages (left, centre and an optional right
 * page) plus a small bottom entry button, and switches between them with vertical scale
 * animations. init() inflates the layout, loads the entry images from AppConfig's theme, chooses
 * the page count from the right-side product data, and wires up the pager adapter and listeners.
 * update() removes every child and runs init() again, keeping the pager's visibility and current
 * page. collapseABDoorMainFrame() and showBottomEntry() hide the pager and show the entry,
 * expandABDoorMainFrame() does the reverse, and all of them move the pager back to the centre page
 * through reset(). When the user changes page, the change is reported to the server as a swipe
 * statistic, while the isResettingViewPager flag stops the report for the programmatic reset that
 * follows collapse and showBottomEntry.
 */
package com.selrebex.abdoor.ui.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ABDoorViewConfig;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.dto.ViewPageInfo;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.ui.util.CustomViewPager;
import com.selrebex.abdoor.ui.util.NonPageTransformer;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.SizeUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.zhy.autolayout.AutoLinearLayout;

public class ABDoorMainFrame extends FrameLayout {

    /**
     * Length in milliseconds of both the collapse and the expand scale animations.
     */
    private static final int animationDuration = 500;
    private CustomViewPager viewPager;
    public ABDoorViewConfig config;

    private AutoLinearLayout bottomEntryLayout;
    private AutoLinearLayout bottomEntryBg;
    private ImageView entrySmallImg;

    /**
     * Page to restore when init() runs from update(). It starts at 1, the centre page, and
     * update() overwrites it with the pager's current item before each rebuild.
     */
    private int currentPage = 1;
    /**
     * Pages handed to the adapter, indexed left 0, centre 1, right 2. Index 1 is always an
     * ABDoorCenterFrame, and several methods cast it to that type without a check.
     */
    private View[] viewList = null;
    /**
     * Static, so the last visibility recorded by update() is shared by every instance and decides
     * whether init() opens with the pager or with the bottom entry.
     */
    private static boolean viewPagerVisibleStatus = true;
    /**
     * Set just before a programmatic reset(), so that the resulting onPageSelected callback clears
     * it instead of sending a swipe statistic.
     */
    boolean isResettingViewPager = false;

    /**
     * Holds the page count as well as the offscreen limit. The adapter's getCount() returns it, so
     * it has to match the length of viewList.
     */
    private int offscreenPageLimit = 3;
    /**
     * True until the first expand animation ends, so the centre page's arrow hint is shown only
     * once per instance.
     */
    private boolean isFirst = true;

    /**
     * Config is stored before init() because setBottomEntryLayoutParams() and the three page
     * frames read it during init().
     */
    public ABDoorMainFrame(Context context, ABDoorViewConfig config) {
        super(context);
        // 正常后台展示配置参数
        this.config = config;
        init(context, false);

    }

    /**
     * Instances inflated from XML leave config null, so init() skips the bottom entry margin and
     * the pages receive a null config.
     */
    public ABDoorMainFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    public ABDoorMainFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, false);
    }


    /**
     * Builds the whole view tree. isUpdate is true only when update() calls it, after update() has
     * already removed the old children and saved currentPage. The findViewById lookups below work
     * only because the inflated layout is attached to this frame first.
     */
    private void init(final Context context, boolean isUpdate) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.mainframe, this);

        viewPager = (CustomViewPager) findViewById(R.id.mainframe_viewpager);

        bottomEntryLayout = (AutoLinearLayout) findViewById(R.id.bottomEntryLayout);
        bottomEntryBg = (AutoLinearLayout) findViewById(R.id.bottomEntryBg);
        entrySmallImg = (ImageView) findViewById(R.id.entrySmallImg);

        // 1.配置小入口图片
        if (AppConfig.getInstance().getAppViewTheme() != null) {
            String closeBg = AppConfig.getInstance().getAppViewTheme().getCloseBg();
            String closeLogo = AppConfig.getInstance().getAppViewTheme().getCloseLogo();
            // Each theme image loads only when its URL is non-null and non-empty; otherwise the
            // view is left untouched.
            if (closeBg != null && !"".equals(closeBg)) {
                GlideUtil.loadAsBitmap(context.getApplicationContext(), closeBg, bottomEntryBg);
            }
            if (closeLogo != null && !"".equals(closeLogo)) {
                // A URL ending in .gif goes through the GIF loader, and any other URL goes through
                // the default loader.
                if (closeLogo.endsWith(".gif")) {
                    GlideUtil.loadGif(getContext().getApplicationContext(), closeLogo, entrySmallImg, null);
                } else {
                    GlideUtil.loadDefault(context.getApplicationContext(), closeLogo, entrySmallImg);
                }
            }
        }

        // 当前viewPager的显示状态
        if (viewPagerVisibleStatus) {
            viewPager.setVisibility(View.VISIBLE);
            bottomEntryLayout.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            bottomEntryLayout.setVisibility(View.VISIBLE);
        }

        bottomEntryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ABDoorManager.getInstance().clickEntryFrame();
            }
        });

        setBottomEntryLayoutParams();

        // 2.配置清除bottomEntryLayout以下的点击事件
        SystemUtil.getInstance().clearOnTouch(bottomEntryLayout);

        // 3.配置page（右侧有产品时三页，否则两页）
        ViewPageInfo rightViewInfo = AppConfig.getInstance().getRightViewInfo();
        // Three pages are built only when the right view info exists, has at least one section,
        // and that first section has at least one product. Every other case, including a null
        // product list, falls back to left and centre only. Example: one section with zero
        // products gives offscreenPageLimit 2 and a two-element viewList.
        if (null != rightViewInfo && null != rightViewInfo.getAppViewSectionInfos()
                && 0 != rightViewInfo.getAppViewSectionInfos().size()) {
            if (null != rightViewInfo.getAppViewSectionInfos().get(0).getProductFronts()
                    && 0 != rightViewInfo.getAppViewSectionInfos().get(0).getProductFronts().size()) {
                offscreenPageLimit = 3;
                viewList = new View[3];
                viewList[0] = new ABDoorLeftFrame(context, viewPager, config);
                viewList[1] = new ABDoorCenterFrame(context, viewPager, config);
                viewList[2] = new ABDoorRightFrame(context, viewPager, config);
            } else {
                offscreenPageLimit = 2;
                viewList = new View[2];
                viewList[0] = new ABDoorLeftFrame(context, viewPager, config);
                viewList[1] = new ABDoorCenterFrame(context, viewPager, config);
            }
        } else {
            offscreenPageLimit = 2;
            viewList = new View[2];
            viewList[0] = new ABDoorLeftFrame(context, viewPager, config);
            viewList[1] = new ABDoorCenterFrame(context, viewPager, config);
        }

        // A negative page margin makes neighbouring pages overlap slightly instead of leaving a
        // gap between them.
        viewPager.setPageMargin(SizeUtil.inPX(context, -3));
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }

            @Override
            public int getCount() {
                return offscreenPageLimit;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Returns the prebuilt frame for the position rather than creating a new one. Because
            // getCount() equals the length of viewList, position stays inside the array.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = viewList[position];
                LayoutParams layoutParams = new LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
                v.setLayoutParams(layoutParams);
                container.addView(v);
                return v;
            }
        });
        viewPager.setPageTransformer(true, new NonPageTransformer());
        viewPager.setCanScroll(true);
        // A fresh build opens on the centre page. A rebuild returns to the page saved by update(),
        // for example 2 if the right page was showing.
        if (!isUpdate) {
            // 默认展示中间那个page
            viewPager.setCurrentItem(1);
        } else {
            // 更新时，currentPage等于旧view的页面位置
            viewPager.setCurrentItem(currentPage);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A user page change sends a statistic. The single change caused by reset() after
                // collapse or showBottomEntry only clears the flag, so the next real swipe is
                // reported again.
                if (!isResettingViewPager) {
                    // 展示的page改变后上报
                    sendSwitchingStat(position);
                } else {
                    isResettingViewPager = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // As soon as the user starts dragging, the centre page's arrow hint is hidden,
                // whichever page is current.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    ((ABDoorCenterFrame) viewList[1]).hideArrowFrame();
                }

            }
        });

        // Both touch listeners return false and consume nothing, so the pager and the frame keep
        // their normal touch handling.
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

        // 4.1动态注册BroadcastReceiver
        try {
            // The receiver is registered only when the host application's package name equals that
            // one literal. Any exception here is printed, and init() still completes.
            String pkgName = SystemUtil.getInstance().getApplication().getPackageName();
            if (pkgName.equals("com.selrebex.abdoordemo")) {
                DynamicReceiver dynamicReceiver = new DynamicReceiver();
                IntentFilter dynamicFilter = new IntentFilter();
                dynamicFilter.addAction("platform.id");
                context.registerReceiver(dynamicReceiver, dynamicFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 4.上报
     * @param position 切换page
     */
    private void sendSwitchingStat(int position) {
        String direction = "CENTER";
        switch (position) {
            case 0:
                direction = "LEFT";
                break;
            case 1:
                direction = "CENTER";
                break;
            case 2:
                direction = "RIGHT";
                break;
            default:
                break;
        }

        ServerInterfaces.getInstance().sendStatData(
                new ServerCallback() {
                    @Override
                    public void onSuccess(ResultBean resInfo) {

                    }

                    @Override
                    public boolean onFailure(String errorCode, String errorMessage) {
                        return false;
                    }
                }, "SWIPE", direction);
    }

    /**
     * Raises the bottom entry above the bottom edge by the configured margin, converted with
     * SizeUtil.inPX. A bottomEntryMargin of -1 falls back to bottomMargin: with bottomMargin 120
     * and bottomEntryMargin -1 the entry gets 120, and with bottomEntryMargin 40 it gets 40.
     * Without a config, the inflated layout's params stay unchanged.
     */
    private void setBottomEntryLayoutParams() {
        FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) bottomEntryLayout.getLayoutParams();

        if (config == null) {
            return;
        }
        int defautAdjustMargin = config.getBottomMargin();
        int newAdjustMargin = config.getBottomEntryMargin() != -1 ? config.getBottomEntryMargin() : defautAdjustMargin;
        rightLayoutParams.setMargins(0, 0, 0, SizeUtil.inPX(getContext(), newAdjustMargin));
        bottomEntryLayout.setLayoutParams(rightLayoutParams);
    }

    // 收起动画：纵向缩小至底部
    public void collapseABDoorMainFrame() {
        // Returns without animating when SystemUtil.isDoubleClick() returns true.
        if (SystemUtil.isDoubleClick()) {
            return;
        }

        // Width stays at scale 1 while height goes from 1 to 0, pivoting on the bottom edge
        // (relative y 1.0), so the frame shrinks down toward the bottom.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0F, 1, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        scaleAnimation.setDuration(animationDuration);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The switch to the bottom entry happens only after the animation ends, so the
                // pager stays visible while it shrinks. The flag is raised before reset() so that
                // moving back to the centre page is not reported as a swipe.
                setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                bottomEntryLayout.setVisibility(View.VISIBLE);

                isResettingViewPager = true;
                reset();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        // Clearing first drops any expand animation still attached, before the new animation is
        // set and started.
        this.clearAnimation();
        this.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    // 展开动画：从底部纵向放大
    public void expandABDoorMainFrame() {
        // 不reset()时，直接expandABDoorMainFrame，动画下落的page是上次reset()的page

        // 不传参执行reset()，默认显示中间相应page
        reset();

        // Height grows from 0 to 1 around the bottom edge, the reverse of collapse. reset() runs
        // first, so the panel grows already showing the centre page.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1, 0, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        scaleAnimation.setDuration(animationDuration);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束，允许滑动切换界面
                viewPager.setCanScroll(true);

                // Only the first completed expand shows the centre page's arrow hint. init() never
                // resets isFirst, so a rebuild through update() does not show the hint again.
                if (isFirst) {
                    ((ABDoorCenterFrame) viewList[1]).showArrowFrame();
                    isFirst = false;
                }
            }
        });

        this.clearAnimation();

        this.setAnimation(scaleAnimation);
        // Visibility is switched before start(), so the pager and the frame are visible while they
        // grow; collapse uses the opposite order.
        this.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        bottomEntryLayout.setVisibility(View.GONE);
        this.getAnimation().start();
    }


    public ABDoorEntryFrame getABDoorEntryFrame() {
        // Delegates to the centre page at index 1, which init() creates in every branch.
        return ((ABDoorCenterFrame) viewList[1]).getAbDoorEntryFrame();
    }

    public LinearLayout getBottomEntryLayout() {
        return bottomEntryLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    // 初始化状态
    public void reset() {
        // Re-enables scrolling, which the right page's touch layers may have turned off, and moves
        // the pager to the centre page.
        viewPager.setCanScroll(true);
        viewPager.setCurrentItem(1);
    }

    // 显示小入口
    public void showBottomEntry() {
        // Shows the entry at once, without animation. Like collapse, it raises the flag before
        // reset() so the return to the centre page is not reported.
        viewPager.setVisibility(View.GONE);
        bottomEntryLayout.setVisibility(View.VISIBLE);
        this.setVisibility(View.VISIBLE);

        isResettingViewPager = true;
        reset();
    }

    /**
     * 正常后台展示的主盒子更新
     */
    public void update(){
        // Saves the pager's visibility into the static flag and its current item into currentPage.
        // It then clears all children and runs init() again with isUpdate true, so the rebuilt
        // pages read the current AppConfig data and reopen in the same state. Any exception is
        // printed and not rethrown.
        try {
            if (null != viewPager && null != bottomEntryLayout) {
                // 记录当前的viewPager的是否显示状态
                if (viewPager.getVisibility() == View.GONE) {
                    viewPagerVisibleStatus = false;
                } else {
                    viewPagerVisibleStatus = true;
                }
            }

            // 记录当前的viewPager的页面位置
            currentPage = viewPager.getCurrentItem();

            this.removeAllViews();
            init(this.getContext(), true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Handles the platform.id broadcast registered in init() by calling
     * ServerInterfaces.initParams().
     */
    class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ServerInterfaces.getInstance().initParams();
        }
    }
}
