/*
 * Shows one or more ranking tables fetched from the server for the action code given at creation.
 * onCreate reads the action and starts a GET request that carries the stored user's token. The
 * callback keeps the result in datas and builds views from it. onCreateView also builds from
 * datas, which covers a result that arrived before the view existed. Each table is a ListView
 * whose header row shows the project name and position, and it is appended to the fragment's
 * vertical container.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.RankingListAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendRanking;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.RankingInfo;
import com.torrabex.app.mlc.remote.response.RankingItem;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

/**
 * 类名: RankingPageFragment
 * 功能: 排名fragment
 */
public class RankingPageFragment extends Fragment {

    //声明变量
    private int action = 0;
    /**
     * Last server result; it stays null until the request callback runs, and then onCreateView
     * adds nothing.
     */
    private HttpResult<RankingInfo> datas = null;
    private LinearLayout contentView;
    private LayoutInflater inflater;

    /**
     * Chooses between the list form and the single form of the response; a null result adds
     * nothing.
     */
    private void addContentItem(HttpResult<RankingInfo> data) {
        if (data == null) {
            return;
        }
        // For action 4114 every entry of rows becomes its own table, in order, and a null or empty
        // rows list adds nothing; any other action renders only the single data object.
        if (action == 4114) { //返回多个排行列表
            ArrayList<RankingInfo> rows = data.rows;
            if(rows != null && !rows.isEmpty()) {
                for (int i=0;i<rows.size();i++) {
                    RankingInfo item = rows.get(i);
                    addContentView(item);
                }
            }
        } else {
            addContentView(data.data);
        }

    }

    /**
     * Builds one table; a section with no order items is skipped entirely, so not even its header
     * is shown.
     */
    private void addContentView(RankingInfo data) {
        ArrayList<RankingItem> orderlist = data.orderlist;
        if(orderlist == null || orderlist.isEmpty()) {
            return;
        }

        View item = inflater.inflate(R.layout.ranking_content_item, null);
        View headView = inflater.inflate(R.layout.ranking_item_head, null);
        ListView list = (ListView) item.findViewById(R.id.list);
        TextView title = (TextView) headView.findViewById(R.id.item_project_title);
        TextView pm = (TextView) headView.findViewById(R.id.item_pm);

        title.setText(String.format(getString(R.string.ranking_item_title), data.name));
        SpannableString paint = new SpannableString(String.format(getString(R.string.ranking_item_positon), data.position));
        // Enlarges every character except the first and last to 25 sp; for a 5-character string
        // the span covers indexes 1 to 3.
        paint.setSpan(new AbsoluteSizeSpan(Util.sp2px(getActivity(), 25)), 1, paint.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pm.setText(paint);

        RankingListAdapter adapter = new RankingListAdapter(getActivity(),data.orderlist);
        // The header is added before setAdapter, which older ListView versions require, so it
        // becomes the list's first row.
        list.addHeaderView(headView);
        list.setAdapter(adapter);

        //声明height的值
        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
        // Gives the list a fixed height from its row count, 40 dp per item plus 130 dp, each
        // passed through Util.dip2px; 5 items give 40×5+130 = 330 dp.
        layoutParams.height = Util.dip2px(getActivity(), 40) * data.orderlist.size() + Util.dip2px(getActivity(), 130);
        list.setLayoutParams(layoutParams);

        contentView.addView(item);
    }

    private void getDataFromHttp(){
        //设置发送的ranking数据
        SendRanking sendRanking = new SendRanking();
        sendRanking.setAction(action);
        // The token comes from the locally stored user info and is sent along with the action.
        sendRanking.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        //声明XUtilsCallBackListener
        XUtilsCallBackListener<RankingInfo> httpListener = new XUtilsCallBackListener<RankingInfo>(RankingInfo.class) {
            @Override
            public void refreshUI(HttpResult<RankingInfo> resultData) {
                // A null result is ignored and leaves datas unchanged.
                if (resultData != null) {
                    datas = resultData;
                    addContentItem(datas);
                }
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendRanking, httpListener);
    }
    /**
     * Stores the action under the "action" key, which onCreate reads back; without arguments
     * action stays 0.
     */
    public static RankingPageFragment newFragmentInstance(int action) {
        RankingPageFragment fragment = new RankingPageFragment();
        Bundle bundle = new Bundle();
        //设置bundle
        bundle.putInt("action", action);
        //设置fragment
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取bundle
        Bundle bundle = getArguments();
        if(bundle != null) {
            action = bundle.getInt("action");
        }
        // The request starts before any view exists, so its result can arrive either before or
        // after onCreateView.
        getDataFromHttp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for addContentView, which inflates each table and its header with it.
        this.inflater = inflater;
        //声明布局组件
        View view = inflater.inflate(R.layout.fragment_ranking_page, null);
        contentView = (LinearLayout) view.findViewById(R.id.view_content);
        addContentItem(datas);
        return view;
    }
}
