/*
 * A floating side widget with up to three entry buttons (customer service, recommendation, other),
 * each switched on by productInfo's browser configuration. setInit stores the collaborators,
 * inflates the layout once and calls initData. initData picks a mode: one enabled entry shows its
 * image directly on mainImage, two or more start tracked image loads whose completion triggers a
 * timed carousel on mainImage, and none hides the whole widget. Clicks open the entry currently
 * shown or toggle the sub-button panel. The carousel runnables and onClick share count,
 * isErrorImg, currentClickIndex, clickedWhileAnimating and isCanExpand.
 */
package com.selrebex.abdoor.ui.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ProductInfo;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.NetworkUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.selrebex.abdoor.webview.ABDoorWebViewActivity2;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 功能描述：右边的悬浮view
 */

public class SuspendFrame extends FrameLayout implements View.OnClickListener{

    private AutoLinearLayout suspendLinearLayout;//整个View
    private ImageView mainImage;//底部的悬浮窗
    private LinearLayout moreSuspendLayout;//悬浮窗3个按钮
    private ImageView customServiceImage;//客服按钮
    private ImageView recommendationImage;//推荐按钮
    private ImageView otherImage;//其他按钮

    /**
     * Set only by setInit and used for Glide loads, toasts and starting the web activity, so
     * setInit must run before any other public method.
     */
    private Context context;
    /**
     * Doubles as the "already inflated" marker checked in init.
     */
    private LayoutInflater inflater;
    private ProductFront productFront;
    private ProductInfo productInfo;

    private boolean isCustomServiceView = false;//是否有客服
    private boolean isRecommendationView = false;//是否有推荐

    private boolean isOtherView = false;//是否有其他

    /**
     * Delay in milliseconds between carousel steps; with 2000 a three-entry carousel reaches the
     * expand arrow after 6000 ms and a two-entry one after 4000 ms.
     */
    private int interval = 2000;

    /**
     * Becomes true when a carousel finishes or when mainImage is clicked before it finishes; from
     * then on mainImage clicks toggle the sub-button panel. Nothing in this class sets it back to
     * false.
     */
    private boolean isCanExpand = false;

    /**
     * Image URLs are forced to "" by initData when null; the matching jump URLs are passed on
     * unchanged.
     */
    private String customServiceUrl;
    private String customServiceJumpUrl;
    private String recommendationUrl;
    private String recommendationJumpUrl;
    private String otherUrl;
    private String otherJumpUrl;

    /**
     * Set when any tracked sub-button load fails; it stops the carousel from starting and makes
     * onClick ignore every click until sleepLoadCompletedToAnimation clears it.
     */
    private boolean isErrorImg = false;

    /**
     * 推荐返回的dialog
     */
    private RecommendationFrame recommendationFrame;

    /**
     * Position of the entry mainImage is showing in the carousel, counted over the enabled entries
     * only; with customer service and other enabled, 1 means other, not recommendation.
     */
    private int currentClickIndex = 0;

    /**
     * One-shot stop signal for the carousel, set by a mainImage click and consumed by the next
     * pending carousel step.
     */
    boolean clickedWhileAnimating = false;

    /**
     * None of the constructors inflate anything; the layout is only built when setInit is called.
     */
    public SuspendFrame(Context context) {
        super(context);
    }

    public SuspendFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuspendFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads and clears the stop flag in one call, so only the first carousel step that runs after
     * a click sees it. If the click came while images were still loading, the flag waits and stops
     * the carousel at its first delayed step, leaving the first entry's image on mainImage.
     */
    private boolean checkClickWhileAnimating() {
        if (clickedWhileAnimating) {
            clickedWhileAnimating = false;
            return true;
        }
        return false;
    }

    /**
     * 执行初始化
     * @param context
     */
    private void init(Context context) {
        // Inflation, view lookup and listener registration run only on the first init; later
        // setInit calls only rerun initData, so children and listeners are not added twice.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as root attaches suspend_content to this FrameLayout, which is what
            // lets initView find the children with findViewById.
            inflater.inflate(R.layout.suspend_content, this);//跟布局
            initView();
            initEvent();
        }
        initData();
    }

    /**
     * Entry point for the host. recommendationFrame is used without a null check when the
     * recommendation entry is opened, so it must be non-null whenever that entry can be enabled.
     */
    public void setInit(Context context, ProductFront productFront, ProductInfo productInfo, RecommendationFrame recommendationFrame) {
        this.productInfo = productInfo;
        this.productFront = productFront;
        this.recommendationFrame = recommendationFrame;
        this.context = context;
        init(context);
    }

    /**
     * An entry counts as enabled only when its typeSwitch equals "1"; equals is called on that
     * value, so it must be non-null whenever its config exists. Flags and URLs are overwritten
     * only when the matching config is present, so a later call without it keeps the earlier
     * values.
     */
    public void initData() {
        if (productInfo != null) {
            if (productInfo.getAppViewBrowserConfiguration() != null) {
                if (productInfo.getAppViewBrowserConfiguration().getOtherConfig() != null) {
                    isOtherView = productInfo.getAppViewBrowserConfiguration().getOtherConfig().getTypeSwitch().equals("1");
                    otherUrl = productInfo.getAppViewBrowserConfiguration().getOtherConfig().getImgAndroidUrl();
                    otherJumpUrl = productInfo.getAppViewBrowserConfiguration().getOtherConfig().getUrl();
                }
                if (productInfo.getAppViewBrowserConfiguration().getCustomServiceConfig() != null) {
                    isCustomServiceView = productInfo.getAppViewBrowserConfiguration().getCustomServiceConfig().getTypeSwitch().equals("1");
                    customServiceUrl = productInfo.getAppViewBrowserConfiguration().getCustomServiceConfig().getImgAndroidUrl();
                    customServiceJumpUrl = productInfo.getAppViewBrowserConfiguration().getCustomServiceConfig().getUrl();
                }

                if (productInfo.getAppViewBrowserConfiguration().getRecommendationConfig() != null) {
                    isRecommendationView = productInfo.getAppViewBrowserConfiguration().getRecommendationConfig().getTypeSwitch().equals("1");
                    recommendationUrl = productInfo.getAppViewBrowserConfiguration().getRecommendationConfig().getImgAndroidUrl();
                    recommendationJumpUrl = productInfo.getAppViewBrowserConfiguration().getRecommendationConfig().getUrl();
                }
            }
        }
        // Normalising image URLs to "" means every Glide call below receives a non-null string.
        if (customServiceUrl == null) {
            customServiceUrl = "";
        }
        if (recommendationUrl == null) {
            recommendationUrl = "";
        }
        if (otherUrl == null) {
            otherUrl = "";
        }
        //有客服、有推荐、有其他
        if ((isCustomServiceView && isRecommendationView && isOtherView) || (isCustomServiceView && isRecommendationView) ||
                (isCustomServiceView && isOtherView)
                || (isOtherView && isRecommendationView)) {
            // The four-way condition is true exactly when at least two entries are enabled; for
            // example, only customer service enabled falls through to the single-entry branch. In
            // this mode the panel starts hidden and mainImage becomes the carousel.
            initMoreViewShow();
            // Starts the tracked loads; the carousel begins only when every one of them reports
            // back.
            sleepLoadCompletedToAnimation();
        } else if (isCustomServiceView) {
            //有客服
            moreSuspendLayout.setVisibility(View.GONE);

            // Single-entry mode shows the entry's own image, with a bundled drawable as fallback.
            // No carousel runs and isCanExpand is left unchanged, so a click opens this entry
            // directly.
            GlideUtil.loadDefault(context.getApplicationContext(), customServiceUrl, mainImage, R.drawable.icon_custom_service);
        }else if (isRecommendationView) {
            //有推荐
            moreSuspendLayout.setVisibility(View.GONE);
            GlideUtil.loadDefault(context.getApplicationContext(), recommendationUrl, mainImage, R.drawable.icon_recommendation);
        }else if (isOtherView) {
            //只有其他
            moreSuspendLayout.setVisibility(View.GONE);
            GlideUtil.loadDefault(context.getApplicationContext(), otherUrl, mainImage, R.drawable.icon_recommendation);
        } else {
            // With no entry enabled the whole widget is hidden.
            suspendLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the load tally and error flag, then starts one listener-tracked load per enabled
     * entry into its sub-button. That gives 3 or 2 callbacks, the total loadCompleted waits for.
     * It also hides the sub-button of the disabled entry in the two-entry cases. These loads
     * repeat those already issued by initMoreViewShow, but only these are counted.
     */
    public void sleepLoadCompletedToAnimation() {//等图片加载完毕，再动画
        //有客服、有推荐、有其他
        isErrorImg = false;
        count = 0;
        if (isCustomServiceView && isRecommendationView && isOtherView) {
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), customServiceUrl, customServiceImage, R.drawable.icon_custom_service, new GlideOnLoadListener());
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), recommendationUrl, recommendationImage, R.drawable.icon_recommendation, new GlideOnLoadListener());
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), otherUrl, otherImage, 0, new GlideOnLoadListener());
        } else if (isCustomServiceView && isRecommendationView) {
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), customServiceUrl, customServiceImage, R.drawable.icon_custom_service, new GlideOnLoadListener());
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), recommendationUrl, recommendationImage, R.drawable.icon_recommendation, new GlideOnLoadListener());
            otherImage.setVisibility(View.GONE);
        } else if (isCustomServiceView && isOtherView) {
            recommendationImage.setVisibility(View.GONE);
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), customServiceUrl, customServiceImage, R.drawable.icon_custom_service, new GlideOnLoadListener());
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), otherUrl, otherImage, 0, new GlideOnLoadListener());
        } else if (isOtherView && isRecommendationView) {
            customServiceImage.setVisibility(View.GONE);
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), recommendationUrl, recommendationImage, R.drawable.icon_recommendation, new GlideOnLoadListener());
            GlideUtil.loadDefaultTarget(context.getApplicationContext(), otherUrl, otherImage, 0, new GlideOnLoadListener());
        }
    }

    /**
     * Number of tracked loads that have finished, whether they succeeded or failed.
     */
    int count = 0;

    /**
     * Each instance serves one load. Both outcomes bump count so the total is reached even when
     * something fails; a failure also sets isErrorImg.
     */
    public class GlideOnLoadListener implements GlideUtil.OnLoadListener {

        @Override
        public void onResourceReady() {
            count++;
            loadCompleted();
        }

        @Override
        public void onLoadFailed() {
            count++;
            isErrorImg = true;
            loadCompleted();
        }
    }

    /**
     * Runs after every tracked load and chooses the carousel with the same priority order as
     * initData. It starts only once count equals the expected total and no load failed. Example:
     * with three entries, if the second load fails, count still reaches 3 but isErrorImg is true,
     * so no carousel starts and every later click is ignored.
     */
    public void loadCompleted() {
        //有客服、有推荐、有其他
        if (isCustomServiceView && isRecommendationView && isOtherView) {
            if (count == 3 && !isErrorImg) {
                //轮播
                playAllViewAnimation();
            }
        } else if (isCustomServiceView && isRecommendationView) {//有客服、有推荐
            if (count == 2 && !isErrorImg) {
                //轮播
                playCustomServiceRecommendationAnimation();
            }
        } else if (isCustomServiceView && isOtherView) {//有客服、有其他
            if (count == 2 && !isErrorImg) {
                //轮播
                playCustomServiceOtherAnimation();
            }
        } else if (isOtherView && isRecommendationView) { //有其他、有推荐
            if (count == 2 && !isErrorImg) {
                //轮播
                playRecommendationOtherAnimation();
            }
        }
    }

    /**
     * Hides the panel, makes all three sub-buttons visible, then loads images without tracking and
     * hides any unused button. In the customer-service-plus-other case the recommendation button
     * stays visible here; sleepLoadCompletedToAnimation, which initData calls right after, hides
     * it.
     */
    public void initMoreViewShow() {
        moreSuspendLayout.setVisibility(View.GONE);
        customServiceImage.setVisibility(View.VISIBLE);
        recommendationImage.setVisibility(View.VISIBLE);
        otherImage.setVisibility(View.VISIBLE);
        //有客服、有推荐、有其他
        if (isCustomServiceView && isRecommendationView && isOtherView) {
            GlideUtil.loadDefault(context.getApplicationContext(), customServiceUrl, customServiceImage, R.drawable.icon_custom_service);
            GlideUtil.loadDefault(context.getApplicationContext(), recommendationUrl, recommendationImage, R.drawable.icon_recommendation);
            GlideUtil.loadDefault(context.getApplicationContext(), otherUrl, otherImage);
        } else if (isCustomServiceView && isRecommendationView) {//有客服、有推荐
            GlideUtil.loadDefault(context.getApplicationContext(), customServiceUrl, customServiceImage, R.drawable.icon_custom_service);
            GlideUtil.loadDefault(context.getApplicationContext(), recommendationUrl, recommendationImage, R.drawable.icon_recommendation);
            otherImage.setVisibility(View.GONE);
        } else if (isCustomServiceView && isOtherView) {//有客服、有其他
            GlideUtil.loadDefault(context.getApplicationContext(), customServiceUrl, customServiceImage, R.drawable.icon_custom_service);
            GlideUtil.loadDefault(context.getApplicationContext(), otherUrl, otherImage);
        } else if (isOtherView && isRecommendationView) { //有其他、有推荐
            customServiceImage.setVisibility(View.GONE);
            GlideUtil.loadDefault(context.getApplicationContext(), recommendationUrl, recommendationImage, R.drawable.icon_recommendation);
            GlideUtil.loadDefault(context.getApplicationContext(), otherUrl, otherImage);
        }
    }

    /**
     * Starts the matching carousel at once, without waiting for image loads, using the same
     * priority order as loadCompleted.
     */
    public void initMoreViewAnimation() {
        //有客服、有推荐、有其他
        if (isCustomServiceView && isRecommendationView && isOtherView) {
            playAllViewAnimation();
        } else if (isCustomServiceView && isRecommendationView) {//有客服、有推荐
            playCustomServiceRecommendationAnimation();
        } else if (isCustomServiceView && isOtherView) {//有客服、有其他
            playCustomServiceOtherAnimation();
        } else if (isOtherView && isRecommendationView) { //有其他、有推荐
            playRecommendationOtherAnimation();
        }
    }

    /**
     * Must run after the layout is inflated; each cast assumes the view type declared in
     * suspend_content.
     */
    public void initView() {
        suspendLinearLayout = (AutoLinearLayout)findViewById(R.id.suspendLinearLayout);
        mainImage = (ImageView)findViewById(R.id.mainImage);
        moreSuspendLayout  = (LinearLayout)findViewById(R.id.moreSuspendLayout);
        customServiceImage  = (ImageView)findViewById(R.id.customServiceImage);
        recommendationImage  = (ImageView)findViewById(R.id.recommendationImage);
        otherImage  = (ImageView)findViewById(R.id.otherImage);
    }

    /**
     * All four images share this view's onClick, which tells them apart by id.
     */
    public void initEvent() {
        mainImage.setOnClickListener(this);
        customServiceImage.setOnClickListener(this);
        recommendationImage.setOnClickListener(this);
        otherImage.setOnClickListener(this);
    }

    /**
     * Handles both the carousel button and the sub-buttons. Every branch that opens an entry also
     * hides the whole widget, even when the entry returned early for lack of network.
     */
    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps as judged by SystemUtil.
        if(SystemUtil.isDoubleClick()){
            return;
        }
        if(productInfo==null){
            return;
        }
        // Once a sub-button image has failed, every click is ignored.
        if (isErrorImg) {
            return;
        }
        switch (v.getId()) {
            case R.id.mainImage:
                //有客服、有推荐、有其他
                if ((isCustomServiceView && isRecommendationView && isOtherView) || (isCustomServiceView && isRecommendationView) ||
                        (isCustomServiceView && isOtherView)
                        || (isOtherView && isRecommendationView)) {
                    // After the carousel has ended, or after an earlier click cut it short,
                    // mainImage only opens and closes the sub-button panel.
                    if (isCanExpand) {
                        executeMoreViewClick(true);
                    } else {
                        if (isCustomServiceView && isRecommendationView && isOtherView) { //有客服、有推荐、有其他
                            // Opens whichever entry the carousel is showing. Example: with
                            // customer service and recommendation enabled, a click at 3 s comes
                            // after the 2000 ms step set index 1, so recommendation opens.
                            if (currentClickIndex == 0) {
                                executeCustomServiceClick(true, false);
                            } else if (currentClickIndex == 1) {
                                executeRecommendationClick(true, false);
                            } else if (currentClickIndex == 2) {
                                executeOtherClick(true, false);
                            }
                            suspendLinearLayout.setVisibility(View.GONE);
                        } else if (isCustomServiceView && isRecommendationView) { //有客服、有推荐
                            if (currentClickIndex == 0) {
                                executeCustomServiceClick(true, false);
                            } else if (currentClickIndex == 1) {
                                executeRecommendationClick(true, false);
                            }
                            suspendLinearLayout.setVisibility(View.GONE);
                        } else if (isCustomServiceView && isOtherView) { //有客服、有其他
                            if (currentClickIndex == 0) {
                                executeCustomServiceClick(true, false);
                            } else if (currentClickIndex == 1) {
                                executeOtherClick(true, false);
                            }
                            suspendLinearLayout.setVisibility(View.GONE);
                        } else if (isOtherView && isRecommendationView) { //有其他、有推荐
                            if (currentClickIndex == 0) {
                                executeRecommendationClick(true, false);
                            } else if (currentClickIndex == 1) {
                                executeOtherClick(true, false);
                            }
                            suspendLinearLayout.setVisibility(View.GONE);
                        }
                        // Tells the next pending carousel step to stop, so it does not overwrite
                        // the arrow set here.
                        clickedWhileAnimating = true;
                        GlideUtil.loadDefault(context.getApplicationContext(), "", mainImage, R.drawable.icon_down);
                        // From now on mainImage clicks toggle the panel instead of opening an
                        // entry.
                        isCanExpand = true;
                    }
                } else {
                    // Single-entry mode: the click opens the only enabled entry.
                    if (isCustomServiceView) {
                        executeCustomServiceClick(true, false);
                        suspendLinearLayout.setVisibility(View.GONE);
                    } else if (isRecommendationView) {
                        executeRecommendationClick(true, false);
                        suspendLinearLayout.setVisibility(View.GONE);
                    } else if (isOtherView) {
                        executeOtherClick(true, false);
                        suspendLinearLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.customServiceImage:
                // Sub-button clicks pass (false, true), so closePre also resets mainImage to the
                // down arrow.
                executeCustomServiceClick(false, true);
                suspendLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.recommendationImage:
                executeRecommendationClick(false, true);
                suspendLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.otherImage:
                executeOtherClick(false, true);
                suspendLinearLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Toggles the panel between GONE and VISIBLE. The arrow on mainImage flips between up and down
     * only when the toggle came from mainImage.
     */
    public void executeMoreViewClick(boolean isMainClick) {
        if (moreSuspendLayout.getVisibility() == View.GONE) {
            moreSuspendLayout.setVisibility(View.VISIBLE);
            if (isMainClick) {
                mainImage.setImageResource(R.drawable.icon_up);
            }
        } else {
            moreSuspendLayout.setVisibility(View.GONE);
            if (isMainClick) {
                mainImage.setImageResource(R.drawable.icon_down);
            }
        }
    }

    /**
     * When offline, shows a toast and returns before opening the page or calling closePre. onClick
     * still hides the widget afterwards.
     */
    public void executeCustomServiceClick(boolean isMainClick, boolean isSubClick) {
        if (!NetworkUtil.isAvailable(context)) {
            Toast.makeText(context, R.string.net_no, Toast.LENGTH_SHORT).show();
            return;
        }

        // Opens the configured jump URL in the web activity, passing productFront along.
        ABDoorWebViewActivity2.startThisActivity(context, customServiceJumpUrl, productFront);
        closePre(isMainClick, isSubClick);
    }

    public void executeOtherClick(boolean isMainClick, boolean isSubClick) {
        if (!NetworkUtil.isAvailable(context)) {
            Toast.makeText(context, R.string.net_no, Toast.LENGTH_SHORT).show();
            return;
        }

        ABDoorWebViewActivity2.startThisActivity(context, otherJumpUrl, productFront);
        closePre(isMainClick, isSubClick);
    }

    /**
     * Unlike the other two entries there is no network check; opening is delegated to
     * recommendationFrame.
     */
    public void executeRecommendationClick(boolean isMainClick, boolean isSubClick) {
        recommendationFrame.openRecommendation();
        closePre(isMainClick, isSubClick);
    }

    /**
     * Always hides the panel. The down arrow is restored only for sub-button clicks, which pass
     * (false, true); mainImage clicks pass (true, false).
     */
    public void closePre(boolean isMainClick, boolean isSubClick) {
        moreSuspendLayout.setVisibility(View.GONE);
        if (isSubClick && !isMainClick) {
            mainImage.setImageResource(R.drawable.icon_down);
        }
    }

    /**
     * Three-entry carousel: customer service at 0 ms (index 0), recommendation at interval (index
     * 1), other at 2×interval (index 2), then the down arrow and isCanExpand at 3×interval. Each
     * step checks the stop flag first. The try/catch only covers the code that schedules the first
     * step; the delayed runnables run later, outside it.
     */
    public void playAllViewAnimation() { //有客服、有推荐、有其他
        try {
            GlideUtil.loadDefault(context.getApplicationContext(), customServiceUrl, mainImage, R.drawable.icon_custom_service);
            currentClickIndex = 0;
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one; each step schedules the next from inside its own run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkClickWhileAnimating()) return;
                    GlideUtil.loadDefault(context.getApplicationContext(), recommendationUrl, mainImage, R.drawable.icon_recommendation);
                    currentClickIndex = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (checkClickWhileAnimating()) return;
                            if (otherUrl != null) {
                                GlideUtil.loadDefault(context.getApplicationContext(), otherUrl, mainImage, R.drawable.weixin_default_icon);

                            }
                            currentClickIndex = 2;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (checkClickWhileAnimating()) return;
                                    GlideUtil.loadDefault(context.getApplicationContext(), "", mainImage, R.drawable.icon_down);
                                    isCanExpand = true;
                                }
                            }, interval);
                        }
                    }, interval);
                }
            }, interval);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-entry carousel for customer service then other: index 0, then 1 after interval, then the
     * down arrow and isCanExpand after another interval.
     */
    public void playCustomServiceOtherAnimation() {
        GlideUtil.loadDefault(context.getApplicationContext(), customServiceUrl, mainImage, R.drawable.icon_custom_service);
        currentClickIndex = 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkClickWhileAnimating()) return;
                GlideUtil.loadDefault(context.getApplicationContext(), otherUrl, mainImage, R.drawable.weixin_default_icon);
                currentClickIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkClickWhileAnimating()) return;
                        GlideUtil.loadDefault(context.getApplicationContext(), "", mainImage, R.drawable.icon_down);
                        isCanExpand = true;
                    }
                }, interval);
            }
        }, interval);
    }

    /**
     * Two-entry carousel for customer service then recommendation, with the same timing and stop
     * checks as the other two-entry carousels.
     */
    public void playCustomServiceRecommendationAnimation() {
        GlideUtil.loadDefault(context.getApplicationContext(), customServiceUrl, mainImage, R.drawable.icon_custom_service);
        currentClickIndex = 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkClickWhileAnimating()) return;
                GlideUtil.loadDefault(context.getApplicationContext(), recommendationUrl, mainImage, R.drawable.icon_recommendation);
                currentClickIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkClickWhileAnimating()) return;
                        GlideUtil.loadDefault(context.getApplicationContext(), "", mainImage, R.drawable.icon_down);
                        isCanExpand = true;
                    }
                }, interval);
            }
        }, interval);
    }

    /**
     * Two-entry carousel for recommendation then other; here index 0 means recommendation, which
     * is the mapping onClick uses for this pair.
     */
    public void playRecommendationOtherAnimation() {
        GlideUtil.loadDefault(context.getApplicationContext(), recommendationUrl, mainImage, R.drawable.icon_recommendation);
        currentClickIndex = 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkClickWhileAnimating()) return;
                GlideUtil.loadDefault(context.getApplicationContext(), otherUrl, mainImage, R.drawable.weixin_default_icon);
                currentClickIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkClickWhileAnimating()) return;
                        GlideUtil.loadDefault(context.getApplicationContext(), "", mainImage, R.drawable.icon_down);
                        isCanExpand = true;
                    }
                }, interval);
            }
        }, interval);
    }

    /**
     * Gives the host the root layout that onClick and initData hide, so the host can check or
     * restore its visibility.
     */
    public AutoLinearLayout getSuspendLinearLayout() {
        return suspendLinearLayout;
    }
}
