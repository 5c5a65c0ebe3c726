/*
 * Hosts a vertical RecyclerView of live-stream items inside a FrameLayout and handles taps on rows
 * and on their booking control. Both constructors inflate the layout, bind the RecyclerView
 * through ButterKnife and attach a LiveStreamHeadListAdapter with this view as both listeners.
 * setLayoutData replaces the list. A row tap opens playback, the live room or login, and a book
 * tap sends a request whose callback flips that row's subscription state.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.live.LiveStreamHeadListAdapter;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendLiveListBookBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LiveListItemBean;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.List;

public class LiveStreamHeadLayout extends FrameLayout implements BaseRecyclerAdapter.OnItemClickListener, LiveStreamHeadListAdapter.BookClickListener {
    @BindView(R.id.rv_item_history_item_head)
    RecyclerView lvItemCrHbChairHot;
    private LiveStreamHeadListAdapter headListAdapter;

    public LiveStreamHeadLayout(Context context) {
        super(context);
        initializeView();
    }

    public LiveStreamHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    private void initializeView() {
        View view = FrameLayout.inflate(getContext(), R.layout.layout_item_live_history_head_item, this);
        // Binding must happen before the layout manager and adapter are set, because
        // lvItemCrHbChairHot stays null until this call assigns it.
        ButterKnife.bind(this, view);
        headListAdapter = new LiveStreamHeadListAdapter(getContext());
        headListAdapter.setOnItemClickListener(this);
        headListAdapter.setBookClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvItemCrHbChairHot.setLayoutManager(layoutManager);
        lvItemCrHbChairHot.setAdapter(headListAdapter);
    }

    @Override
    public void onItemClick(int position, long itemId) {
        LiveListItemBean item = headListAdapter.getItem(position);
        if (item != null) {
            // Without a login every tap goes to LoginActivity. With a login, replayable 0 opens
            // BjVideoPlayBackActivity with the whole item, and any other value opens
            // BjlLiveRoomActivity by item id.
            if (LocalStore.isLogin()) {
                if (item.getReplayable() == 0) {
                    BjVideoPlayBackActivity.show(getContext(), item);
                } else {
                    BjlLiveRoomActivity.goToActivity(getContext(), item.getId(), -7, 0);
                }
            } else {
                LoginActivity.show(getContext());
            }
        }
    }

    @Override
    public void onBookClick(LiveListItemBean bean, int position) {
        getHttpData(bean, position);
    }

    private void getHttpData(LiveListItemBean bean, final int position) {
        // The request toggles the booking against the bean's current state, together with the item
        // id: subscribed 0 sends 1, and any other value sends 0.
        SendLiveListBookBean catesChairBean = new SendLiveListBookBean(4206593, bean.getSubscribed() == 0 ? 1 : 0, bean.getId());
        XUtilsCallBackListener<LiveListItemBean> back = new XUtilsCallBackListener<LiveListItemBean>(LiveListItemBean.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                Log.e("直播列表预约----", "" + errorCode);
            }

            @Override
            public void refreshUI(HttpResult<LiveListItemBean> result) {
                if (result != null) {
                    // The item is looked up again by position when the response arrives; if the
                    // adapter has no item there, nothing changes.
                    LiveListItemBean item = headListAdapter.getItem(position);
                    if (item != null) {
                        item.setIsSubscribed(0);
                        // Mirrors the toggle sent in the request (subscribed 0 becomes 1), then
                        // stores result.msg as the subscriber count and redraws only that row.
                        item.setSubscribed(item.getSubscribed() == 0 ? 1 : 0);
                        item.setSubcount(result.msg);
                        headListAdapter.notifyItemChanged(position);
                    }
                }
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(getContext(), catesChairBean, back);
    }

    public void setLayoutData(List<LiveListItemBean> list) {
        // Clearing first means the list shows exactly the given items afterwards.
        headListAdapter.clear();
        headListAdapter.addAll(list);
    }
}
