/*
 * Shows the user's rank in three honor lists (score, interaction and study), each with its change
 * between two days, and opens a web ranking page for each list. init sets the title and layout,
 * binds the views in initTitleBar, then requests data; initData requests it again. getDataFromHttp
 * fetches up to ten HonorInfo rows with toasts turned off. setupViews sends each row to the
 * TextView pair for its busicode. setHonor writes a rank, whose number getText colours, and an up
 * or down text. Clicking one of the three layouts opens ZttWebActivity with the matching title and
 * URL. initTitleBar must bind the TextViews before any response reaches setupViews.
 */
package com.torrabex.app.sc.pager;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendPage;
import com.torrabex.app.mlc.remote.response.HonorInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.widget.WindowView;

import java.util.List;

/**
 * 互动-荣誉排名
 *
 *
 */
public class InteractionHonorsPager extends BasePagerView {

    /**
     * One position view and one up/down view per list, all bound in initTitleBar.
     */
    private TextView honors_score_updown_tv,honors_score_position_tv;
    private TextView honors_interaction_updown_tv,honors_interaction_position_tv;
    private TextView honors_study_updown_tv,honors_study_position_tv;

    /**
     * These two constructors do not call init, so they set up no layout, views or request.
     */
    public InteractionHonorsPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InteractionHonorsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractionHonorsPager(Context context) {
        super(context);
        init();
    }

    public InteractionHonorsPager(Activity context) {
        super(context);
        init();
    }

    @Override
    public void init() {
        setTitle(R.string.honors);
        setLayoutView(R.layout.pager_honors);
        // Views are bound before the request is sent, so the callback always finds its TextViews.
        initTitleBar();
        getDataFromHttp();
    }

    @Override
    public void initData() {
        getDataFromHttp();
    }

    /**
     * 获取服务端荣誉列表
     */
    private void getDataFromHttp() {
        // Request code 17409, page 0, page size 10.
        SendPage sendPage = new SendPage(17409, 0, 10);
        ZttCallBackListener<HonorInfo, HonorInfo> callBackListener = new XUtilsCallBackListener<HonorInfo>(
                HonorInfo.class) {
            @Override
            public void doFaild(int status) {
                super.doFaild(status);
            }

            @Override
            public void refreshUI(final HttpResult<HonorInfo> result) {
                // Only a non-null result reaches setupViews.
                if (result != null) {
                    setupViews(result.rows);
                }
            }
        };
        // Error toasts are turned off for this request.
        callBackListener.setShowToast(false);
        XUtilsHttpUtil.doGetHttpRequest(context, sendPage, callBackListener);
    }

    private void initTitleBar(){
        WindowView windowView = (WindowView)findViewById(R.id.windowView);
        windowView.hide();
        LinearLayout honor_score_layout = (LinearLayout)findViewById(R.id.honors_score_layout);
        LinearLayout honor_interaction_layout = (LinearLayout)findViewById(R.id.honors_interaction_layout);
        LinearLayout honor_studyest_layout = (LinearLayout)findViewById(R.id.honors_study_layout);
        honor_score_layout.setOnClickListener(onClickListener);
        honor_interaction_layout.setOnClickListener(onClickListener);
        honor_studyest_layout.setOnClickListener(onClickListener);

        honors_score_position_tv = (TextView)findViewById(R.id.honors_score_position_tv);
        honors_score_updown_tv = (TextView)findViewById(R.id.honors_score_updown_tv);
        honors_interaction_position_tv = (TextView)findViewById(R.id.honors_interaction_position_tv);
        honors_interaction_updown_tv = (TextView)findViewById(R.id.honors_interaction_updown_tv);
        honors_study_position_tv = (TextView)findViewById(R.id.honors_study_position_tv);
        honors_study_updown_tv = (TextView)findViewById(R.id.honors_study_updown_tv);
    }

    /**
     * One listener serves all three layouts and picks the target by view id. Any other id does
     * nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.honors_score_layout){
                ZttWebActivity.show(context, R.string.honors_score, URLRecord.MH5_HONOR_COINROLL);
            }else if(v.getId()==R.id.honors_interaction_layout){
                ZttWebActivity.show(context, R.string.honors_interaction, URLRecord.MH5_HONOR_INTERACTIONROLL);
            }else if(v.getId()==R.id.honors_study_layout){
                ZttWebActivity.show(context, R.string.honors_studyest, URLRecord.MH5_HONOR_STUDYROLL);
            }
        }
    };

    private void setupViews(List<HonorInfo> list){
        // Rows with any other busicode are skipped. If two rows share a code, the later one
        // overwrites the same views.
        for(HonorInfo honorInfo : list) {
            int busicode = honorInfo.busicode;
            if(busicode==70200){//70200=学分，70300=互动，60100=学习
                setHonor(honorInfo,honors_score_position_tv, honors_score_updown_tv);
            }else if(busicode==70300){
                setHonor(honorInfo,honors_interaction_position_tv, honors_interaction_updown_tv);
            }else if(busicode==60100){
                setHonor(honorInfo,honors_study_position_tv, honors_study_updown_tv);
            }
        }
    }

    public void setHonor(HonorInfo info,TextView position,TextView updown){
        // The rank text comes from getText, with the number shown in colour.
        position.setText(getText(info.thisRanking));
        int qiantian = info.qiantian;
        int zuotian = info.zuotian;
        // An equal or higher qiantian gives the up text, and a lower one the down text, each with
        // the absolute difference. For example, qiantian 5 and zuotian 3 show up 2, qiantian 3 and
        // zuotian 5 show down 2, and 4 and 4 show up 0.
        if(qiantian>=zuotian){
            updown.setText(context.getString(R.string.ranking_item_up, (qiantian - zuotian)));
        }else{
            updown.setText(context.getString(R.string.ranking_item_down, (zuotian - qiantian)));
        }
    }

    /**
     * 设置排名
     *
     * @param positon
     */
    public SpannableStringBuilder getText(int positon) {
        // Formats the rank into the string resource, then colours the first place its digits
        // occur. For example, rank 12 is found by indexOf, and the span covers that index up to
        // index + 2.
        String text = context.getString(R.string.ranking_item_positon, positon+"");
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the number uncoloured.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ab_red)),
                text.indexOf(positon+""), text.indexOf(positon+"")
                        + (positon+"").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
