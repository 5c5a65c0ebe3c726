/*
 * Shows a pull-to-refresh list of circle posts, loads it page by page from the server and keeps a
 * local database copy that is read page by page when the device is offline or a request fails. Row
 * actions from the adapter (reply, praise, delete, cancel a reply, open a user) come in through
 * listener callbacks. Each action first checks login, then sends a request, and a successful
 * result updates both the adapter row and the cached report. One main-thread Handler runs the UI
 * steps in order: showing and hiding the reply bar and keyboard, scrolling the list when the
 * keyboard resizes the layout, reloading page one, and starting database reads. Two cursors track
 * paging: index for server pages and dbindex for database pages.
 */
package com.torrabex.app.sc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.adapter.ExpressionPagerAdapter;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendCircleBBSReply;
import com.torrabex.app.mlc.remote.request.SendCircleCancelReply;
import com.torrabex.app.mlc.remote.request.SendCircleDel;
import com.torrabex.app.mlc.remote.request.SendCircleFeeds;
import com.torrabex.app.mlc.remote.request.SendCircleNotice;
import com.torrabex.app.mlc.remote.request.SendCirclePraise;
import com.torrabex.app.mlc.remote.response.CircleInfo;
import com.torrabex.app.mlc.remote.response.CircleInfoPraise;
import com.torrabex.app.mlc.remote.response.CircleInfoReply;
import com.torrabex.app.mlc.remote.response.CircleNotice;
import com.torrabex.app.mlc.remote.response.Circledata;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.sc.activity.PublishedActivity;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;
import com.torrabex.app.sc.adapter.CircleByFeedsAdapter;
import com.torrabex.app.sc.util.CircleDbUtil;
import com.torrabex.app.sc.util.CircleSmileUtils;
import com.torrabex.app.sc.util.ConnectUtils;
import com.torrabex.app.widget.KeyboardLayout;
import com.torrabex.app.widget.PasteEditText;

import java.util.ArrayList;

/**
 * Acts as the adapter's comment listener, the list scroll listener, the pull-to-refresh listener
 * and the keyboard layout listener, so all of these events end up in this fragment.
 */
public class CircleFragemnt extends BaseFragment implements CircleByFeedsAdapter.OnCommentListener, View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshView.IRefreshListener, KeyboardLayout.onKybdsChangeListener {
    
    
    private static final boolean DEBUG = false;
    private InputMethodManager inputMethodManager;
    private PullToRefreshView refresh_view;
    /**
     * Server page cursor, sent as the request index. LOADNEWBBS resets it to 0, and it goes up by
     * one only when a response holds more than ten rows. Footer refresh loads from the server only
     * while it is above 0.
     */
    private int index = 0;
    private ListView mCirclelistview;
    private CircleByFeedsAdapter mCircleadapter;
    /**
     * Handed to the adapter when it is built; the adapter's add methods fill it.
     */
    private ArrayList<CircleInfo> datas = new ArrayList<CircleInfo>();
    
    /** listview上部控制区域 **/
    private LinearLayout constatebg;
    
    /** 发送消息相关 **/
    private KeyboardLayout windowView;
    private ImageView btnnormal;
    private PasteEditText mSendmessage;
    private Button buttonSend;
    private ViewPager expressionViewpager;
    private Button SendMesgeBtn;
    
    /**
     * Message codes handled by mCirclehandler. Posting them instead of acting directly keeps UI
     * changes in the order they were sent.
     */
    private static final int SHOW_SENGEDIT = 2001;
    private static final int SHOW_ONRESIZECHANGE = 2002;
    private static final int LOADNEWBBS = 2003;
    /** 重设状态 **/
    private static final int RESETCONTORLSTATE = 2005;
    /** listview滚动状态改变 **/
    private static final int LISTSCROLLCHANGE = 2006;
    /** 显示键盘 **/
    private static final int SHOWKEYBOARD = 2007;
    /** 隐藏键盘 **/
    private static final int HIDEKEYBOARD = 2008;
    /** 处理分页加载从数据库获取的数据 **/
    private static final int OBTAINDBDATA = 2009;
    /** 刷新列表 **/
    private static final int REFRENSHADAPTERDATA = 2010;
    
    /**
     * Rows per database page, used only by getDbPage.
     */
    private static final int PAGESIZE = 10;
    
    /**
     * Holds isnew from the notice response; a value of 1 triggers a reload of page one.
     */
    private int StateNotice = 0;
    /** 点击时的位置 **/
    private int mPosition = -1;
    
    
    /**
     * The reply being answered, set by CallbackChildReply and cleared after a send.
     */
    private CircleInfoReply mreply;
    // isNormalShow是软键盘是否弹出的标志，isNormalShow2是表情按钮弹出的标志
    private boolean isNormalShow = false;
    
    private CircleInfo mCircleInfo;
    
    private ImageView dot_1;
    private ImageView dot_2;
    
    /**
     * Database page cursor passed to CircleDbUtil.getDBData. At 0 the loaded rows replace the
     * list; above 0 they are appended.
     */
    private int dbindex = 0;
    
    /**
     * Pixels the list was scrolled to keep the tapped row above the keyboard. When not 0, the next
     * resize message scrolls back by this amount and resets it.
     */
    private int hSub = 0;
    
    private boolean isNormalShow2 = false;
    
    private boolean isfirst = false;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment, and every case runs there in the order it was posted.
     */
    private Handler mCirclehandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(final android.os.Message msg) {
            // Only OBTAINDBDATA reads this: the database row count that onFooterRefresh puts in
            // arg1.
            final int count = msg.arg1;
            switch (msg.what) {
                // A scroll that settles or flings closes the keyboard and the reply bar, so the
                // bar does not float over rows that have moved.
                case LISTSCROLLCHANGE:
                    hideKeyboard();// 隐藏键盘并隐藏编辑框
                    hideSendControl();
                    break;
                case RESETCONTORLSTATE:
                    hideSendControl();
                    break;
                
                // Index goes back to 0 before the request so the server returns page one. The true
                // argument sends the result to contentListview, which replaces the list and
                // rewrites the cache.
                case LOADNEWBBS:
                    index = 0;
                    getDataFromHttp(true);
                    break;
                case SHOW_SENGEDIT:
                    mSendayout.setVisibility(View.VISIBLE);
                    mSendmessage.requestFocus();// 不处理完该事件就返回会显示不出光标
                    showKeyBoard();
                    // Stays false until OnResize reports the window shrinking, which marks that
                    // the keyboard is really up.
                    isNormalShow = false;
                    
                    break;
                // 当软键盘出现时会执行该case
                case SHOW_ONRESIZECHANGE:
                    
                    // A shift is still applied from an earlier resize, so this message only undoes
                    // that shift and stops.
                    if (hSub != 0) {
                        mCirclelistview.scrollBy(0, -hSub);
                        mCirclelistview.requestLayout();
                        hSub = 0;
                        break;
                    }
                    // Finds the row the user tapped so its bottom edge can be kept in sight.
                    View viewItem = mCircleadapter.getItemView(mPosition);
                    
                    if (viewItem != null) {
                        int[] location = new int[2];
                        
                        viewItem.getLocationOnScreen(location);
                        
                        int PanddingTop = viewItem.getPaddingBottom() + viewItem.getPaddingTop();
                        
                        // arg1 is the old height and arg2 the new one, so their difference is the
                        // keyboard height. Example: row top at 900, height 200, paddings 20 gives
                        // a bottom of 1120; the window drops from 1800 to 1000, a difference of
                        // 800; the send bar is 100 high. hSub = 1120 - 800 - 100 = 220, so the
                        // list scrolls up 220 px. A negative result scrolls it down instead.
                        hSub = location[1] + viewItem.getMeasuredHeight() + PanddingTop - (msg.arg1 - msg.arg2) - mSendayout.getMeasuredHeight();
                        // 如果软键盘超过内容
                        mCirclelistview.scrollBy(0, hSub);
                    }
                    
                    break;
                case SHOWKEYBOARD:
                    
                    showKeyBoard();
                    break;
                case HIDEKEYBOARD:
                    
                    hideKeyboard();
                    break;
                
                case OBTAINDBDATA:
                    
                    // Reads one database page off the main thread; count tells the task how many
                    // pages exist.
                    new DBAsynvTask(count).execute();
                    
                    break;
                
                case REFRENSHADAPTERDATA:
                    
                    mCircleadapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    
    private View view;
    
    private RelativeLayout mSendayout;
    
    private RelativeLayout mfaceViewLayout;
    
    /**
     * Views must exist before listeners are attached, so InitViews runs first. When online,
     * loading is started through the refresh view. When offline, the first cached page is read if
     * the database has rows, and the connection tip is shown either way.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitViews();
        InitEvents();
        boolean isConnection = ConnectUtils.IsConnection(getActivity());
        if (isConnection) {
            refresh_view.getObtainingData();
        } else {
            int dbCount = CircleDbUtil.GetreportCount();
            if (dbCount > 0) {
                // Example: 25 cached rows give getDbPage = 3, so reads go on while dbindex is 0, 1
                // or 2.
                if (dbindex < getDbPage(dbCount)) {
                    new DBAsynvTask(dbCount).execute();
                }
            }
            showConnectionTip(true);
        }
    }
    
    /**
     * Uses fields set by InitViews; calling this first would hit null views.
     */
    void InitEvents() {
        windowView.setOnkbdStateListener(this);
        btnnormal.setOnClickListener(this);
        buttonSend.setOnClickListener(this);
        mSendmessage.setOnClickListener(this);
        SendMesgeBtn.setOnClickListener(this);
        mCircleadapter.SetOnCommentListener(this);
        mCirclelistview.setOnScrollListener(this);
        expressionViewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        
    }
    
    /**
     * Depends on onCreateView having set view, since some lookups use that field and others use
     * getView(). The emoticon pager adapter is built from mSendmessage, and the list adapter wraps
     * datas.
     */
    void InitViews() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        
        windowView = (KeyboardLayout) getView().findViewById(R.id.windowView);
        SendMesgeBtn = (Button) getView().findViewById(R.id.sengmsgbtn);
        
        mfaceViewLayout = (RelativeLayout) view.findViewById(R.id.faceViewLayout);
        mSendayout = (RelativeLayout) view.findViewById(R.id.edittext_layout);
        mSendmessage = (PasteEditText) view.findViewById(R.id.et_sendmessage);
        buttonSend = (Button) view.findViewById(R.id.btn_send);
        btnnormal = (ImageView) view.findViewById(R.id.iv_emoticons_normal);
        
        expressionViewpager = (ViewPager) view.findViewById(R.id.faceViewPager);
        dot_1 = (ImageView) view.findViewById(R.id.dot_1);
        dot_2 = (ImageView) view.findViewById(R.id.dot_2);
        // 初始化表情viewpager
        ExpressionPagerAdapter expressionViewpagerAdapter = new ExpressionPagerAdapter(CircleSmileUtils.getInstance(getActivity()).obtainSmile(mSendmessage));
        expressionViewpager.setAdapter(expressionViewpagerAdapter);
        
        expressionViewpager.setCurrentItem(0);
        
        refresh_view = (PullToRefreshView) getView().findViewById(R.id.refresh_view);
        mCirclelistview = (ListView) getView().findViewById(R.id.circleFriendListView);
        refresh_view.setOnRefreshListener(this);
        refresh_view.setEnablePullTorefresh(true);
        refresh_view.setEnablePullLoadMoreDataStatus(true);
        
        constatebg = (LinearLayout) view.findViewById(R.id.constatebg);
        mCirclelistview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        
        mCircleadapter = new CircleByFeedsAdapter(getActivity(), datas);
        mCirclelistview.setAdapter(mCircleadapter);
        
    }
    
    /**
     * The tip area is shown after failures and offline starts, and hidden after any successful
     * response.
     */
    private void showConnectionTip(boolean visible) {
        if (visible) {
            constatebg.setVisibility(View.VISIBLE);
        } else {
            constatebg.setVisibility(View.GONE);
        }
    }
    
    /**
     * Drives two indicator dots. Page 0 highlights the first dot, page 1 the second, page 2
     * neither, and any other page leaves them as they were.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                dot_1.setImageResource(R.drawable.ztt_face_dot_pressed);
                dot_2.setImageResource(R.drawable.ztt_face_dot_normal);
            } else if (position == 1) {
                dot_1.setImageResource(R.drawable.ztt_face_dot_normal);
                dot_2.setImageResource(R.drawable.ztt_face_dot_pressed);
            } else if (position == 2) {
                dot_1.setImageResource(R.drawable.ztt_face_dot_normal);
                dot_2.setImageResource(R.drawable.ztt_face_dot_normal);
            }
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }
        
        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }
        
    }
    
    /**
     * Skips the call when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. It also
     * needs a focused view, because the window token comes from that view.
     */
    private void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /** 从服务器端获取数据 **/
    private void getDataFromHttp(final boolean isFirst) {
        
        // The request carries the stored user token and the page index as a string.
        SendCircleFeeds feedsParam = new SendCircleFeeds();
        feedsParam.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        feedsParam.setIndex(index + "");
        
        ZttCallBackListener<CircleInfo, Circledata> circleListen = new ZttCallBackListener<CircleInfo, Circledata>(CircleInfo.class, Circledata.class) {
            
            @Override
            public void doFaild(int errCode) {
                // On failure both refresh indicators are stopped so the pull gesture does not stay
                // busy. The tip is shown, and cached rows are read if any are left to page
                // through.
                super.doFaild(errCode);
                refresh_view.onFooterRefreshComplete();
                refresh_view.onHeaderRefreshComplete();
                showConnectionTip(true);
                int dbCount = CircleDbUtil.GetreportCount();
                if (dbCount > 0) {
                    if (dbindex < getDbPage(dbCount)) {
                        new DBAsynvTask(dbCount).execute();
                    }
                }
            }
            
            @Override
            public void refreshUI(ZttResult<CircleInfo, Circledata> result) {
                if (result != null) {
                    if (result.rows != null && !result.rows.isEmpty()) {
                        for (CircleInfo circleInfo : result.rows) {
                            // Post text arrives Base64-encoded and is decoded here, before it is
                            // shown or cached. getJsonText encodes outgoing text the same way.
                            circleInfo.content = Base64.decode(circleInfo.content);
                        }
                        // A first load replaces the list; any other load appends the next page.
                        if (isFirst) {
                            contentListview(result);
                        } else {
                            // An appended page is written to the cache without clearing it, unlike
                            // page one, which SendTODBRunnable clears first.
                            CircleDbUtil.setDate(result);
                            
                            final int pageSize = Integer.valueOf("10");
                            // The old index is kept before any increment so the scroll lands on
                            // the first new row. Example: oldindex 2 gives position 20.
                            int oldindex = index;
                            // The server returns one extra row when another page exists. That
                            // eleventh row (position 10) is dropped, footer loading stays on, and
                            // index moves forward.
                            if (result.rows.size() > pageSize) {
                                result.rows.remove(pageSize);
                                refresh_view.setEnablePullLoadMoreDataStatus(true);
                                index++;
                            } else {
                                ShowTip("\u6ca1\u6709\u53ef\u52a0\u8f7d\u6570\u636e\u4e86...");
                                refresh_view.setEnablePullLoadMoreDataStatus(false);
                            }
                            mCircleadapter.AddToData(result.rows);
                            // smoothScrollToPositionFromTop needs API 11. It is posted so it runs
                            // after the adapter change has been handled; older versions jump with
                            // setSelection.
                            if (Build.VERSION.SDK_INT >= 11) {
                                mCirclehandler.post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        mCirclelistview.smoothScrollToPositionFromTop(oldindex * pageSize, 0);
                                    }
                                });
                            } else {
                                mCirclelistview.setSelection(oldindex * pageSize);
                            }
                        }
                    }
                }
                // Both indicators are completed whichever gesture started the load, and also when
                // the result is null or empty.
                refresh_view.onFooterRefreshComplete();
                refresh_view.onHeaderRefreshComplete();
                showConnectionTip(false);
            }
        };
        
        circleListen.setShowDialog(false);
        
        // Posting the request makes it start only after the current handler message has finished.
        mCirclehandler.post(new Runnable() {
            
            @Override
            public void run() {
                XUtilsHttpUtil.doPostHttpRequest(getActivity(), feedsParam, circleListen);
            }
        });
        
        if (!isfirst) {
            isfirst = true;
        }
        
    }
    
    /** 初始化listview数据 **/
    private void contentListview(ZttResult<CircleInfo, Circledata> result) {
        // Same extra-row test as in refreshUI. Example: 11 rows move index from 0 to 1, which
        // allows footer loads; 10 or fewer turn footer loading off and pass -1 to the footer.
        final int pageSize = Integer.valueOf("10");
        if (result.rows.size() > pageSize) {
            index = index + 1;// 多出一页大小的数据表示还有下一页
            refresh_view.onFooterRefreshComplete(1);
            refresh_view.setEnablePullLoadMoreDataStatus(true);
        } else {
            refresh_view.onFooterRefreshComplete(-1);
            refresh_view.setEnablePullLoadMoreDataStatus(false);
        }
        if (result.rows.size() > pageSize) {
            // The extra row is removed only after it has been used to decide whether more pages
            // exist.
            result.rows.remove(pageSize);
        }
        // The adapter update is posted to the main handler. The cache write runs on a new plain
        // thread, which clears the database and stores this page, so after a reload the cache
        // holds only page one.
        mCirclehandler.post(new getDataRunnable(result));
        new Thread(new SendTODBRunnable(result)).start();
        showConnectionTip(false);
        
    }
    
    /**
     * Loads a whole page into the adapter through addData, the same method DBAsynvTask uses for
     * database page zero.
     */
    private class getDataRunnable implements Runnable {
        
        private ZttResult<CircleInfo, Circledata> mresultDatas;
        
        public getDataRunnable(ZttResult<CircleInfo, Circledata> resultDatas) {
            
            mresultDatas = resultDatas;
            
        }
        
        @Override
        public void run() {
            mCircleadapter.addData(mresultDatas.rows);
        }
        
    }
    
    /**
     * Only the idle and fling states dismiss the controls; a finger-drag scroll does not.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
            mCirclehandler.sendEmptyMessage(LISTSCROLLCHANGE);
        }
    }
    
    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    
    /**
     * Inflated without a parent and kept in view so that InitViews can look up its children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ztt_circus_layout, null);
        return view;
    }
    
    /**
     * When online, a next page is fetched only if index > 0; otherwise the footer is simply
     * completed. When offline, the database row count is sent in arg1 to start a cached page read,
     * until dbindex reaches the page count.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        boolean isConnection = ConnectUtils.IsConnection(getActivity());
        if (isConnection) {
            if (index > 0) {
                getDataFromHttp(false);
            } else {
                refresh_view.onFooterRefreshComplete();
                showConnectionTip(false);
            }
        } else {
            
            int dbCount = CircleDbUtil.GetreportCount();
            if (dbindex < getDbPage(dbCount)) {
                mCirclehandler.obtainMessage(OBTAINDBDATA, dbCount, 0).sendToTarget();
            } else {
                refresh_view.onFooterRefreshComplete();
            }
        }
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mCirclehandler.sendEmptyMessage(LOADNEWBBS);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        
    }
    
    @Override
    public void onResume() {
        
        // Pending circle notifications cause page one to be reloaded each time the fragment
        // resumes.
        if (NotificationUtils.getCircleNotificationNum() > 0) {
            mCirclehandler.sendEmptyMessage(LOADNEWBBS);
        }
        super.onResume();
    }
    
    /** 点击事件处理 **/
    @Override
    public void onClick(View v) {
        // Tapping the input hides the emoticon panel so the keyboard and the panel are not both
        // open.
        switch (v.getId()) {
            case R.id.et_sendmessage:
                mfaceViewLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                String str = mSendmessage.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // mtype 0 answers a reply, using that reply's cid and userid. Any other value
                    // comments on the post itself with touserid "-1". In both cases the text is
                    // Base64-encoded and the target is cleared after sending.
                    if (mtype == 0) {
                        if (mreply != null) {
                            if (mPosition != -1) {
                                SendComment(mPosition, mreply.cid, mreply.userid, getJsonText(str));
                            }
                            mreply = null;
                        }
                    } else {
                        if (mCircleInfo != null) {
                            if (mPosition != -1) {
                                SendComment(mPosition, mCircleInfo.getId(), "-1", getJsonText(str));
                            }
                            mCircleInfo = null;
                        }
                    }
                }
                // The bar is reset even when the text is empty, so tapping send always closes it.
                mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
                break;
            
            // Opens the publish screen with request code 100 when logged in; otherwise shows the
            // login dialog.
            case R.id.sengmsgbtn:
                if (IsLogin()) {// true 登录
                    Intent intent = new Intent(getActivity(), PublishedActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    SendLogin();
                }
                break;
            // Switches between the emoticon panel and the keyboard. isNormalShow2 records that the
            // panel is open, so the keyboard-hidden event it causes does not close the reply bar.
            case R.id.iv_emoticons_normal:
                if (mfaceViewLayout.getVisibility() == View.VISIBLE) {
                    mfaceViewLayout.setVisibility(View.GONE);
                    isNormalShow2 = false;
                    mCirclehandler.sendEmptyMessage(SHOWKEYBOARD);
                } else {
                    mfaceViewLayout.setVisibility(View.VISIBLE);
                    isNormalShow2 = true;
                    mCirclehandler.sendEmptyMessage(HIDEKEYBOARD);
                }
                
                break;
            default:
                break;
        }
    }
    
    /**
     * The type goes both into the request and into the adapter update. On success the row's praise
     * data and the cached report are updated from the same result.
     */
    private void SendPraise(final int position, final String cid, final int type) {
        SendCirclePraise paise = new SendCirclePraise(type);
        paise.setCid(cid);
        paise.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        
        XUtilsCallBackListener<CircleInfoPraise> circleListen = new XUtilsCallBackListener<CircleInfoPraise>(CircleInfoPraise.class) {
            
            @Override
            public void doFaild(int errCode) {
                super.doFaild(errCode);
                showConnectionTip(true);
            }
            
            @Override
            public void refreshUI(HttpResult<CircleInfoPraise> result) {
                if (result != null) {
                    mCircleadapter.upDataCidPraises(position, result, type);
                    CircleDbUtil.UpdataPraisesReport(cid, result);
                }
                showConnectionTip(false);
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), paise, circleListen);
    }
    
    /** 数据库数据分页的页数 **/
    private int getDbPage(int dbCount) {
        return dbCount / PAGESIZE + 1;
    }
    
    /** 显示软键盘 **/
    private void showKeyBoard() {
        if (inputMethodManager != null)
            inputMethodManager.showSoftInput(mSendmessage, 0);
        MainActivity.bottomHide(true);
        
    }
    
    /**
     * The local request shares the name mreply with the field, so the field is not touched here.
     * On success the row's replies and the cached report are updated from the server result.
     */
    private void SendComment(final int position, final String cid, final String touserid, String content) {
        SendCircleBBSReply mreply = new SendCircleBBSReply();
        mreply.setCid(cid);
        mreply.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        mreply.setTouserid(touserid);
        mreply.setContent(content);
        XUtilsCallBackListener<CircleInfoReply> callbackListener = new XUtilsCallBackListener<CircleInfoReply>(CircleInfoReply.class) {
            @Override
            public void doFaild(int errCode) {
                super.doFaild(errCode);
                showConnectionTip(true);
            }
            
            @Override
            public void refreshUI(HttpResult<CircleInfoReply> result) {
                if (result != null) {
                    mCircleadapter.upDataCidReplys(position, result);
                    CircleDbUtil.UpdataReplysReport(cid, result);
                }
                showConnectionTip(false);
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), mreply, callbackListener);
    }
    
    /** 发送布局是否显示 **/
    public boolean IsShowView() {
        return mSendayout.getVisibility() == View.VISIBLE;
    }
    
    /** 重新加载第一页数据 **/
    public void loadNewBBS() {
        mCirclehandler.sendEmptyMessage(LOADNEWBBS);
    }
    
    /** 隐藏发送布局和表情布局，恢复底部按钮布局 **/
    public void hideSendControl() {
        if (mSendayout.getVisibility() == View.VISIBLE)
            mSendayout.setVisibility(View.GONE);
        if (mfaceViewLayout.getVisibility() == View.VISIBLE)
            mfaceViewLayout.setVisibility(View.GONE);
        mSendmessage.setText(null);
        mSendmessage.setHint("");
        if (!MainActivity.IsBottomShow())
            MainActivity.bottomHide(false);
    }
    
    private boolean IsLogin() {
        return LocalStore.getInstance().isLogin(getActivity());
    }
    
    private void SendLogin() {
        DialogUtil dialogUtils = new DialogUtil(getActivity());
        dialogUtils.showLoginDialog(null, getString(R.string.dialog_content_ranking_login));
    }
    
    private void ShowTip(String info) {
        Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
    }
    
    // 状态改变事件OnResize
    @Override
    public void OnResize(int w, final int h, int oldw, final int oldh) {
        /** 底部布局弹出位置 **/
        
        if (oldh > h) {
            Message msg = Message.obtain();
            msg.what = SHOW_ONRESIZECHANGE;
            msg.arg1 = oldh;
            msg.arg2 = h;
            
            mCirclehandler.sendMessage(msg);
            isNormalShow = true;
        }
        
    }
    
    @Override
    public void CallbackReply(int position, CircleInfo circleInfo) {
        if (IsLogin()) {
            mtype = 1;
            // 用于回传该条状态位置，方便回调添加数据
            mCircleInfo = circleInfo;
            mPosition = position;
            mSendmessage.setHint("");
            mCirclehandler.sendEmptyMessage(SHOW_SENGEDIT);
        } else {
            SendLogin();
        }
        
    }
    
    // 判断是回复对象
    private int mtype = -1;
    
    @Override
    public void CallbackChildReply(CircleInfoReply reply, int position, int mtype) {
        if (IsLogin()) {
            mPosition = position;
            this.mtype = mtype;
            if (reply != null) {
                // 用于回传该条状态位置，方便回调添加数据
                mreply = reply;
                mSendmessage.setHint(getString(R.string.reply) + ":" + reply.nickname);
            }
            mCirclehandler.sendEmptyMessage(SHOW_SENGEDIT);
        } else {
            SendLogin();
        }
        
    }
    
    @Override
    public void StartUserInfo(CircleInfo circleInfo) {
        if (IsLogin()) {
            StartOtherInfoMation(circleInfo.Userid, circleInfo.isself);
        } else {
            SendLogin();
        }
        
    }
    
    @Override
    public void StartPraiseInfo(CircleInfoPraise praise, String isself) {
        if (IsLogin()) {
            StartOtherInfoMation(praise.userid, isself);
        } else {
            SendLogin();
        }
        
    }
    
    /**
     * Type 1 opens the reply's author and type 2 its addressee. Any other type passes an empty
     * user id.
     */
    @Override
    public void StartReplyInfo(CircleInfoReply reply, String isself, int type) {
        if (IsLogin()) {
            String userid = "";
            if (type == 1) {
                userid = reply.userid;
            } else if (type == 2) {
                userid = reply.touserid;
            }
            StartOtherInfoMation(userid, isself);
        } else {
            SendLogin();
        }
        
    }
    
    @Override
    public void onExit() {
        
    }
    
    @Override
    public void onLogin() {
        
    }
    
    /**
     * Opens the user detail screen using only userid.
     */
    private void StartOtherInfoMation(String userid, String isself) {
        UserDetailInfoActivity.show(getActivity(), userid);
    }
    
    /** 点赞设置请求 **/
    @Override
    public void IPraise(int position, String cid, int type) {
        if (IsLogin()) {
            SendPraise(position, cid, type);
        } else {
            SendLogin();
        }
        
    }
    
    /** 添加评论 **/
    @Override
    public void IComment(int position, String cid, String touserid, String str) {
        if (IsLogin()) {
            SendComment(position, cid, touserid, str);
        } else {
            SendLogin();
        }
        
    }
    
    /**
     * Shows a confirmation dialog; the delete request is sent only from its confirm callback.
     */
    @Override
    public void IBBSDel(final int position, final String cid) {
        if (IsLogin()) {
            DialogUtil dilogUtil = new DialogUtil(getActivity());
            dilogUtil.DelBBSDialog("\u786e\u5b9a\u8981\u5220\u9664\u672c\u5e16\u5417?", "\u786e\u5b9a", new DialogUtil.OnDelBBSListener() {
                
                @Override
                public void Del() {
                    SendDelBBS(position, cid);
                }
            });
        } else {
            SendLogin();
        }
    }
    
    private void SendDelBBS(final int position, final String cid) {
        SendCircleDel del = new SendCircleDel();
        del.setCid(cid);
        del.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        
        XUtilsCallBackListener<String> delListen = new XUtilsCallBackListener<String>(String.class) {
            
            @Override
            public void doFaild(int errCode) {
                super.doFaild(errCode);
                showConnectionTip(true);
            }
            
            @Override
            public void refreshUI(HttpResult<String> result) {
                if (result != null) {
                    // The row and its cached report are removed only when rescode equals
                    // HTTP_SUCCESS. If that leaves the list empty, page one is reloaded.
                    if (result.rescode == ResponseUtil.HTTP_SUCCESS) {
                        mCircleadapter.reMoveBBSCid(position, cid);
                        CircleDbUtil.DeleReport(cid);
                        if (mCircleadapter.getCount() == 0) {
                            mCirclehandler.sendEmptyMessage(LOADNEWBBS);
                        }
                    }
                }
                showConnectionTip(false);
            }
        };
        
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), del, delListen);
        
    }
    
    /**
     * Runs on its own thread. Clearing the cache before storing keeps old pages from mixing with a
     * fresh first page.
     */
    private class SendTODBRunnable implements Runnable {
        
        private ZttResult<CircleInfo, Circledata> mresultDatas;
        
        public SendTODBRunnable(ZttResult<CircleInfo, Circledata> resultDatas) {
            mresultDatas = resultDatas;
        }
        
        @Override
        public void run() {
            CircleDbUtil.ClearAllDB();
            CircleDbUtil.setDate(mresultDatas);
        }
        
    }
    
    /**
     * Base64-encodes the outgoing reply text; despite the parameter name, callers pass message
     * text.
     */
    private String getJsonText(String cid) {
        return Base64.encode(cid);
    }
    
    /**
     * Shows a dialog before starting, reads page dbindex in the background, then updates the list
     * on the main thread. DBcount is the row count used to decide whether more pages remain.
     */
    private class DBAsynvTask extends AsyncTask<Void, Void, ArrayList<CircleInfo>> {
        
        int DBcount = 0;
        
        public DBAsynvTask(int dbCount) {
            DBcount = dbCount;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CircleDbUtil.showDialog(getActivity());
        }
        
        @Override
        protected ArrayList<CircleInfo> doInBackground(Void... params) {
            
            ArrayList<CircleInfo> dbCircleInfos = CircleDbUtil.getDBData(dbindex);
            
            return dbCircleInfos;
        }
        
        @Override
        protected void onPostExecute(ArrayList<CircleInfo> result) {
            super.onPostExecute(result);
            // Page zero replaces the list and later pages are appended. The null check covers only
            // the replace path.
            if (dbindex == 0) {
                if (mCircleadapter != null)
                    mCircleadapter.addData(result);
            } else {
                mCircleadapter.AddToData(result);
            }
            // Example: with 25 rows there are 3 pages, so dbindex moves 0→1→2→3 and loading turns
            // off once it reaches 3.
            if (dbindex < getDbPage(DBcount)) {
                dbindex = dbindex + 1;
                refresh_view.setEnablePullLoadMoreDataStatus(true);
            } else {
                refresh_view.setEnablePullLoadMoreDataStatus(false);
            }
            // Both indicators are completed because this task may start from an offline start, a
            // failure or a footer pull.
            refresh_view.onFooterRefreshComplete();
            refresh_view.onHeaderRefreshComplete();
            CircleDbUtil.closeDialog();
        }
        
    }
    
    @Override
    public int getNewMsgNum() {
        return NotificationUtils.getCircleNotificationNum();
    }
    
    @Override
    public void receiveNewMsg() {
        
    }
    
    /**
     * Asks the server whether there is news. When isnew is 1, replynum is stored and page one is
     * reloaded; otherwise, and also on failure, cached pages are read if any remain.
     */
    private void obtainNotice() {
        SendCircleNotice notice = new SendCircleNotice();
        notice.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        XUtilsCallBackListener<CircleNotice> circleNoticeListen = new XUtilsCallBackListener<CircleNotice>(CircleNotice.class) {
            
            @Override
            public void doFaild(int errCode) {
                super.doFaild(errCode);
                int dbCount = CircleDbUtil.GetreportCount();
                if (dbCount > 0) {
                    if (dbindex < getDbPage(dbCount)) {
                        new DBAsynvTask(dbCount).execute();
                    }
                }
            }
            
            @Override
            public void refreshUI(HttpResult<CircleNotice> result) {
                if (result != null) {
                    CircleNotice noticeResult = result.data;
                    StateNotice = noticeResult.isnew;
                    if (StateNotice == 1) {
                        replynum = noticeResult.replynum;
                        mCirclehandler.sendEmptyMessage(LOADNEWBBS);
                        
                    } else {
                        
                        int dbCount = CircleDbUtil.GetreportCount();
                        if (dbCount > 0) {
                            if (dbindex < getDbPage(dbCount)) {
                                new DBAsynvTask(dbCount).execute();
                            }
                        }
                    }
                }
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), notice, circleNoticeListen);
    }
    
    private int replynum = 0;
    
    /**
     * Asks for confirmation first; the request that withdraws the reply is sent only from the
     * dialog's confirm callback.
     */
    @Override
    public void cancelReply(final int position, final String cid, final String rid) {
        if (IsLogin()) {
            DialogUtil dialogUtil = new DialogUtil(getActivity());
            dialogUtil.DelBBSDialog("\u6536\u56de\u6211\u8bf4\u7684\u8bdd?", "\u6536\u56de", new DialogUtil.OnDelBBSListener() {
                
                @Override
                public void Del() {
                    SendcancelReply(position, cid, rid);
                }
            });
        } else {
            SendLogin();
        }
    }
    
    /**
     * On success the row and the cache are updated through the same paths SendComment uses, with
     * the reply list the server returns.
     */
    private void SendcancelReply(final int position, final String cid, final String rid) {
        SendCircleCancelReply cancelReply = new SendCircleCancelReply();
        cancelReply.setCid(cid);
        cancelReply.setRid(rid);
        cancelReply.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        XUtilsCallBackListener<CircleInfoReply> callbackListener = new XUtilsCallBackListener<CircleInfoReply>(CircleInfoReply.class) {
            @Override
            public void doFaild(int errCode) {
                super.doFaild(errCode);
                showConnectionTip(true);
            }
            
            @Override
            public void refreshUI(HttpResult<CircleInfoReply> result) {
                if (result != null) {
                    mCircleadapter.upDataCidReplys(position, result);
                    CircleDbUtil.UpdataReplysReport(cid, result);
                }
                showConnectionTip(false);
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), cancelReply, callbackListener);
    }
    
    /**
     * The reply bar is reset only when the keyboard had been opened through a resize and the
     * emoticon panel is closed. Switching to the panel hides the keyboard but leaves the bar open.
     */
    @Override
    public void onKeyBoardStateChange(int state) {
        // -2 表示软键盘已隐藏
        if (-2 == state) {
            if (isNormalShow && !isNormalShow2)
                mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
        }
    }
    
    @Override
    public int beforeActivity() {
        return 0;
    }
    
    /**
     * While the reply bar is visible, back closes it and returns true so the activity does not
     * handle the press.
     */
    @Override
    public boolean onBackPressed() {
        if (IsShowView()) {
            mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
            return true;
        } else {
            return false;
        }
    }
    
}
