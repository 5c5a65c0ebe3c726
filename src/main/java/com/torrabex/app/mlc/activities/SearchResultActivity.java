/*
 * Shows paged search results for a key and a type passed in by show(). initViews reads both
 * extras, sets up the header search bar and the pull-up list, then fetches the first page. Each
 * fetch posts a SendSearch with the key, the page index, a page size of 10 and the type, and
 * records the key in SearchHistoryDB. A successful response appends its rows to the adapter and
 * advances the index. A new search from the header bar or the search button first calls clearData,
 * so the results restart at page 0.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.SerachResultAdapter;
import com.torrabex.app.mlc.db.SearchHistoryDB;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendSearch;
import com.torrabex.app.mlc.remote.response.HotCourseBean;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements PullToRefreshView.IRefreshListener {
    WindowView windowView;
    private ListView gridView;

    /**
     * Sent unchanged with every request; comes from the SearchActivity.TAG_TAPE extra and defaults
     * to 0.
     */
    private int type;
    private SerachResultAdapter adapter;
    /**
     * Zero-based page number sent to the server. It is advanced only in refreshUI, so after a
     * failed request the next pull-up asks for the same page again.
     */
    private int index = 0;

    private PullToRefreshView mPullToRefreshView;
    private String key;

    /**
     * Must run before a new query. It returns paging to page 0, empties the list, and re-enables
     * load-more, which a short last page of the previous query may have turned off.
     */
    private void clearData() {
        index = 0;
        adapter.clearData();
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
    }

    private void getDataFromHttp() {

        if (TextUtils.isEmpty(key)) {
            Util.showToast(this, R.string.search_no_msg);
            return;
        }
        SendSearch req = new SendSearch();
        req.setKey(key);
        // Both values go out as strings. The page size of 10 must match the last-page check in
        // refreshUI.
        req.setIndex(index + "");
        req.setCount(10 + "");
        req.setType(type);
        // The key is stored on every call, including load-more pages, not only when a new search
        // starts.
        SearchHistoryDB searchHistoryDB = new SearchHistoryDB();
        searchHistoryDB.addSearchHistory(req.getKey());
        XUtilsHttpUtil.doPostHttpRequest(this, req, new
                ZttCallBackListener<HotCourseBean, PageBean>(HotCourseBean.class, PageBean.class) {
                    public void doFaild(int HttpCode) {
                        super.doFaild(HttpCode);
                        // Ends the footer spinner so the user can pull again; index stays
                        // unchanged.
                        mPullToRefreshView.onFooterRefreshComplete();
                    }

                    public void refreshUI(ZttResult<HotCourseBean, PageBean> result) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        if (result != null) {
                            // The toast also appears when a load-more request runs past the last
                            // page.
                            if (result.rows.isEmpty()) {
                                Util.showToast(SearchResultActivity.this, R.string.search_result_no_mes);
                            }
                            ArrayList<HotCourseBean> collections = result.rows;
                            adapter.addData(collections);
                            index++;
                            // A full page of 10 rows keeps load-more on. For example, 7 rows marks
                            // the last page and turns it off until clearData.
                            if (result.rows.size() < Integer.valueOf("10")) {
                                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                            }
                        }
                    }
                });

    }

    /**
     * The extra keys written here must match the ones initViews reads back.
     */
    public static void show(Context context, String searchKey, int type) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("search", searchKey);
        intent.putExtra(SearchActivity.TAG_TAPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        type = intent.getIntExtra(SearchActivity.TAG_TAPE, 0);
        key = intent.getStringExtra("search");
        windowView = (WindowView) findViewById(R.id.windowView);
        // The left button is hidden; the right button is relabelled as cancel and closes the
        // screen.
        windowView.hideLeftButton();
        windowView.rlLiveLayout.setVisibility(View.GONE);
        windowView.setRightButtonVisibility(View.VISIBLE);
        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        windowView.setRightButtonText(R.color.transparent, R.string.dialog_cancel);
        windowView.setTitleGone();
        windowView.showSearchLayout();
        windowView.setSearchClickListener(new WindowView.OnSearchListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onSearchClick(View v, CharSequence key) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏输入法
                // Converts the typed CharSequence to the String that getDataFromHttp sends.
                SearchResultActivity.this.key = key + "";
                if (TextUtils.isEmpty(SearchResultActivity.this.key)) {
                    Util.showToast(SearchResultActivity.this, R.string.search_no_msg);
                    return;
                }
                clearData();
                getDataFromHttp();
            }
        });

        // This id comes from the org.brtc.R class, and onClickListener compares against the same
        // class.
        LinearLayout search_button = (LinearLayout) findViewById(org.brtc.R.id.search_button);
        search_button.setOnClickListener(onClickListener);
        gridView = (ListView) findViewById(R.id.list);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnRefreshListener(this);
        // Only pull-up paging is used, which is why onHeaderRefresh is empty.
        mPullToRefreshView.setEnablePullTorefresh(false);
        adapter = new SerachResultAdapter(this);
        gridView.setAdapter(adapter);
        // Puts the incoming key into the search bar before the first fetch.
        setSearchKey(key);
        getDataFromHttp();
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the next page with the current index and key.
        getDataFromHttp();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clears the key, the bar text and the list without sending a request.
            if (id == R.id.search_cancel) {
                setSearchKey("");
                clearData();
            } else if (id == org.brtc.R.id.search_button) {
                if (TextUtils.isEmpty(key)) {
                    // 搜索关键字不能为空
                    Util.showToast(SearchResultActivity.this, R.string.search_no_msg);
                } else {
                    clearData();
                    getDataFromHttp();
                }

            }
        }
    };


    /**
     * Keeps the field and the displayed search text in step.
     */
    public void setSearchKey(String key) {
        this.key = key;
        windowView.setSearchText(key);
    }
}
