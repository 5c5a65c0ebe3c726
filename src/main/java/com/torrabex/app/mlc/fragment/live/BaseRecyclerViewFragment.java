/*
 * A generic list-screen base: it inflates a title bar, a refresh layout and a RecyclerView,
 * attaches the adapter supplied by the subclass, and starts the first refresh by itself. A pull
 * refresh calls requestHeadData and load-more calls requestData. Subclasses fill both in and then
 * call onRequestFinish or onLoadDataFail, which stop the spinner and choose a background by
 * whether the adapter has items. It also gives empty defaults for BaseFragment's abstract hooks.
 */
package com.torrabex.app.mlc.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.view.RecyclerRefreshLayout;
import com.torrabex.app.widget.WindowView;

public abstract class BaseRecyclerViewFragment<T> extends BaseFragment implements RecyclerRefreshLayout.SuperRefreshLayoutListener,
        BaseRecyclerAdapter.OnItemClickListener {

    protected WindowView windowView;
    protected RecyclerView mRecyclerView;
    protected RecyclerRefreshLayout mRefreshLayout;
    /**
     * True from onRefreshing until onComplete, so subclasses can tell a pull refresh from a
     * load-more.
     */
    protected boolean mIsRefresh;
    protected BaseRecyclerAdapter<T> mAdapter;
    protected ImageView finacialButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recycler_view, container, false);
        windowView = (WindowView) view.findViewById(R.id.windowView);
        mRecyclerView = (RecyclerView) view.findViewById(com.baijiayun.live.ui.R.id.recyclerView);
        mRefreshLayout = (RecyclerRefreshLayout) view.findViewById(com.baijiayun.live.ui.R.id.refreshLayout);
        finacialButton = (ImageView) view.findViewById(R.id.iv_finacial_planning);
        initTitle(windowView);
        // Runs after the views are found, because initData uses mRecyclerView and mRefreshLayout.
        initData();
        return view;
    }

    public void initTitle(WindowView titleWindowView) {
        titleWindowView.checkNetStatus();
    }

    public void initData() {
        // Called once for each view creation, and it must return a non-null adapter.
        mAdapter = getRecyclerAdapter();

        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        mRecyclerView.setLayoutManager(getLayoutManager());

        // Only SCROLL_STATE_DRAGGING calls onWorkScrollView; idle and settling are ignored.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        onWorkScrollView();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://手释放时的惯性滚动
                        break;
                    default:
                        break;
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // Posted so it runs after the current pass. Setting the spinner on first and then calling
        // onRefreshing makes the first load look like a user refresh.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });

    }

    /**
     * Resets mIsRefresh so the next request counts as load-more unless onRefreshing sets it again.
     */
    protected void onComplete() {
        mRefreshLayout.onComplete();
        mIsRefresh = false;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * 处理滚动
     */
    public void onWorkScrollView() {
    }

    @Override
    public void onItemClick(int position, long id) {
        onDataItemClick(position, id);
    }

    public void onDataItemClick(int position, long id) {

    }

    /**
     * Updates the network status in the title bar, ends refreshing, then chooses a background from
     * the items that remain.
     */
    public void onLoadDataFail() {
        windowView.checkNetStatus();
        onRequestFinish();
        setRecyclerViewBg();
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    public void setRecyclerViewBg() {
        // With 0 items the no-content drawable shows; with any items the background is plain
        // white.
        if (mAdapter.getCount() > 0) {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), com.baijiayun.blive.R.color.white));
        } else {
            mRecyclerView.setBackgroundResource(R.drawable.bg_no_content);
        }
    }

    @Override
    public void onRefreshing() {
        // Set before requestHeadData so the subclass can read it while building the request.
        mIsRefresh = true;
        requestHeadData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    protected void requestHeadData() {
    }

    protected void requestData() {
    }

    /**
     * These defaults satisfy BaseFragment: no back-press handling, zero new messages, and login
     * and logout that do nothing.
     */
    @Override
    public int beforeActivity() {
        return 0;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void receiveNewMsg() {

    }

    @Override
    public int getNewMsgNum() {
        return 0;
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onExit() {

    }

    /**
     * An override should still end refreshing, because onLoadDataFail and subclasses rely on this
     * to stop the spinner.
     */
    protected void onRequestFinish() {
        onComplete();
    }
}
