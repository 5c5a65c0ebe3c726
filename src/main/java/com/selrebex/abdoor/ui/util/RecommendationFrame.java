/*
 * Shows a panel of up to three recommended links for a product page; tapping an item opens it in a
 * web view. The host calls setInit with the product front, product info and a SuspendFrame. The
 * first call inflates the layout, finds the views and wires the close click. Every call refreshes
 * the title, colours and item list. openRecommendation makes the panel visible and slides it in.
 * closeRecommendation slides it out and, when the animation ends, hides the panel and shows the
 * SuspendFrame's layout again. The constructors do no setup, so open, close and clicks need
 * setInit to have run first.
 */
package com.selrebex.abdoor.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ProductInfo;
import com.selrebex.abdoor.dto.ProductRecommended;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.util.NetworkUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.selrebex.abdoor.webview.ABDoorWebViewActivity2;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class RecommendationFrame extends FrameLayout implements android.view.View.OnClickListener {
    /**
     * Starts from the SystemUtil default; initCommendationBgColor replaces it with the product
     * front's browser style when that style is B01, B02, B03 or B04.
     */
    private String headStyle = SystemUtil.headStyle;
    private Context context;
    private SuspendFrame suspendFrame;
    private ProductFront productFront;
    private ProductInfo pInfo;
    /**
     * Null until the first inflation, so init also uses it as the one-time-setup flag.
     */
    private LayoutInflater inflater;
    private TextView topLine;
    private TextView commentText;
    private AutoLinearLayout animationRecommendation;
    private TextView topRecommendation;
    private LinearLayout bottomRecommendation;
    private AutoLinearLayout recommendationBg;

    /**
     * No constructor inflates anything; the context field and all view fields stay null until
     * setInit.
     */
    public RecommendationFrame(@NonNull Context context) {
        super(context);
    }

    public RecommendationFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendationFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflation, view lookup and click wiring run only on the first call, while initData runs
     * every time, so repeated setInit calls rebind data without adding a second copy of the
     * layout.
     */
    private void init(Context context) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.recommendation_content, this);
            initView();
            initEvent();
        }
        initData();
    }

    /**
     * Fields are assigned before init because initData reads pInfo and productFront, and the item
     * listeners use context.
     */
    public void setInit(Context context, ProductFront productFront, ProductInfo pInfo, SuspendFrame suspendFrame) {
        this.productFront = productFront;
        this.pInfo = pInfo;
        this.context = context;
        this.suspendFrame = suspendFrame;
        init(context);
    }

    //关闭推荐
    public void closeRecommendation() {
        Animation anim_right = AnimationUtils.loadAnimation(context,
                R.anim.slide_bottom_out);
        animationRecommendation.startAnimation(anim_right);

        anim_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only when the slide-out ends, so it stays visible while
                // animating; after this the frame is GONE until openRecommendation sets it visible
                // again.
                suspendFrame.getSuspendLinearLayout().setVisibility(View.VISIBLE);
                RecommendationFrame.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The style only changes for one of the four recognised values, so a null or unknown style
     * keeps the earlier headStyle; every branch applies the same style-3 colours.
     */
    public void initCommendationBgColor() {
        if (productFront != null && productFront.getBrowserStyle() != null &&
                ("B01".equals(productFront.getBrowserStyle()) ||
                        "B02".equals(productFront.getBrowserStyle()) ||
                        "B03".equals(productFront.getBrowserStyle()) ||
                        "B04".equals(productFront.getBrowserStyle()))) {
            headStyle = productFront.getBrowserStyle();
        }
        if ("B01".equals(headStyle)) {
            recommendationBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bg));
            topLine.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
            commentText.setTextColor(getResources().getColor(R.color.common_style3_text));
        } else if ("B02".equals(headStyle)) {
            recommendationBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bg));
            topLine.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
            commentText.setTextColor(getResources().getColor(R.color.common_style3_text));
        } else if ("B03".equals(headStyle)) {
            recommendationBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bg));
            topLine.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
            commentText.setTextColor(getResources().getColor(R.color.common_style3_text));
        } else if ("B04".equals(headStyle)) {
            recommendationBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bg));
            topLine.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
            commentText.setTextColor(getResources().getColor(R.color.common_style3_text));
        } else {
            recommendationBg.setBackgroundColor(getResources().getColor(R.color.common_style3_bg));
            topLine.setBackgroundColor(getResources().getColor(R.color.common_style3_bottom_line));
            commentText.setTextColor(getResources().getColor(R.color.common_style3_text));
        }
    }

    public void initCommendationContent() {
        //清空之前的，重新加载
        bottomRecommendation.removeAllViews();
        // pInfo and its browser configuration are dereferenced without checks, so both must be
        // non-null when this runs.
        List<ProductRecommended> productRecommendeds = pInfo.getAppViewBrowserConfiguration().getProductRecommendeds();
        int finalSize = 3;

        // Caps the list at three items: five recommendations give finalSize 3, two give 2, and a
        // null list gives 0 and adds nothing.
        int size = productRecommendeds != null ? productRecommendeds.size() : 0;
        if (size > 3) {
            finalSize = 3;
        } else {
            finalSize = size;
        }

        if (productRecommendeds != null && size > 0) {
            for (int i = 0; i < finalSize; i++) {
                ProductRecommended productRecommended = productRecommendeds.get(i);
                // Inflated with no parent, so the item root's layout params from XML are not
                // applied and addView gives it default ones.
                View recommendationView = LayoutInflater.from(context).inflate(R.layout.commendation_content_item, null);
                AutoLinearLayout itemLayout = recommendationView.findViewById(R.id.itemLayout);
                TextView itemLayoutTitle = recommendationView.findViewById(R.id.itemLayoutTitle);
                TextView readNumber = recommendationView.findViewById(R.id.readNumber);
                TextView likeNumber = recommendationView.findViewById(R.id.likeNumber);
                ImageView itemLayoutImg = recommendationView.findViewById(R.id.itemLayoutImg);

                //标题
                String title = productRecommended.getTitle();
                // A null or empty title leaves the item layout's own text in place.
                if (title != null && !"".equals(title)) {
                    itemLayoutTitle.setText(title);
                }

                //图片地址
                String imgAndroidUrl = productRecommended.getImgAndroidUrl();

                //图片请求
                if (imgAndroidUrl != null && !"".equals(imgAndroidUrl)) {
                    // Loaded with the application context, and skipped for a null or empty URL so
                    // the image view keeps its layout drawable.
                    GlideUtil.loadDefault(context.getApplicationContext(), imgAndroidUrl, itemLayoutImg);
                }

                //点击跳转URL
                itemLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重复点击
                        boolean fastDoubleClick = SystemUtil.isDoubleClick();
                        // The double-click guard and the network check both run before the URL is
                        // read; with no network a toast appears and the panel stays open.
                        if (fastDoubleClick) {
                            return;
                        }
                        //没网络，不加载
                        boolean available = NetworkUtil.isAvailable(context);
                        if (!available) {
                            Toast.makeText(context, R.string.net_no, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String url = productRecommended.getUrl();
                        // Items with no URL do nothing; otherwise the panel starts sliding out
                        // while the web activity starts with the item URL and the current product
                        // front.
                        if (url != null && !"".equals(url)) {
                            closeRecommendation();
                            //开启另外一个activity
                            ABDoorWebViewActivity2.startThisActivity(context, url, productFront);
                        }
                    }
                });

                bottomRecommendation.addView(recommendationView);
            }

        }
    }

    /**
     * Any exception while setting the name is printed and ignored, and colours and items are still
     * refreshed; a missing name leaves commentText's previous text.
     */
    protected void initData() {
        try {
            if (pInfo != null && pInfo.getAppViewBrowserConfiguration() != null &&
                    pInfo.getAppViewBrowserConfiguration().getRecommendationConfig() != null &&
                    pInfo.getAppViewBrowserConfiguration().getRecommendationConfig().getName() != null) {
                commentText.setText(pInfo.getAppViewBrowserConfiguration().getRecommendationConfig().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //内容加载
        initCommendationBgColor();
        initCommendationContent();
    }

    protected void initEvent() {
        // Only the top bar is wired here; item taps get their own listeners in
        // initCommendationContent.
        topRecommendation.setOnClickListener(this);
    }

    protected void initView() {
        topLine = findViewById(R.id.topLine);
        commentText = findViewById(R.id.commentText);
        topRecommendation = findViewById(R.id.topRecommendation);
        recommendationBg = findViewById(R.id.recommendationBg);
        bottomRecommendation = findViewById(R.id.bottomRecommendation);
        animationRecommendation = findViewById(R.id.animationRecommendation);
    }

    @Override
    public void onClick(View v) {
        //重复点击
        boolean fastDoubleClick = SystemUtil.isDoubleClick();
        if (fastDoubleClick) {
            return;
        }
        // Clicks are ignored until setInit has supplied product info; only the top bar id is
        // handled, and it closes the panel.
        if (pInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.topRecommendation:
                closeRecommendation();
                break;
        }

    }

    /**
     * Must follow setInit, since context and animationRecommendation are set there; the frame is
     * made visible before the slide_right_in animation starts.
     */
    public void openRecommendation() {
        this.setVisibility(View.VISIBLE);
        Animation anim_right = AnimationUtils.loadAnimation(context,
                R.anim.slide_right_in);
        animationRecommendation.startAnimation(anim_right);
    }
}
