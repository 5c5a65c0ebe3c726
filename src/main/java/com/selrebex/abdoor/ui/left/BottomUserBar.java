/*
 * Builds the lower-left personal-center panel of a sidebar and configures it once, at
 * construction, from the left-view settings in AppConfig and the account code and head-image URL
 * stored in LocalConfig. init first looks up the child views, then chooses the background image
 * and an optional product icon taken from the last section. It then shows the logged-in greeting
 * (setLoggedIn), the login prompt (setNotLoggedIn) or a plain quotation, depending on the login
 * switch. Click handlers open the personal-center page, start login, or open the product link. Any
 * exception during setup is caught and printed, and views configured before the failure keep their
 * state.
 */
package com.selrebex.abdoor.ui.left;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.AppViewLeftPersonalCenter;
import com.selrebex.abdoor.dto.AppViewSectionInfo;
import com.selrebex.abdoor.dto.LocalConfig;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.dto.UserInfo;
import com.selrebex.abdoor.dto.ViewPageFunction;
import com.selrebex.abdoor.dto.ViewPageInfo;
import com.selrebex.abdoor.server.ServerCallback;
import com.selrebex.abdoor.server.ServerInterfaces;
import com.selrebex.abdoor.ui.left.ui.CircleImageView;
import com.selrebex.abdoor.util.GlideUtil;
import com.selrebex.abdoor.webview.ABDoorWebViewActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 功能：左侧栏左下角 个人中心视图
 */
public class BottomUserBar extends FrameLayout {
    /**
     * Image URL of the first function entry whose id is "4"; stays null when no such entry exists,
     * and is still passed to GlideUtil together with the leftuser_bg drawable.
     */
    private String bgUrl;

    private TextView userContent; //显示信息
    /**
     * Smaller quotation line; setLoggedIn shows it only when the head image is hidden.
     */
    private TextView userQuotation;
    /**
     * Large quotation shown in the no-user-info block when login is not required; it holds the
     * foot message.
     */
    private TextView userBigQuotation;
    private AutoFrameLayout userBg; //背景图
    private AutoLinearLayout userinfo; //有用户信息
    private AutoFrameLayout nouserinfo; //无用户信息
    private CircleImageView userImage; //头像
    /**
     * Container for the product icon; shown only when BrilliantIsOpen is "Y", otherwise hidden.
     */
    private AutoFrameLayout userMore;
    /**
     * Icon loaded from the first product of the last section; hidden when that product or its
     * image is missing or fails to load.
     */
    private ImageView userMoreContent;
    /**
     * Badge over the product icon; visible while the first product's update state is "Y", and
     * cleared after a successful userNew call.
     */
    private ImageView isMoreUser;

    private ViewPageInfo viewPageInfo; //左侧栏信息集合
    /**
     * Stays null unless the section list has more than one entry.
     */
    private AppViewSectionInfo userMoreInfo; //最后一个模块信息
    private AppViewLeftPersonalCenter appViewLeftPersonalCenter; //个人中心信息

    /**
     * Every constructor runs init, so the panel is fully configured as soon as it is created.
     */
    public BottomUserBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Looks up the views first because every later step, including the async image callbacks,
     * writes to these fields.
     */
    private void init(final Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.left_bottom_bar, this);
        userContent = (TextView) findViewById(R.id.user_content);
        userQuotation = (TextView) findViewById(R.id.user_quotation);
        userBigQuotation = (TextView) findViewById(R.id.user_big_quotation);
        userBg = (AutoFrameLayout) findViewById(R.id.bottomBar_bg);
        userinfo = (AutoLinearLayout) findViewById(R.id.user_info);
        nouserinfo = (AutoFrameLayout) findViewById(R.id.no_user_info);
        userImage = (CircleImageView) findViewById(R.id.user_image);
        userMore = (AutoFrameLayout) findViewById(R.id.user_more);
        userMoreContent = (ImageView) findViewById(R.id.user_more_content);
        isMoreUser = (ImageView) findViewById(R.id.isMoreUser);
        // Color.parseColor throws IllegalArgumentException on a malformed color, which jumps to
        // the outer catch and skips the rest of the setup.
        try {
            String accountCode = LocalConfig.getInstance().getAPP_AccountCode();
            String userHeadUlr = LocalConfig.getInstance().getUserHeadPortraitURL();

            // When no left-view info exists, none of the branches below run and the inflated
            // layout keeps its defaults.
            viewPageInfo = AppConfig.getInstance().getLeftViewInfo();
            if (viewPageInfo != null) {
                //主要文案字体颜色
                String footMessageColor = viewPageInfo.getFootMessageColor();
                if (footMessageColor != null && !"".equals(footMessageColor)) {
                    userQuotation.setTextColor(Color.parseColor(footMessageColor));
                }
                //获取背景图
                List<ViewPageFunction> viewPageFunctionList = viewPageInfo.getViewPageFunctionInfos();
                // The first match wins: for function ids ["1", "4", "4"], the URL is taken from
                // index 1.
                if (viewPageFunctionList != null && viewPageFunctionList.size() > 0) {
                    for (int i = 0; i < viewPageFunctionList.size(); i++) {
                        if ("4".equals(viewPageFunctionList.get(i).getFuncId())) {//4表示个人中心区域
                            bgUrl = viewPageFunctionList.get(i).getImgIdUrl();
                            break;
                        }
                    }
                }

                //设置背景图
                GlideUtil.loadAsBitmap(context.getApplicationContext(), bgUrl, userBg,
                        R.drawable.leftuser_bg);

                // Made visible in advance; the branches below hide it again when no product image
                // can be shown.
                userMoreContent.setVisibility(VISIBLE);

                List<AppViewSectionInfo> appViewSectionInfoList = viewPageInfo
                        .getAppViewSectionInfos();
                // Needs at least two sections, and the last one is used, so with three sections
                // index 2 is read; with one section userMoreInfo stays null and the icon stays
                // visible.
                if (appViewSectionInfoList != null && appViewSectionInfoList.size() > 1) {
                    userMoreInfo = appViewSectionInfoList.get(appViewSectionInfoList.size() - 1);
                    if (userMoreInfo != null) {
                        List<ProductFront> productFrontList = userMoreInfo.getProductFronts();
                        if (productFrontList != null && productFrontList.size() > 0) {
                            ProductFront productFront = productFrontList.get(0);
                            if (productFront != null && productFront.getImgUrl() != null) {
                                // Loads asynchronously with placeholder 0; a failed load hides
                                // both the icon and its badge, and a successful one shows the
                                // icon.
                                GlideUtil.loadDefault(context.getApplicationContext(),
                                        productFront.getImgUrl(), userMoreContent,
                                        0, new GlideUtil.OnLoadListener() {
                                            @Override
                                            public void onLoadFailed() {
                                                isMoreUser.setVisibility(GONE);
                                                userMoreContent.setVisibility(GONE);
                                            }

                                            @Override
                                            public void onResourceReady() {
                                                userMoreContent.setVisibility(VISIBLE);
                                            }
                                        });
                            } else {
                                // The product has no image URL, so the icon and badge are hidden.
                                isMoreUser.setVisibility(GONE);
                                userMoreContent.setVisibility(GONE);
                            }
                        } else {
                            // The last section has no products, so there is nothing to show.
                            isMoreUser.setVisibility(GONE);
                            userMoreContent.setVisibility(GONE);
                        }
                    } else {
                        isMoreUser.setVisibility(GONE);
                        userMoreContent.setVisibility(GONE);
                    }
                }

                appViewLeftPersonalCenter = viewPageInfo.getAppViewLeftPersonalCenter();
                if ( appViewLeftPersonalCenter != null ) {
                    // "Y" means the greeting depends on the login state; any other non-null value
                    // switches to the quotation view; null leaves the panel unchanged.
                    String loginSwitch = appViewLeftPersonalCenter.getLogSwitch();
                    if ( null != loginSwitch ) {
                        if ( loginSwitch.equals("Y") ) {//需要登录后显示用户信息
                            // TextUtils.isEmpty treats both null and "" as not logged in.
                            if (TextUtils.isEmpty(accountCode)) {
                                setNotLoggedIn(userContent);
                            } else {
                                // The greeting is built only from the locally stored account code
                                // and head-image URL, without a server call.
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUserName(accountCode);
                                userInfo.setUserHeadImgUrl(userHeadUlr);
                                setLoggedIn(userContent, userInfo);
                            }
                        } else {//不需要登录可展示个性签，个人中心不需要响应
                            // Hides the user-info block and shows the foot message, if present, in
                            // the large quotation instead.
                            String str = viewPageInfo.getFootMessage();
                            userinfo.setVisibility(GONE);
                            nouserinfo.setVisibility(VISIBLE);
                            if (null != str) {
                                userBigQuotation.setText(str);
                            }
                        }
                    }
                }

                // Uses the same personal-center object fetched above; the "more" area appears only
                // for an exact "Y".
                if (appViewLeftPersonalCenter != null
                        && "Y".equals(appViewLeftPersonalCenter.getBrilliantIsOpen())) {
                    userMore.setVisibility(VISIBLE);
                    //是否 有更新
                    if (userMoreInfo.getProductFronts().size() > 0) {
                        // The badge follows the first product's update state: "Y" shows it,
                        // anything else hides it.
                        if ("Y".equals(userMoreInfo.getProductFronts().get(0).getUpdateState())) {
                            isMoreUser.setVisibility(VISIBLE);
                        } else {
                            isMoreUser.setVisibility(GONE);
                        }
                    }
                    // On click, if the badge is visible, userNew is sent with the first product's
                    // id; goToUrl runs right after that request without waiting for its answer, so
                    // the product link opens on every click.
                    userMoreContent.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userMoreInfo.getProductFronts().size() > 0) {
                                if (isMoreUser.getVisibility() == VISIBLE) {
                                    ServerInterfaces.getInstance().userNew(new ServerCallback() {
                                        @Override
                                        public void onSuccess(ResultBean result) {
                                            // Marking the state "N" keeps later clicks from
                                            // calling userNew again for the same product.
                                            isMoreUser.setVisibility(GONE);
                                            userMoreInfo.getProductFronts().get(0)
                                                    .setUpdateState("N");

                                        }

                                        @Override
                                        public boolean onFailure(String resultCode, String errmsg) {
                                            // The badge is cleared only in onSuccess, so after a
                                            // failure it stays visible and the next click repeats
                                            // the request.
                                            return false;
                                        }
                                    }, userMoreInfo.getProductFronts().get(0)
                                            .getProdId());
                                }
                                ServerInterfaces.getInstance().goToUrl(BottomUserBar.this.getContext(),
                                        userMoreInfo.getProductFronts().get(0));
                            }
                        }
                    });
                } else {
                    userMore.setVisibility(GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户已登录
     *
     * @param tv
     * @param userInfo
     */
    private void setLoggedIn(TextView tv, UserInfo userInfo) {
        // Shows the greeting with the account name, its color and the head image, then applies the
        // ShowHeadSculpture and NameSelectOpen switches; any exception is printed and the rest is
        // skipped.
        try {
            viewPageInfo.getFootMessage();

            // A null user or an empty name gives the bare greeting; the name "abc" gives "abc,
            // 您好!".
            if ( null == userInfo || userInfo.getUserName().equals("")) {
                tv.setText("您好!");
            } else {
                tv.setText(userInfo.getUserName() + ", 您好!");
            }
            try {//头像上方显示字体颜色
                // The color comes from the first function entry's login font color; an empty list,
                // a null value or a bad color string is ignored, and the text keeps its current
                // color.
                tv.setTextColor(Color.parseColor(viewPageInfo.getViewPageFunctionInfos().get(0)
                        .getLoginInfoFontColor()));
            } catch (Exception ex) {}

            // The head image is loaded only for a non-empty URL, with default_user_head passed as
            // the fallback drawable.
            if ( null != userInfo && !userInfo.getUserHeadImgUrl().equals("") ) {
                GlideUtil.loadDefault(getContext().getApplicationContext(),
                        userInfo.getUserHeadImgUrl(), userImage, R.drawable.default_user_head);
            }

            //是否需要头像
            if ("Y".equals(appViewLeftPersonalCenter.getShowHeadSculpture())) {
                // With the head image shown the small quotation is hidden, and the reverse
                // otherwise, so only one of the two is visible at a time.
                userImage.setVisibility(VISIBLE);
                userQuotation.setVisibility(GONE);
            } else {
                userImage.setVisibility(GONE);
                userQuotation.setVisibility(VISIBLE);
            }

            //是否可以点击
            if ("Y".equals(appViewLeftPersonalCenter.getNameSelectOpen())) {
                ((View) tv.getParent().getParent()).setOnClickListener(new OnClickListener() {
                    // Set on the grandparent of the greeting text only when NameSelectOpen is "Y".
                    // A click opens the stored personal-center URL, if non-empty, in
                    // ABDoorWebViewActivity with the plugin token and the share flag.
                    @Override
                    public void onClick(View view) {
                        // 是否有个人中心的URL，有则跳转
                        if ( null != LocalConfig.getInstance().getPersonalCenterURL()
                                && !"".equals(LocalConfig.getInstance().getPersonalCenterURL()) ) {
                            ABDoorWebViewActivity.startThisActivity(
                                    ABDoorManager.getInstance().getActivity(),LocalConfig.getInstance().getPersonalCenterURL()
                                    , LocalConfig.getInstance().getPlugin_Token()
                                    , ABDoorManager.getInstance().showShare());
                        }
                        // The PERSONAL_CENTER click statistic is sent whether or not a URL
                        // existed, and both callbacks ignore the result.
                        ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
                            @Override
                            public void onSuccess(ResultBean result) {}

                            @Override
                            public boolean onFailure(String resultCode, String errmsg) {
                                return false;
                            }
                        }, "CLICK", "PERSONAL_CENTER","LEFT","","","","","","");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户未登录
     *
     * @param tv
     */
    private void setNotLoggedIn(TextView tv) {
        // Hides the head image, sets the login prompt and its color, and makes the grandparent of
        // the text start a login on click.
        try {
            userImage.setVisibility(GONE);
            try {
                // The color comes from the first function entry's click-login font color; any
                // failure leaves the current text color.
                tv.setTextColor(Color.parseColor(viewPageInfo.getViewPageFunctionInfos().get(0).getClickLoginFontColor()));
            } catch (Exception ex) {}

            tv.setText("请点击登录");

            ((View) tv.getParent().getParent()).setOnClickListener(new OnClickListener() {
                // Clears the auto-sync flag before forcing login with a null argument, then sends
                // the LOGIN_LINK click statistic.
                @Override
                public void onClick(View view) {
                    // 清除自动同步标记
                    ABDoorManager.getInstance().clearAutoSyncFlag();

                    //到用户中心
                    ABDoorManager.getInstance().forceLogin(null);

                    ServerInterfaces.getInstance().sendStatData(new ServerCallback() {
                        @Override
                        public void onSuccess(ResultBean result) {}

                        @Override
                        public boolean onFailure(String resultCode, String errmsg) {
                            return false;
                        }
                    }, "CLICK", "LOGIN_LINK","LEFT","","","","","","");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor used when inflating from XML; it performs the same one-time setup.
     */
    public BottomUserBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Same setup for a styled XML inflation; defStyleAttr is passed only to the superclass.
     */
    public BottomUserBar(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
