/*
 * Base for pull-to-refresh pages built on an ExpandableListView whose groups cannot be collapsed
 * by tapping. Subclasses supply the adapter and loadData. This class keeps the page index, clears
 * and reloads on a header pull, asks for the next page on a footer pull, and turns load-more off
 * when a page comes back short. Subclass callbacks must call onloadDataSucess on success and
 * onLoadDataFinish in every case, so the index and the pull state stay right.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ZttBaseExpandListAdapter;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.sc.model.BaseExpandGroup;

import java.util.ArrayList;

public abstract class PushExpandListBasePager<T extends BaseExpandGroup<V>,V> extends BasePagerView implements PullToRefreshView.IRefreshListener {


    protected ZttBaseExpandListAdapter<T,V> adapter;

    protected ExpandableListView list;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Page number passed to loadData; reset to 0 on a header refresh and raised by one for each
     * successful page.
     */
    private int index = 0;
    /**
     * Page size, fixed at 10; it is also the threshold for a short page.
     */
    private int count =10;
    public PushExpandListBasePager(Activity activity, int titleResId) {
        super(activity);
        setTitle(titleResId);
        // getAdapter runs before init because init gives the adapter to the list; subclass field
        // initializers have not run yet at this point.
        adapter = getAdapter();
        init();
    }
    public void ExpandAll(){
        // Covers only the groups the adapter has now, so it must be called again after new data
        // arrives.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            list.expandGroup(i);
        }
    }

    public void headerRefreshing(){
        mPullToRefreshView.headerRefreshing();
    }
    @Override
    protected void init() {
        setLayoutView(R.layout.base_push_expand_listview);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnRefreshListener(this);
        mPullToRefreshView.setEnablePullTorefresh(true);
        list = (ExpandableListView) findViewById(R.id.expandListView);
        list.setGroupIndicator(null);
        list.setAdapter(adapter);
        // groups stay expanded; swallow clicks so they cannot be collapsed
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // The first load goes through the pull view's header refresh, not through a direct
        // loadData call.
        headerRefreshing();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Uses the current index, so it relies on onloadDataSucess having advanced it after the
        // last page.
        loadData(adapter,false,index, count);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Order matters: the index is reset and load-more re-enabled before the old data is
        // cleared and page 0 is requested.
        index = 0;
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        if (adapter!=null){
            adapter.clearData();
        }
        loadData(adapter,true,index, count);
    }


    public void onLoadDataFinish(){
        if (mPullToRefreshView!=null){
            mPullToRefreshView.onFooterRefreshComplete();
            // Both pulls are completed because this method does not know which one started the
            // load.
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    }

    public void onloadDataSucess(ArrayList<T> datas, boolean isPullRefresh){

        // The index grows on every success, the first page included: a header load moves it from 0
        // to 1, and the next footer pull asks for page 1.
        this.index++;
        if (mPullToRefreshView != null && !isPullRefresh) {
            // Only footer loads can turn load-more off: with count 10, a footer page of 7 rows
            // switches it off, while a header page of 7 leaves it on.
            if (datas == null || datas.size() < count) {
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    public abstract ZttBaseExpandListAdapter<T,V> getAdapter();
    public abstract void loadData(final ZttBaseExpandListAdapter<T,V> adapter,boolean isPullRefresh, int index, int count);


}
