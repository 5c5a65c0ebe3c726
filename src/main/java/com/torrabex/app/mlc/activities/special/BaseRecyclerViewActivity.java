/*
 * Base for list screens that refresh by pulling and load more by scrolling. initViews finds the
 * window view, checkbox, refresh layout and RecyclerView, runs the initTitle hook, then initData.
 * initData wires the subclass adapter, this class as item-click and refresh listener, and a layout
 * manager, then posts an automatic first refresh. Both refresh and load-more go to requestData,
 * which subclasses override. Subclasses end each request with onRequestFinish or onLoadDataFail,
 * which stop the indicator and clear mIsRefresh.
 */
package com.torrabex.app.mlc.activities.special;

import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.view.RecyclerRefreshLayout;
import com.torrabex.app.widget.WindowView;

/**
 * BaseRecyclerViewActivity 基础RecyclerView Activity
 *
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseActivity implements RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {

    protected WindowView windowView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerAdapter<T> mAdapter;
    /**
     * True from onRefreshing until onComplete; onLoadMore leaves it unchanged, so inside
     * requestData a subclass can tell a full reload from an append.
     */
    protected boolean mIsRefresh;

    private CheckBox mCheckTabShow;

    /**
     * Called once in initData and used at once, so it must not return null.
     */
    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    /**
     * Default is a vertical linear list; initData installs whatever this returns after the adapter
     * is set.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_base_recycler_view;
    }

    /**
     * Hook run by initViews before initData; by default it only asks windowView to check network
     * status.
     */
    public void initTitle(WindowView windowView){
        windowView.checkNetStatus();

    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.wv_activity_base);

        mCheckTabShow = findViewById(R.id.cb_activity_base_special);
        mRefreshLayout = findViewById(R.id.rfl_activity_base);
        mRecyclerView = findViewById(R.id.rcv_activity_base);
        // The views must be assigned before initData, which uses mCheckTabShow, mRefreshLayout and
        // mRecyclerView straight away.
        initTitle(windowView);

        initData();
    }

    /**
     * The checked state is tracked here and forced onto the checkbox, rather than read from the
     * widget; it starts unchecked.
     */
    private boolean isCheckTabFlag=false;
    public void initData() {

        mCheckTabShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook gets the inverse of the new flag. The first click sets the flag true,
                // checks the box and calls onSpecialTabListShowClick(false).
                isCheckTabFlag=!isCheckTabFlag;
                mCheckTabShow.setChecked(isCheckTabFlag);
                onSpecialTabListShowClick(!isCheckTabFlag);
            }
        });

        mAdapter = getRecyclerAdapter();
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        //设置回调监听为自己
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        //设置recyclerview 属性
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once when a user drag begins, not on settling or idle, so the hook runs
                // once per drag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onWorkScrollView();
                }
            }
        });
        //设置刷新样式颜色
        mRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        //刷新控件加载完成时的行为定义
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout. The spinner is shown and the first load starts
                // with no user action.
                mRefreshLayout.setRefreshing(true);
                //刷新时加载内容
                onRefreshing();
            }
        });
    }

    public void onWorkScrollView(){

    }

    /**
     * Receives the inverse of the checkbox state; the default does nothing.
     */
    public void onSpecialTabListShowClick(boolean isShow){

    }

    /**
     * GONE also removes the checkbox's space from the layout.
     */
    public void setSpecialIsTabShow(boolean isShow){
        mCheckTabShow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshing() {
        // Set before requestData so the subclass sees refresh mode during the call.
        mIsRefresh = true;
        //首先加载页面数据
        requestData();


    }

    @Override
    public void onLoadMore() {
        //加载更多
        requestData();
    }

    /**
     * Default does nothing, so the spinner shown by the first refresh stays on until onComplete is
     * called.
     */
    protected void requestData(){

    }

    @Override
    public void onItemClick(int position, long id) {
        //通知画面
       onDataItemClick(position, id);
    }

    public void onDataItemClick( int position, long id){

    }

    /**
     * 调用网络结束时
     */
    protected void onRequestFinish(){
        // Routes through onComplete so subclasses can override either step.
        onComplete();
    }

    protected void onComplete(){

        mRefreshLayout.onComplete();
        mIsRefresh = false;
    }

    /**
     * Failure path: recheck the network display, stop the indicator, then choose the background
     * from what the adapter already holds.
     */
    public void onLoadDataFail(){
        windowView.checkNetStatus();
        onRequestFinish();
        setRecyclerViewBg();
    }

    public void setRecyclerViewBg(){
        // For example, if the first load fails with an empty adapter, the count is 0 and the
        // no-content drawable is shown; with items kept from earlier, the background stays white.
        if(mAdapter.getCount()>0){
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this,com.baijiayun.blive.R.color.white));
        }else{
            mRecyclerView.setBackgroundResource(R.drawable.bg_no_content);
        }
    }

}
