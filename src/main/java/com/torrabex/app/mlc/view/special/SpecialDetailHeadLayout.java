/*
 * Shows the header of a special-column detail screen and sends its subscribe and favorite
 * requests. Construction inflates the header layout, binds its views and creates one Glide request
 * manager. setLayoutData must run before clicks do anything: it stores the details bean, fills the
 * image and text views, and copies the bean's subscribed value into a local flag. A click on the
 * book button sends a GET request with that flag inverted, and a non-null reply flips the flag,
 * relabels the button and reports the new flag to an optional listener. A click on the collect
 * button posts a favorite request and checks that button when the reply arrives.
 */
package com.torrabex.app.mlc.view.special;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendFavoriteAdd;
import com.torrabex.app.mlc.remote.request.special.SendSpecialBookBean;
import com.torrabex.app.mlc.remote.response.FavoriteInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailsBean;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnItemBean;
import com.torrabex.app.mlc.util.ToastUtil;

public class SpecialDetailHeadLayout extends FrameLayout {

    @BindView(R.id.iv_special_detail_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.tv_special_detail_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_special_detail_head_ind)
    TextView tvHeadInd;
    @BindView(R.id.tv_special_detail_head_desc)
    TextView tvHeadDesc;
    @BindView(R.id.rb_special_detail_head_collect)
    RadioButton rbHeadCollect;
    @BindView(R.id.rb_special_detail_head_book)
    RadioButton rbHeadBook;

    /**
     * Last bean passed to setLayoutData; it stays null until then, and both click handlers do
     * nothing while it is null.
     */
    private SpecialColumnDetailsBean specialColumnItemBean;
    private SpecialDetailBookStateListener bookStateListener;
    /**
     * Local copy of the subscription state: 0 selects the cancel label and any other value the
     * book label; each successful book reply flips it between 0 and 1.
     */
    private int mSpecialSubscribeFlag;

    private RequestManager reqManager;

    public SpecialDetailHeadLayout(Context context) {
        super(context);
        initializeView();
    }

    public SpecialDetailHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    @OnClick(R.id.rb_special_detail_head_collect)
    public void onHeadCollectClick() {
        // A click that arrives before any data is set is ignored rather than sending a request
        // with no bean.
        if(specialColumnItemBean != null) {
            reqCollectFun(specialColumnItemBean);
        }
    }

    @OnClick(R.id.rb_special_detail_head_book)
    public void onHeadBookClick() {
        if(specialColumnItemBean != null) {
            getHttpData(specialColumnItemBean);
        }
    }

    /**
     * 初始化view
     */
    private void initializeView() {
        // Passing this as the root attaches the inflated layout as a child, so the returned view
        // is this layout itself, and binding must follow so the views exist.
        View view = FrameLayout.inflate(getContext(), R.layout.layout_special_detail_head, this);

        ButterKnife.bind(this, view);

        reqManager = Glide.with(getContext());
    }

    /**
     * 填充数据
     * @param specialColumnItemBean
     */
    public void setLayoutData(SpecialColumnDetailsBean specialColumnItemBean) {
        this.specialColumnItemBean = specialColumnItemBean;

        // A null or empty picture loads the default drawable directly; otherwise the same drawable
        // covers both loading and a failed load.
        final String pic = specialColumnItemBean.getPic();
        if(TextUtils.isEmpty(pic)) {
            reqManager.load(R.drawable.icon_ab_default_bg)
                    .into(ivHeadBg);
        } else {
            reqManager.load(pic)
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(ivHeadBg);
        }

        tvHeadTitle.setText(specialColumnItemBean.getClassesname());

        String source = specialColumnItemBean.getSource();
        // The separator is added only with a source, so source "X" gives the suffix " | X" and an
        // empty source adds nothing.
        source = TextUtils.isEmpty(source) ? "" : " | " + source;
        // Example: 12 courses, 300 members and source "X" give "12" + course label + "300" + study
        // label + " | X".
        tvHeadInd.setText(specialColumnItemBean.getCoursenum()
                + getContext().getString(R.string.string_special_column_course)
                + specialColumnItemBean.getMembernum()
                + getContext().getString(R.string.string_special_column_study)
                + source);

        tvHeadDesc.setText(specialColumnItemBean.getDescr());

        // The flag is kept apart from the bean, so later toggles change only this field and not
        // the stored bean.
        mSpecialSubscribeFlag = specialColumnItemBean.getSubscribed();
        rbHeadBook.setChecked(true);
        rbHeadBook.setText(mSpecialSubscribeFlag == 0
                ? getContext().getString(R.string.string_special_column_cancel_book)
                : getContext().getString(R.string.string_special_column_book)
        );
        // The collect button takes its checked state from the same subscribed value, checked only
        // when it equals 1.
        rbHeadCollect.setChecked(specialColumnItemBean.getSubscribed() == 1);
    }

    /**
     * The request carries the inverse of the current flag, so flag 0 sends 1 and flag 1 sends 0,
     * together with the bean's id.
     */
    private void getHttpData(final SpecialColumnDetailsBean specialColumnBean) {
        // Toggle the subscription state on the server
        final SendSpecialBookBean sendBean = new SendSpecialBookBean(
                20487
                , mSpecialSubscribeFlag == 0 ? 1 : 0
                , specialColumnBean.getId());

        XUtilsCallBackListener<SpecialColumnItemBean> specialColumnBack = new XUtilsCallBackListener<SpecialColumnItemBean>(SpecialColumnItemBean.class) {
            @Override
            public void refreshUI(HttpResult<SpecialColumnItemBean> result) {
                // A null result leaves the flag and the label as they were; otherwise the flag is
                // flipped locally rather than read from the reply.
                if (result!= null) {

                    rbHeadBook.setChecked(true);
                    // Example: flag 0 becomes 1, so the label switches from the cancel text to the
                    // book text and the listener receives 1.
                    mSpecialSubscribeFlag = mSpecialSubscribeFlag == 0 ? 1 : 0;

                    rbHeadBook.setChecked(true);
                    rbHeadBook.setText(mSpecialSubscribeFlag == 0
                                       ? getContext().getString(R.string.string_special_column_cancel_book)
                                       : getContext().getString(R.string.string_special_column_book)
                    );
                    if (bookStateListener != null) {
                        bookStateListener.changeBookState(mSpecialSubscribeFlag);
                    }
                }
            }

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                // A failure only logs the error code, so the flag and the label keep their old
                // state.
                Log.e("专栏详情头部订阅----", "" + errorCode);
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(getContext(), sendBean, specialColumnBack);
    }

    /**
     * 收藏请求
     * @param specialColumnBean
     */
    private void reqCollectFun(SpecialColumnDetailsBean specialColumnBean) {
        SendFavoriteAdd sendFavoriteAdd = new SendFavoriteAdd();
        sendFavoriteAdd.setToken();
        // The favorite id is the bean's class id turned into a string, not the id used by the
        // subscription request.
        sendFavoriteAdd.setFavorite_id(specialColumnBean.getClassId() + "");
        sendFavoriteAdd.setType(40100);
        sendFavoriteAdd.setTitle(specialColumnBean.getClassesname());
        sendFavoriteAdd.setImgurl(specialColumnBean.getPic());

        XUtilsCallBackListener<FavoriteInfo> specialBack = new XUtilsCallBackListener<FavoriteInfo>(
                FavoriteInfo.class) {
            @Override
            public void refreshUI(HttpResult<FavoriteInfo> result) {
                // Only the success path checks the collect button; a failure leaves it as it was.
                ToastUtil.showShort(R.string.favorite_sucess);
                rbHeadCollect.setChecked(true);
            } // end refreshUI.

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }
        }; // end XUtilsCallBackListener.

        // Favorites go out as a POST, while the subscription toggle uses a GET.
        XUtilsHttpUtil.doPostHttpRequest(getContext(), sendFavoriteAdd, specialBack);
    }  //end reqCollectFun


    /**
     * Callback for the host screen; changeBookState receives the flag value after each successful
     * toggle.
     */
    public interface SpecialDetailBookStateListener {
        /**
         * 订阅监听
         * @param flag 订阅状态
         */
        void changeBookState(int flag);
    }

    /**
     * The listener may stay null, and the reply handler then skips the notification.
     */
    public void setSpecialBookStateListener(SpecialDetailBookStateListener specialBookStateListener) {
        this.bookStateListener = specialBookStateListener;
    }
}
