/*
 * Builds a screen with a rotating image banner and, for each CollegeInfo row from a GET request, a
 * colored round button in a horizontal strip plus a grid block in a vertical list. onCreateView
 * inflates the layout, then startAD requests the banner and obtainDate requests the rows; both
 * results arrive in XUtilsCallBackListener.refreshUI, which fills views held in fields, so those
 * fields must be assigned before the callbacks run. A header pull reruns obtainDate with no
 * dialog, and both its success and failure paths end the refresh animation. A connection-state bar
 * is hidden after a load while connected and shown after a failure while offline.
 */
package com.torrabex.app.mlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.NearMoreClassActivity;
import com.torrabex.app.mlc.activities.SearchActivity;
import com.torrabex.app.mlc.adapter.LooppicAdapter;
import com.torrabex.app.mlc.adapter.NearGridViewAdapter;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendFind;
import com.torrabex.app.mlc.remote.request.SendLooppic;
import com.torrabex.app.mlc.remote.response.CollegeInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LooppicInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.sc.util.ConnectUtils;
import com.torrabex.app.widget.CircleFlowIndicator;
import com.torrabex.app.widget.ExpandGridView;
import com.torrabex.app.widget.NearTabItemLarge;
import com.torrabex.app.widget.ViewFlow;

import java.util.ArrayList;

public class NearFragment extends BaseFragment implements PullToRefreshView.IRefreshListener {
    public static final String TAG = "near";

    private LayoutInflater inflater;
    private LinearLayout mHorizontalview;
    private ViewFlow mViewFlow;
    private CircleFlowIndicator indic;
    private View view;

    /**
     * ITEM_HORIZONTAL starts at 15 but onCreateView overwrites it from the screen width; being
     * static, the new value is shared by every instance. ITEMPARAMS is the dp gap above every grid
     * block after the first.
     */
    private static float ITEM_HORIZONTAL = 15.0f;
    private static float ITEMPARAMS = 15.0f;
    private LinearLayout bottomView;

    private PullToRefreshView mPullToRefreshView;

    private int screenWidth = 0;
    private LinearLayout constatebg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_near, null);
        mViewFlow = (ViewFlow) view.findViewById(R.id.near_viewflow);
        indic = (CircleFlowIndicator) view.findViewById(R.id.near_viewflowindic);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnRefreshListener(this);
        // Only the header pull can refresh, which is why onFooterRefresh does nothing.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        startAD();
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // For example, a 1080 px wide screen gives 1080 / 10.2 ≈ 105.9 as the side margin used for
        // each strip button.
        ITEM_HORIZONTAL = screenWidth / 10.2f;
        ImageView searchImageView = (ImageView) view.findViewById(org.brtc.R.id.search_button);

        searchImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });

        constatebg = (LinearLayout) view.findViewById(R.id.constatebg);
        mHorizontalview = (LinearLayout) view.findViewById(R.id.near_horizontal_view);
        bottomView = (LinearLayout) view.findViewById(R.id.near_bottom_view);
        // Called with false, so the listener's dialog setting is left as it is for this first
        // load.
        obtainDate(false);
        return view;
    }

    @Override
    public void receiveNewMsg() {

    }

    private boolean isConnection() {
        return ConnectUtils.IsConnection(getActivity());
    }

    @Override
    public int getNewMsgNum() {
        return 0;
    }

    @Override
    public void onLogin() {

    }

    /**
     * Sends SendFind and rebuilds both the button strip and the grid list from the same rows;
     * backgorund only decides whether the request dialog is turned off.
     */
    private void obtainDate(final boolean backgorund) {
        SendFind req = new SendFind();
        ZttCallBackListener<CollegeInfo, CollegeInfo> listener = new XUtilsCallBackListener<CollegeInfo>(
                CollegeInfo.class) {

            @Override
            public void refreshUI(HttpResult<CollegeInfo> result) {
                // A null result skips all of the work below, including ending the header refresh.
                if (result != null) {
                    // Both builders clear their container first, so a repeated refresh replaces
                    // the items instead of appending them.
                    addTabItemLayout(result.rows);
                    addGridViewWithLayout(result.rows);
                    mPullToRefreshView.onHeaderRefreshComplete();
                    // 连接后隐藏
                    if (isConnection()) {
                        constatebg.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void doFaild(int result) {
                // super runs first so the base listener's own failure handling still happens
                // before the refresh header is closed.
                super.doFaild(result);
                mPullToRefreshView.onHeaderRefreshComplete();
                // 无网络后显示
                if (!isConnection()) {
                    constatebg.setVisibility(View.VISIBLE);
                }
            }

        };
        if (backgorund) {
            listener.setShowDialog(false);
        }

        XUtilsHttpUtil.doGetHttpRequest(getActivity(), req, listener);
    }

    /**
     * Requests the banner images with the stored token; the dialog is always turned off here, and
     * this runs only from onCreateView, so a header pull does not reload the banner.
     */
    private void startAD() {
        SendLooppic req = new SendLooppic(LocalStore.getToken());
        ZttCallBackListener<LooppicInfo, LooppicInfo> listener = new XUtilsCallBackListener<LooppicInfo>(LooppicInfo.class) {

            @Override
            public void refreshUI(HttpResult<LooppicInfo> result) {
                if (result == null) {
                    return;
                }

                mViewFlow.setAdapter(new LooppicAdapter(getActivity(), result.rows));
                mViewFlow.setmSideBuffer(result.rows.size()); // 实际图片张数，
                // The indicator is attached to the flow before it is shown and before the start
                // position is set.
                mViewFlow.setFlowIndicator(indic);
                indic.setVisibility(View.VISIBLE);
                mViewFlow.setSelection(3000); // 设置初始位置
                mViewFlow.startAutoFlowTimer();
            }
        };
        listener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), req, listener);
    }

    /**
     * Adds one NearTabItemLarge per row to the horizontal strip; every button shares the same
     * layout params.
     */
    private void addTabItemLayout(ArrayList<CollegeInfo> list) {
        mHorizontalview.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same margin goes on the left and right of every button, so the gap between neighbors
        // is twice ITEM_HORIZONTAL after conversion.
        params.setMargins(Util.px2dip(getActivity(), ITEM_HORIZONTAL), 0, Util.px2dip(getActivity(), ITEM_HORIZONTAL), 0);
        for (int i = 0; i < list.size(); i++) {
            NearTabItemLarge button = new NearTabItemLarge(getActivity());
            String instname = list.get(i).instname;
            // Names longer than two characters are cut to their first two, e.g. "ABCD" becomes
            // "AB"; shorter names are kept whole.
            if (instname.length() > 2) {
                instname = list.get(i).instname.substring(0, 2);
            }
            button.setName(instname);
            // The row is stored as the tag so the click listener can read it back from the clicked
            // view.
            button.setTag(list.get(i));
            // The color resource id steps through 12 consecutive ids and then repeats, e.g. i = 13
            // gives offset 13 % 12 = 1, the same color as i = 1.
            button.setRoundColor(getResources().getColor(2131099846 + i % 12));
            // 组装Button 点击事件
            button.setOnLargeButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CollegeInfo info = (CollegeInfo) v.getTag();
                    // The strip button opens the detail screen through NearMoreClassActivity.show,
                    // while a grid block builds its own intent below.
                    NearMoreClassActivity.show(getActivity(), info);
                }
            });
            mHorizontalview.addView(button, params);
        }

    }

    /**
     * 实现点击跳更多界面
     * 
     * @param list
     */

    private void addGridViewWithLayout(ArrayList<CollegeInfo> list) {
        // Inflates one near_classfy_item per row, gives its grid a NearGridViewAdapter for that
        // row, and makes the whole block clickable.
        bottomView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View item = inflater.inflate(R.layout.near_classfy_item, null);
            LinearLayout bg_lay = (LinearLayout) item.findViewById(R.id.near_classfy_bg);
            bg_lay.setPadding(0, 10, 0, 0);
            ExpandGridView gridview = (ExpandGridView) item.findViewById(R.id.gridview);
            NearGridViewAdapter adapter = new NearGridViewAdapter(getActivity(), list.get(i));
            gridview.setAdapter(adapter);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first block gets no top margin; each later one gets ITEMPARAMS (15 dp) converted
            // by Util.dip2px.
            if (i > 0) {
                param.setMargins(0, Util.dip2px(getActivity(), ITEMPARAMS), 0, 0);
            }
            bg_lay.setTag(list.get(i));
            bg_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CollegeInfo info = (CollegeInfo) v.getTag();
                    Intent intent = new Intent(getActivity(), NearMoreClassActivity.class);
                    intent.putExtra("title", info.instname);
                    // instid is passed as a String by concatenating it with an empty string, so
                    // the receiver must read this extra as a String.
                    intent.putExtra("inst_id", info.instid + "");
                    getActivity().startActivity(intent);

                }

            });
            bottomView.addView(item, param);
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {// 仅仅是后台刷新
        obtainDate(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int beforeActivity() {
        return 0;
    }

    @Override
    public void onExit() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
