/*
 * Lets the user find friends: on start it reads pending add-friend requests from FriendDb, then
 * fetches pages of recommended people and shows them under section headers in one ListView, while
 * a keyboard search swaps in a second adapter holding paged search results. Header rows are Friend
 * objects with zttid -1, and clicks ignore them. A footer load-more view pages whichever list is
 * showing, and each list keeps its own page counter. A broadcast receiver, registered in onCreate
 * and removed in onDestroy, handles accept and reject actions by calling the chat service,
 * updating local databases and refreshing the visible adapter.
 */
package com.torrabex.app.sc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.adapter.AddFriendAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.view.AutomaticLoadMoreView;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.model.MaxVersionTime;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询朋友Activity
 */
public class AddFriendActivity extends BaseActivity {


    /**
     * Broadcast actions handled by this activity's receiver; the intent carries the requester's
     * jid in the "jid" extra.
     */
    public static final String ACTION_ADD_FRIEND_AGREE = "action_add_friend_agree";
    public static final String ACTION_ADD_FRIEND_DISAGREE = "action_add_friend_disagree";

    /**
     * One list view is shared by recommendations and search results; the adapter it currently
     * holds decides what clicks, footer paging and broadcast updates act on.
     */
    private ListView friendListView;

    private EditText edSearchKey;
    private AddFriendAdapter friendListAdapter;
    private AddFriendAdapter searchFriendAdapter;
    /**
     * Rows behind the recommendation adapter: an optional new-friend section, then the
     * recommendation header, then every loaded page appended in order.
     */
    private List<Friend> allFriendList;
    private List<Friend> searchFriendList;
    /**
     * Zero-based page numbers sent to the server. Each advances only after a non-empty page
     * arrives, so an empty or failed page is requested again on the next load.
     */
    private int recPageIndex = 0;
    private int searchPageIndex = 0;
    private AutomaticLoadMoreView loadMoreView;
    private AddFriendReceiver addFriendReceiver;
    /**
     * Pending requests read from FriendDb. They must be loaded before either first-page callback
     * runs, because both callbacks read this list and may prepend a header row to it.
     */
    private List<Friend> newFriendList;

    @Override
    public int loadLayout() {
        return R.layout.activity_search_friend_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // lifetime of the activity.
        registAddFriendReceiver();
    }

    @Override
    public void initViews() {
        initTitleBar();
        loadMoreView = (AutomaticLoadMoreView) findViewById(R.id.main_pull_refresh_view);
        loadMoreView.setOnFooterRefreshListener(footerRefreshListener);
        // Only footer loading is used; pull-down refresh is turned off.
        loadMoreView.setEnablePullTorefresh(false);
        edSearchKey = (EditText) findViewById(R.id.edSearchKey);
        edSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty key shows a hint and returns false, so the key press is not consumed. A
                // new search clears earlier results, restarts at page 0 and re-enables footer
                // loading, which an earlier empty page may have turned off.
                if(actionId ==  EditorInfo.IME_ACTION_SEARCH){
                    if(TextUtils.isEmpty(edSearchKey.getText().toString())){
                        ToastUtil.showShort(AddFriendActivity.this,R.string.ztt_input_keyword_tips);
                        return false;
                    }
                    searchFriendList.clear();
                    searchPageIndex = 0;
                    loadMoreView.setEnablePullLoadMoreDataStatus(true);
                    obtainSearchFriendList(edSearchKey.getText().toString());
                    return true;
                }
                return false;
            }
        });

        edSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the box switches back to the recommendation adapter, which still holds
                // the rows it already loaded.
                if (TextUtils.isEmpty(charSequence)) {
                    friendListView.setAdapter(friendListAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Pending requests and both lists must exist before the first request goes out, since its
        // callback reads newFriendList and appends to allFriendList.
        loadAddFriendData();
        if (allFriendList == null) {
            allFriendList = new ArrayList<>();
        }

        if (searchFriendList == null) {
            searchFriendList = new ArrayList<>();
        }
        friendListView = (ListView) findViewById(R.id.searchFriendListView);
        friendListView.setOnItemClickListener(itemClickListener);
        getRecommendFriendList();
    }

    /**
     * Starts this screen; CLEAR_TOP removes activities above an existing instance in the task
     * instead of stacking a new one.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /* 获取推荐Friend列表 */
    private void getRecommendFriendList() {
        // Loads the first page of recommendations. This callback builds the full row list and a
        // new adapter, while later pages go through loadMoreRecBackListener.
        FriendApi.recommendFriend(this, recPageIndex,
                new XUtilsCallBackListener<FriendMemberInfo>(FriendMemberInfo.class) {
                    @Override
                    public void doFaild(int resCode) {
                        ToastUtil.showShort("resCode:" + resCode);
                        super.doFaild(resCode);
                    }

                    @Override
                    public void refreshUI(HttpResult<FriendMemberInfo> result) {
                        ArrayList<FriendMemberInfo> dataList = result.rows;
                        if (!dataList.isEmpty()) {
                            recPageIndex++;
                        }

                        // The header goes into newFriendList itself, and only when its first entry
                        // is not already a header, so building again does not add a second one.
                        // Example: two pending requests become three rows, with the header at 0
                        // and the requests at 1 and 2.
                        if (!newFriendList.isEmpty()) {
                            if (newFriendList.get(0).getZttid() != -1) {
                                Friend friend = new Friend();
                                friend.setZttid(-1);
                                friend.setDepartment(getString(R.string.ztt_new_friends));
                                newFriendList.add(0, friend);
                            }
                            allFriendList.addAll(newFriendList);

                        }
                        // The recommendation header is always added, even when the page has no
                        // recommended rows.
                        Friend friend = new Friend();
                        friend.setZttid(-1);
                        friend.setDepartment(getString(R.string.ztt_friend_circus_recomm));
                        allFriendList.add(friend);
                        for (FriendMemberInfo data : dataList) {
                            Friend friend1 = new Friend(data.getNickname(), data.getDepartment());
                            allFriendList.add(friend1);
                            friend1.setHeadimgurl(data.getHeadimgurl());
                            friend1.setZttid(data.getZttid());
                            friend1.setDeptfrist(data.getDeptfrist());
                            friend1.setDeptother(data.getDeptother());
                        }
                        friendListAdapter = new AddFriendAdapter(AddFriendActivity.this, allFriendList);
                        friendListView.setAdapter(friendListAdapter);

                    }
                });
    }

    private void initTitleBar() {
        WindowView windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(R.string.ztt_add_friend);
        windowView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Maps a tapped row to its Friend and opens the detail screen.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            parent.getLastVisiblePosition();
            Friend friend = null;
            Friend clicked = (Friend) parent.getItemAtPosition(position);
            // Header rows carry zttid -1 and do nothing when tapped.
            if (clicked == null || clicked.getZttid() == -1) {
                return;
            }
            if(!newFriendList.isEmpty()) {
                if (searchFriendAdapter != null && friendListView.getAdapter() == searchFriendAdapter) {
                    friend = (Friend) searchFriendAdapter.getItem(position);
                } else {
                    friend = (Friend) friendListAdapter.getItem(position);
                }
            }
            // Rows before newFriendList.size(), header included, form the new-friend section and
            // open the detail screen with the extra flag true; later rows are recommendation or
            // search results. With two requests, positions 1 and 2 take the first branch, and
            // position 3, the recommendation header, was already filtered out above.
            if (position < newFriendList.size()) {
                UserDetailInfoActivity.show(AddFriendActivity.this, friend, true);
            } else {
                if (searchFriendAdapter != null && friendListView.getAdapter() == searchFriendAdapter) {
                    friend = (Friend) searchFriendAdapter.getItem(position);
                } else {
                    friend = (Friend) friendListAdapter.getItem(position);
                }
                UserDetailInfoActivity.show(AddFriendActivity.this, friend);
            }
        }
    };

    /**
     * 加载更多接收监听器
     */
    private AutomaticLoadMoreView.OnFooterRefreshListener footerRefreshListener = new AutomaticLoadMoreView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(AutomaticLoadMoreView view) {
            // Pages the search when its adapter is showing and the recommendations otherwise, each
            // with its own counter and listener.
            if (searchFriendAdapter != null && friendListView.getAdapter() == searchFriendAdapter) {
                loadMoreSearchFriendList(edSearchKey.getText().toString());
            } else {
                loadMoreRecommendFriendList();
            }
        }
    };

    /**
     * 加载推荐Friend
     */
    private void loadMoreRecommendFriendList() {
        // Background paging runs without the loading dialog.
        loadMoreRecBackListener.setShowDialog(false);
        FriendApi.recommendFriend(this, recPageIndex, loadMoreRecBackListener);
    }

    private void loadMoreSearchFriendList(String key) {
        loadMoreBackListener.setShowDialog(false);
        FriendApi.searchFriend(this, key, searchPageIndex, loadMoreBackListener);
    }

    /**
     * Shared listener for later recommendation pages. It always completes the footer refresh,
     * appends new rows to both allFriendList and the adapter, and turns off further footer loading
     * when a page comes back empty.
     */
    private XUtilsCallBackListener<FriendMemberInfo> loadMoreRecBackListener = new XUtilsCallBackListener<FriendMemberInfo>(
            FriendMemberInfo.class) {
        @Override
        public void doFaild(int resCode) {
            super.doFaild(resCode);
            loadMoreView.onFooterRefreshComplete();
        }

        @Override
        public void refreshUI(HttpResult<FriendMemberInfo> t) {
            ArrayList<FriendMemberInfo> datas = t.rows;
            loadMoreView.onFooterRefreshComplete();
            if (!datas.isEmpty()) {
                recPageIndex++;
                ArrayList<Friend> ret = new ArrayList<>();
                for (FriendMemberInfo data : datas) {
                    Friend friend = new Friend(data.getNickname(), data.getDepartment());
                    ret.add(friend);
                    friend.setHeadimgurl(data.getHeadimgurl());
                    friend.setZttid(data.getZttid());
                    friend.setDeptfrist(data.getDeptfrist());
                    friend.setDeptother(data.getDeptother());
                }
                allFriendList.addAll(ret);
                friendListAdapter.addNewFriends(ret);
            } else {
                loadMoreView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    };

    /**
     * 搜索Friend
     */
    private void obtainSearchFriendList(String key) {
        // Loads the first page of a search and builds searchFriendList the same way as the
        // recommendation list, with the new-friend section and header, then shows it.
        FriendApi.searchFriend(this, key, searchPageIndex,
                new ZttCallBackListener<FriendMemberInfo, MaxVersionTime>(
                        FriendMemberInfo.class, MaxVersionTime.class) {

                    @Override
                    public void refreshUI(ZttResult<FriendMemberInfo, MaxVersionTime> t) {
                        ArrayList<FriendMemberInfo> dataList = t.rows;
                        if (!dataList.isEmpty()) {
                            searchPageIndex++;
                        }
                        if (!newFriendList.isEmpty()) {
                            if (newFriendList.get(0).getZttid() != -1) {
                                Friend friend = new Friend();
                                friend.setZttid(-1);
                                friend.setDepartment(getString(R.string.ztt_new_friends));
                                newFriendList.add(0, friend);
                            }
                            searchFriendList.addAll(newFriendList);

                        }
                        Friend friend = new Friend();
                        friend.setZttid(-1);
                        friend.setDepartment(getString(R.string.ztt_friend_circus_recomm));
                        searchFriendList.add(friend);
                        for (FriendMemberInfo data : dataList) {
                            Friend ret = new Friend(data.getNickname(), data.getDepartment());
                            searchFriendList.add(ret);
                            ret.setHeadimgurl(data.getHeadimgurl());
                            ret.setZttid(data.getZttid());
                            ret.setDeptfrist(data.getDeptfrist());
                            ret.setDeptother(data.getDeptother());
                        }

                        // The search adapter is created once, and later searches hand it the
                        // rebuilt list.
                        if (searchFriendAdapter == null) {
                            searchFriendAdapter = new AddFriendAdapter(AddFriendActivity.this, searchFriendList);
                        } else {
                            searchFriendAdapter.setFriendList(searchFriendList);
                        }
                        friendListView.setAdapter(searchFriendAdapter);
                    }
                });
    }

    /**
     * Search counterpart of loadMoreRecBackListener: it advances searchPageIndex and appends to
     * searchFriendList and its adapter.
     */
    private ZttCallBackListener<FriendMemberInfo, MaxVersionTime> loadMoreBackListener = new ZttCallBackListener<FriendMemberInfo, MaxVersionTime>(
            FriendMemberInfo.class, MaxVersionTime.class) {

        @Override
        public void refreshUI(ZttResult<FriendMemberInfo, MaxVersionTime> t) {
            ArrayList<FriendMemberInfo> datas = t.rows;
            loadMoreView.onFooterRefreshComplete();
            if (!datas.isEmpty()) {
                searchPageIndex++;
                ArrayList<Friend> ret = new ArrayList<>();
                for (FriendMemberInfo data : datas) {
                    Friend friend = new Friend(data.getNickname(), data.getDepartment());
                    ret.add(friend);
                    friend.setHeadimgurl(data.getHeadimgurl());
                    friend.setZttid(data.getZttid());
                    friend.setDeptfrist(data.getDeptfrist());
                    friend.setDeptother(data.getDeptother());
                }
                searchFriendList.addAll(ret);
                searchFriendAdapter.addNewFriends(ret);
            } else {
                loadMoreView.setEnablePullLoadMoreDataStatus(false);
            }
        }

        @Override
        public void doFaild(int resCode) {
            super.doFaild(resCode);
            loadMoreView.onFooterRefreshComplete();
        }
    };

    /**
     * 加载Addfriend
     */
    private void loadAddFriendData() {
        // Reads the requests still waiting for agreement straight from the local friend database,
        // before any network call.
        FriendDb friendDb = FriendDb.getFriendDb();
        newFriendList = friendDb.queryWaitAgreeFriendList();
    }

    private void registAddFriendReceiver() {
        addFriendReceiver = new AddFriendReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ADD_FRIEND_AGREE);
        intentFilter.addAction(ACTION_ADD_FRIEND_DISAGREE);
        // Android 13 added the export flag for runtime receivers; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(addFriendReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(addFriendReceiver, intentFilter);
        }
    }

    private void unRegistAddFriendReceiver() {
        unregisterReceiver(addFriendReceiver);
        addFriendReceiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistAddFriendReceiver();
    }

    private class AddFriendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every received action first sends an "action_read_msg" broadcast, before either
            // branch runs.
            sendBroadcast(new Intent("action_read_msg"));
            if (action.equals(ACTION_ADD_FRIEND_AGREE)) {
                // On accept, this replies through chatService and marks the friend agreed in
                // FriendDb, using the zttid taken from the jid. It then adds the returned friend
                // to the chat provider database and refreshes that row in whichever adapter is
                // showing.
                chatService.replyFriendRequest(intent.getStringExtra("jid"));
                Friend friend = FriendDb.getFriendDb().updateFriend(
                        JidUtil.getZttidStr(intent.getStringExtra("jid")), Friend.FRIEND_STATUS_AGREED);

                new ChatProviderDB(AddFriendActivity.this).addFriendToDB(friend);
                if (searchFriendAdapter != null && friendListView.getAdapter() == searchFriendAdapter) {
                    searchFriendAdapter.updateFriend(friend);
                } else if (friendListAdapter != null) {
                    friendListAdapter.updateFriend(friend);
                }

            } else if (action.equals(ACTION_ADD_FRIEND_DISAGREE)) {
                // Reject only sends the refusal; no local database or list is changed.
                chatService.sendRefuseFriend(intent.getStringExtra("jid"));
            }
        }
    }

}
