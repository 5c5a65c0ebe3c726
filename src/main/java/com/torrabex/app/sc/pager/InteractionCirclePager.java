/*
 * Runs a social feed page: a pull-to-refresh list of posts loaded a page at a time from the
 * server, cached in a local database, and read back from that cache when there is no network or a
 * request fails. Adapter callbacks for replies, praise, deletion and profile opening first check
 * login, then send a request whose success callback updates both the adapter row and the cache.
 * Replying shows a bottom input bar with an emoji pager and the soft keyboard. Keyboard resizes
 * scroll the tapped item above that bar. Most UI changes go through message codes on one Handler,
 * so they run in order on the thread that built the pager. The server page cursor is index; the
 * cache page cursor is dbindex.
 */
package com.torrabex.app.sc.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.adapter.ExpressionPagerAdapter;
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
import com.torrabex.app.mlc.util.ToastUtil;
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

//交流圈
public class InteractionCirclePager extends BasePagerView implements CircleByFeedsAdapter.OnCommentListener, View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshView.IRefreshListener, KeyboardLayout.onKybdsChangeListener {

    /**
     * Root layout that reports keyboard show/hide and resize events back to this pager through
     * onKeyBoardStateChange and OnResize.
     */
    private KeyboardLayout windowView;
    private RelativeLayout mSendayout;      // 发送消息的布局
    private RelativeLayout mfaceViewLayout;
    private Button SendMesgeBtn;
    private ViewPager expressionViewpager;
    private InputMethodManager inputMethodManager;
    private Button buttonSend;
    private ImageView btnnormal;
    private PasteEditText mSendmessage;     // 键盘输入的信息
    private ListView mCirclelistview;       // 交流圈列表
    /**
     * Next server page to request; reset to 0 by LOADNEWBBS and advanced only when a response
     * holds more than one page of rows.
     */
    private int index = 0;
    private ArrayList<CircleInfo> datas = new ArrayList<CircleInfo>();
    private CircleByFeedsAdapter mCircleadapter;
    private PullToRefreshView refresh_view;
    private LinearLayout constatebg;        // 无网络
    /**
     * Reply being answered when mtype is 0; cleared after a send so a later tap cannot reuse it.
     */
    private CircleInfoReply mreply;
    /**
     * Post being commented on when mtype is 1; cleared after a send like mreply.
     */
    private CircleInfo mCircleInfo;
    private static final int SHOW_SENGEDIT = 2001;
    private static final int SHOW_ONRESIZECHANGE = 2002;
    private static final int LOADNEWBBS = 2003;
    private static final int RESETCONTORLSTATE = 2005;
    private static final int LISTSCROLLCHANGE = 2006;
    private static final int SHOWKEYBOARD = 2007;
    private static final int HIDEKEYBOARD = 2008;
    private static final int OBTAINDBDATA = 2009;
    private static final int REFRENSHADAPTERDATA = 2010;
    private int StateNotice = 0;
    /**
     * Adapter position of the item being replied to; -1 means no target, and the send button then
     * posts nothing.
     */
    private int mPosition = -1;
    /**
     * True once a keyboard-driven shrink has been seen, false again when the input bar is shown;
     * with isNormalShow2 it decides whether a keyboard hide closes the bar.
     */
    private boolean isNormalShow = false;
    /**
     * Next cached page to read; each DBAsynvTask reads this page and then advances it.
     */
    private int dbindex = 0;
    /**
     * Scroll offset applied for the last keyboard shrink; nonzero means the next resize message
     * scrolls back by this amount instead of computing a new offset.
     */
    private int hSub = 0;
    /**
     * True while the emoji panel is open, so the keyboard hide caused by opening it does not reset
     * the input bar.
     */
    private boolean isNormalShow2 = false;
    private boolean isfirst = false;

    /**
     * 初始化-->控件
     */
    void InitViews() {
        // Must be fetched before any show/hide message runs, since showKeyBoard and hideKeyboard
        // both use it.
        this.inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        windowView = (KeyboardLayout) getView().findViewById(R.id.windowView);
        // 发消息按钮
        SendMesgeBtn = (Button) getView().findViewById(R.id.sengmsgbtn);
        this.mfaceViewLayout = (RelativeLayout) view.findViewById(R.id.faceViewLayout);
        mSendayout = (RelativeLayout) view.findViewById(R.id.edittext_layout);
        mSendmessage = (PasteEditText) view.findViewById(R.id.et_sendmessage);
        buttonSend = (Button) view.findViewById(R.id.btn_send);
        this.btnnormal = (ImageView) view.findViewById(R.id.iv_emoticons_normal);
        this.expressionViewpager = (ViewPager) view.findViewById(R.id.faceViewPager);
        this.dot_1 = (ImageView) view.findViewById(R.id.dot_1);
        this.dot_2 = (ImageView) view.findViewById(R.id.dot_2);
        // The emoji pages are built around mSendmessage, so the edit text has to be found before
        // the adapter is set.
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(CircleSmileUtils.getInstance(context).obtainSmile(mSendmessage)));
        expressionViewpager.setCurrentItem(0);
        refresh_view = (PullToRefreshView) getView().findViewById(R.id.refresh_view);
        mCirclelistview = (ListView) getView().findViewById(R.id.circleFriendListView);
        refresh_view.setOnRefreshListener(this);
        refresh_view.setEnablePullTorefresh(true);
        refresh_view.setEnablePullLoadMoreDataStatus(true);
        constatebg = (LinearLayout) view.findViewById(R.id.constatebg);
        // 滚动条覆盖在内容外侧
        mCirclelistview.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The adapter shares the datas list; rows reach it only through adapter calls such as
        // addData and AddToData.
        mCircleadapter = new CircleByFeedsAdapter(context, datas);
        mCirclelistview.setAdapter(mCircleadapter);
    }

    /**
     * 初始化-->事件
     */
    void InitEvents() {
        // Every listener the later callbacks depend on is wired here, so InitViews must have run
        // first or these fields are null.
        windowView.setOnkbdStateListener(this);
        btnnormal.setOnClickListener(this);
        buttonSend.setOnClickListener(this);
        mSendmessage.setOnClickListener(this);
        SendMesgeBtn.setOnClickListener(this);
        mCircleadapter.SetOnCommentListener(this);
        mCirclelistview.setOnScrollListener(this);
        expressionViewpager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private ImageView dot_1, dot_2; // 底部选中点

    /**
     * 发表信息动态
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emoticons_normal:
                // Toggles between emoji panel and keyboard: opening the panel hides the keyboard
                // and sets isNormalShow2, closing it brings the keyboard back.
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
            case R.id.et_sendmessage:
                mfaceViewLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                // Text is Base64-encoded by getJsonText before sending; empty text sends nothing
                // but still falls through to the reset below.
                String content = mSendmessage.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // mtype 0 answers a reply, sending its cid and its author as target; any other
                    // mtype comments on the post with target "-1".
                    if (mtype == 0) {
                        if (mreply != null) {
                            if (mPosition != -1) {
                                SendComment(mPosition, mreply.cid,mreply.userid, getJsonText(content));
                            }
                            mreply = null;
                        }
                    } else {
                        if (mCircleInfo != null) {
                            if (mPosition != -1) {
                                SendComment(mPosition, mCircleInfo.getId(),"-1", getJsonText(content));
                            }
                            mCircleInfo = null;
                        }
                    }
                }
                // Always sent, so after any tap on send the bar is hidden, the text and hint
                // cleared, and the bottom bar restored.
                mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
                break;
            case R.id.sengmsgbtn://发动态
                if (IsLogin()) {
                    Intent in = new Intent(getActivity(), PublishedActivity.class);
                    // Request code 100 lets the host activity recognise the result of the publish
                    // screen.
                    getActivity().startActivityForResult(in, 100);
                } else {
                    SendLogin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void CallbackChildReply(CircleInfoReply mreply, int mPosition, int mtype) {
        if (IsLogin()) {
            this.mPosition = mPosition;
            this.mtype = mtype;
            if (mreply != null) {
                this.mreply = mreply;
                mSendmessage.setHint(getResources().getString(R.string.reply) + ":" + mreply.nickname);
            }
            mCirclehandler.sendEmptyMessage(SHOW_SENGEDIT);
        } else {
            SendLogin();
        }
    }

    @Override
    public void CallbackReply(int mPosition, CircleInfo mCircleInfo) {
        if (IsLogin()) {
            mtype = 1;
            this.mCircleInfo = mCircleInfo;
            this.mPosition = mPosition;
            mSendmessage.setHint("");
            mCirclehandler.sendEmptyMessage(SHOW_SENGEDIT);
        } else {
            SendLogin();
        }
    }

    @Override
    public void StartPraiseInfo(CircleInfoPraise mCircleInfoPraise, String isself) {
        if (IsLogin()) {
            StartOtherInfoMation(mCircleInfoPraise.userid, isself);
        } else {
            SendLogin();
        }
    }

    @Override
    public void StartReplyInfo(CircleInfoReply mCircleInfoReply, String isself, int type) {
        // type 1 opens the reply's author, type 2 the user it answered; any other type passes an
        // empty user id.
        if (IsLogin()) {
            String mUserid = "";
            switch (type) {
                case 1:
                    mUserid = mCircleInfoReply.userid;
                    break;
                case 2:
                    mUserid = mCircleInfoReply.touserid;
                    break;

            }
            StartOtherInfoMation(mUserid, isself);
        } else {
            SendLogin();
        }
    }

    @Override
    public void StartUserInfo(CircleInfo mCircleInfo) {
        if (IsLogin()) {
            StartOtherInfoMation(mCircleInfo.Userid, mCircleInfo.isself);
        } else {
            SendLogin();
        }
    }

    @Override
    public void IPraise(int position, String cid, int type) {
        if (IsLogin()) {
            SendPraise(position, cid, type);
        } else {
            SendLogin();
        }
    }

    @Override
    public void cancelReply(final int position, final String cid, final String rid) {
        if (IsLogin()) {
            DialogUtil dialogUtil = new DialogUtil(getActivity());
            dialogUtil.DelBBSDialog(getResources().getString(R.string.TakebackwhatIsaid), getResources().getString(R.string.Takeback),
                    new DialogUtil.OnDelBBSListener() {
                        @Override
                        public void Del() {
                            SendcancelReply(position, cid, rid);
                        }
                    });

        } else {
            SendLogin();
        }
    }

    @Override
    public void IComment(int position, String cid,String toId, String content) {
        if (IsLogin()) {
            SendComment(position, cid,toId, content);
        } else {
            SendLogin();
        }
    }

    @Override
    public void IBBSDel(final int position, final String cid) {

        if (IsLogin()) {
            DialogUtil dialogUtil = new DialogUtil(getActivity());
            dialogUtil.DelBBSDialog(getResources().getString(R.string.issuredelete), getResources().getString(R.string.dialog_ok),

                    new DialogUtil.OnDelBBSListener() {

                        @Override
                        public void Del() {
                            SendDelBBS(position, cid);

                        }
                    });

        } else {
            SendLogin();
        }

    }

    /**
     * Selects the send target in onClick: 0 for a reply to a reply, 1 for a post comment; -1 until
     * a reply callback sets it.
     */
    private int mtype = -1;


    @Override
    public int getTipNum() {

        return NotificationUtils.getCircleNotificationNum();
    }

    /**
     * 界面消息处理
     */
    @SuppressLint("NewApi")
    private Handler mCirclehandler = new Handler() {
        // Runs on the Handler's looper, so messages from network callbacks, scroll and keyboard
        // events are applied one after another in the order sent.
        public void handleMessage(android.os.Message msg) {
            // Only OBTAINDBDATA reads this: the cached row count, which its task pages by.
            int dbCount = msg.arg1;
            switch (msg.what) {
                case SHOW_SENGEDIT:// 显示输入框
                    // Shows the bar before asking for the keyboard; isNormalShow is cleared so
                    // only a later real shrink marks the keyboard as shown.
                    mSendayout.setVisibility(View.VISIBLE);
                    mSendmessage.requestFocus();
                    showKeyBoard();
                    isNormalShow = false;
                    break;
                case SHOWKEYBOARD:
                    showKeyBoard();
                    break;
                case HIDEKEYBOARD:
                    hideKeyboard();
                    break;
                case SHOW_ONRESIZECHANGE:// 监听键盘事件
                    // Each shrink either undoes the previous offset or applies a new one, so two
                    // offsets never stack.
                    if (hSub != 0) {
                        mCirclelistview.scrollBy(0, -hSub);
                        mCirclelistview.requestLayout();
                        hSub = 0;
                    } else {
                        View mview = mCircleadapter.getItemView(mPosition);
                        if (mview != null) {
                            int[] position = new int[2];
                            mview.getLocationOnScreen(position);
                            int ajustH = mview.getMeasuredHeight() + mview.getPaddingBottom() + mview.getPaddingTop();
                            // 单击键盘的字母时，点击哪个item，就调用对应item的坐标。计算差值。
                            hSub = position[1] + ajustH - (msg.arg1 - msg.arg2) - mSendayout.getMeasuredHeight();
                            mCirclelistview.scrollBy(0, hSub);
                        }
                    }
                    break;
                case LOADNEWBBS:// 重新获取数据
                    // A full reload restarts the server cursor so the response goes through
                    // contentListview instead of being appended.
                    index = 0;
                    getDataFromHttp(true);
                    break;
                case RESETCONTORLSTATE:// 重置控件状态
                    hideSendControl();
                    break;
                case LISTSCROLLCHANGE://滚动时发送
                    // Any scroll that stops or flings closes the keyboard and the input bar
                    // together.
                    hideKeyboard();
                    hideSendControl();
                    break;
                case OBTAINDBDATA:
                    // Pages by the count sent in the message, not by a fresh database count.
                    DBAsynvTask task = new DBAsynvTask(dbCount);
                    task.execute();
                    break;
                case REFRENSHADAPTERDATA:
                    mCircleadapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    /**
     * Returns true to consume the back press only when the input bar was open and is now being
     * closed.
     */
    public boolean onBackPressed() {

        if (IsShowView()) {
            mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
            return true;
        }
        return false;
    }

    public boolean IsShowView() {

        return mSendayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Undoes what the reply flow set up: hides the bar and emoji panel, clears text and hint, and
     * shows MainActivity's bottom bar again, which showKeyBoard hid.
     */
    public void hideSendControl() {
        if (mSendayout.getVisibility() == View.VISIBLE) {
            mSendayout.setVisibility(View.GONE);
        }
        if (mfaceViewLayout.getVisibility() == View.VISIBLE) {
            mfaceViewLayout.setVisibility(View.GONE);
        }

        mSendmessage.setText(null);
        mSendmessage.setHint("");
        if (!MainActivity.IsBottomShow()) {
            MainActivity.bottomHide(false);
        }

    }

    @Override
    public void init() {
        setTitle(R.string.radio_main_circle);
        setLayoutView(R.layout.pager_circus);
        InitViews();
        InitEvents();

        // 无网络时从本地数据库读取
        if (ConnectUtils.IsConnection(context)) {
            refresh_view.getObtainingData();
        } else {
            int dbCount = CircleDbUtil.GetreportCount();
            // Example: 25 cached rows give getDbPage 3, so a read starts only while dbindex is 0,
            // 1 or 2.
            if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
                DBAsynvTask task = new DBAsynvTask(dbCount);
                task.execute();
            }
            showConnectionTip(true);
        }
    }

    /**
     * 打开用户详情
     *
     * @param userid
     * @param isself
     */
    private void StartOtherInfoMation(String userid, String isself) {
        UserDetailInfoActivity.show(getActivity(), userid);

    }

    public void loadNewBBS() {
        mCirclehandler.sendEmptyMessage(LOADNEWBBS);
    }

    /**
     * 初始数据 底部加载
     */
    private void getDataFromHttp(boolean isFirst) {
        SendCircleFeeds mSendCircleFeeds = new SendCircleFeeds();
        // Uses LocalStore's getUserInfo with no activity argument, unlike the other request
        // builders.
        mSendCircleFeeds.setToken(LocalStore.getInstance().getUserInfo().token);
        mSendCircleFeeds.setIndex(index + "");
        ZttCallBackListener<CircleInfo, Circledata> ls = new ZttCallBackListener<CircleInfo, Circledata>(
                CircleInfo.class, Circledata.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);

                refresh_view.onFooterRefreshComplete();
                refresh_view.onHeaderRefreshComplete();
                showConnectionTip(true);
                int dbCount = CircleDbUtil.GetreportCount();
                if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
                    DBAsynvTask task = new DBAsynvTask(dbCount);
                    task.execute();
                }
            }

            @Override
            public void refreshUI(ZttResult<CircleInfo, Circledata> json) {
                // An empty or missing row list leaves the list as it was but still stops the
                // indicators and hides the tip below.
                if (json != null && json.rows != null && !json.rows.isEmpty()) {
                    getActivity().sendBroadcast(
                            new Intent("action_read_circle_msg"));
                    NotificationUtils.clearCircleNotificationNum();
                    notifyDataSetChanged();

                    // 遍历所有元素BASE解码
                    for (CircleInfo mCircleInfo : json.rows) {
                        mCircleInfo.content = Base64.decode(mCircleInfo.content);
                    }

                    if (isFirst) {
                        contentListview(json);
                    } else {
                        // Appended pages are cached without clearing the database, unlike the
                        // first load.
                        CircleDbUtil.setDate(json);
                        int pageSize = Integer.valueOf("10");
                        // Captured before index moves so the scroll below targets the start of the
                        // page just added.
                        int oldindex = index;
                        // The server may return one row more than a page as a sign that more
                        // exist; that extra row at position 10 is removed and the cursor advanced.
                        // Ten or fewer rows end paging with a toast.
                        if (json.rows.size() > pageSize) {
                            json.rows.remove(pageSize);
                            refresh_view.setEnablePullLoadMoreDataStatus(true);
                            index++;
                        } else {

                            ToastUtil.showLong(R.string.nodatamore);
                            refresh_view.setEnablePullLoadMoreDataStatus(false);
                        }

                        mCircleadapter.AddToData(json.rows);

                        if (Build.VERSION.SDK_INT >= 11) {
                            mCirclehandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: oldindex 1 with pageSize 10 scrolls to position 10,
                                    // the first row of the appended page. Posted so it runs after
                                    // the adapter has taken the new rows.
                                    mCirclelistview.smoothScrollToPositionFromTop(oldindex * pageSize, 0);
                                }
                            });
                        } else {
                            mCirclelistview.setSelection(oldindex * pageSize);
                        }
                    }

                }

                refresh_view.onFooterRefreshComplete();
                refresh_view.onHeaderRefreshComplete();
                showConnectionTip(false);
            }

        };

        //只加载字段，不显示弹出窗口
        ls.setShowDialog(false);

        final ZttCallBackListener<CircleInfo, Circledata> finalLs = ls;
        final SendCircleFeeds finalUserinfo = mSendCircleFeeds;

        // The request is posted instead of sent directly, so it starts after the message that
        // asked for it has finished.
        mCirclehandler.post(new Runnable() {
            @Override
            public void run() {
                XUtilsHttpUtil.doPostHttpRequest(getActivity(),
                        finalUserinfo, finalLs);
            }
        });

        if (!isfirst) {
            isfirst = true;
        }
    }

    /**
     * 通知服务器回复信息
     *
     * @param position
     * @param cid
     * @param toId
     * @param content
     */
    private void SendComment(final int position, final String cid,final String toId, String content) {
        SendCircleBBSReply mSendCircleBBSReply = new SendCircleBBSReply();
        mSendCircleBBSReply.setCid(cid);
        mSendCircleBBSReply.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        mSendCircleBBSReply.setTouserid(toId);
        mSendCircleBBSReply.setContent(content);
        XUtilsCallBackListener<CircleInfoReply> ls = new XUtilsCallBackListener<CircleInfoReply>(CircleInfoReply.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                showConnectionTip(true);
            }

            @Override
            public void refreshUI(HttpResult<CircleInfoReply> json) {
                // The returned reply list refreshes the row at position and the cached post with
                // the same cid, keeping list and cache in step.
                if (json != null) {
                    mCircleadapter.upDataCidReplys(position, json);

                    CircleDbUtil.UpdataReplysReport(cid, json);
                }
                showConnectionTip(false);
            }

        };
        XUtilsHttpUtil.doPostHttpRequest(this.getActivity(), mSendCircleBBSReply, ls);
    }

    private int replynum = 0;

    /**
     * 查询交流圈新消息通知
     */
    private void obtainNotice() {
        SendCircleNotice mSCircleNotice = new SendCircleNotice();
        mSCircleNotice
                .setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        XUtilsCallBackListener<CircleNotice> ls = new XUtilsCallBackListener<CircleNotice>(CircleNotice.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                int dbCount = CircleDbUtil.GetreportCount();
                if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
                    DBAsynvTask task = new DBAsynvTask(dbCount);
                    task.execute();
                }
            }

            @Override
            public void refreshUI(HttpResult<CircleNotice> json) {
                if (json != null) {
                    CircleNotice mCircleNotice = json.data;

                    // Reads json.data without a null check once json itself is non-null.
                    StateNotice = mCircleNotice.isnew;
                    if (StateNotice == 1) {
                        replynum = mCircleNotice.replynum;
                        mCirclehandler.sendEmptyMessage(LOADNEWBBS);
                    } else {
                        int dbCount = CircleDbUtil.GetreportCount();
                        if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
                            DBAsynvTask task = new DBAsynvTask(dbCount);
                            task.execute();
                        }
                    }
                }

            }

        };
        XUtilsHttpUtil.doPostHttpRequest(this.getActivity(), mSCircleNotice, ls);
    }

    /**
     * 删除消息
     *
     * @param position
     * @param cid
     */
    private void SendDelBBS(final int position, final String cid) {
        SendCircleDel mSendCircleDel = new SendCircleDel();
        mSendCircleDel.setCid(cid);
        mSendCircleDel.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        XUtilsCallBackListener ls = new XUtilsCallBackListener<String>(String.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                showConnectionTip(true);
            }

            @Override
            public void refreshUI(HttpResult<String> json) {

                // 10000 表示删除成功
                if (json != null && json.rescode == ResponseUtil.HTTP_SUCCESS) {
                    mCircleadapter.reMoveBBSCid(position, cid);

                    CircleDbUtil.DeleReport(cid);

                    // Deleting the last visible post triggers a full reload instead of leaving an
                    // empty list.
                    if (mCircleadapter.getCount() == 0) {
                        mCirclehandler.sendEmptyMessage(LOADNEWBBS);
                    }
                }
                showConnectionTip(false);
            }

        };
        XUtilsHttpUtil.doPostHttpRequest(this.getActivity(), mSendCircleDel, ls);

    }

    /**
     * 登录对话框
     */
    private void SendLogin() {
        DialogUtil dialogUtil = new DialogUtil(getActivity());
        dialogUtil.showLoginDialog(null, context.getString(R.string.dialog_content_ranking_login));
    }

    /**
     * 点赞点赞点赞（〃'▽'〃）
     *
     * @param position
     * @param cid
     * @param type
     */
    private void SendPraise(final int position, final String cid, final int type) {
        // type goes both to the request and to the adapter update, so the row changes the same way
        // as the request.
        SendCirclePraise mSendCirclePraise = new SendCirclePraise(type);
        mSendCirclePraise.setCid(cid);
        mSendCirclePraise.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        XUtilsCallBackListener ls = new XUtilsCallBackListener<CircleInfoPraise>(CircleInfoPraise.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                showConnectionTip(true);
            }

            @Override
            public void refreshUI(HttpResult<CircleInfoPraise> json) {
                if (json != null) {
                    mCircleadapter.upDataCidPraises(position, json, type);

                    CircleDbUtil.UpdataPraisesReport(cid, json);
                }
                showConnectionTip(false);
            }

        };
        XUtilsHttpUtil.doPostHttpRequest(this.getActivity(), mSendCirclePraise, ls);
    }

    /**
     * 删除回复
     *
     * @param position
     * @param cid
     * @param rid
     */
    private void SendcancelReply(final int position, final String cid, final String rid) {
        // Takes back one reply, rid, from post cid; the response's reply list updates the row and
        // cache like SendComment.
        SendCircleCancelReply mSendCircleCancelReply = new SendCircleCancelReply();
        mSendCircleCancelReply.setCid(cid);
        mSendCircleCancelReply.setRid(rid);
        mSendCircleCancelReply.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        XUtilsCallBackListener<CircleInfoReply> ls = new XUtilsCallBackListener<CircleInfoReply>(CircleInfoReply.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                showConnectionTip(true);
            }

            @Override
            public void refreshUI(HttpResult<CircleInfoReply> json) {

                if (json != null) {
                    mCircleadapter.upDataCidReplys(position, json);
                    CircleDbUtil.UpdataReplysReport(cid, json);
                }
                showConnectionTip(false);
            }

        };

        XUtilsHttpUtil.doPostHttpRequest(this.getActivity(), mSendCircleCancelReply, ls);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * listview滚动方式的变化
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only idle and fling states trigger the reset; touch-scroll start alone does not.
        if (scrollState == SCROLL_STATE_IDLE
                || SCROLL_STATE_FLING == scrollState) {
            mCirclehandler.sendEmptyMessage(LISTSCROLLCHANGE);
        }
    }

    /**
     * 监听键盘事件
     */
    @Override
    public void onKeyBoardStateChange(int state) {
        // -2 表示键盘隐藏
        if (-2 == state) {
            // A keyboard hide closes the bar only if a shrink was seen since the bar opened and
            // the emoji panel is not what replaced the keyboard.
            if (isNormalShow && !isNormalShow2) {
                mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
            }
        }
    }

    /**
     * 底部上拉加载的数据
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Online, a next page is fetched only when index is above 0, which means the last response
        // reported more rows; otherwise the footer is simply stopped.
        if (ConnectUtils.IsConnection(getActivity())) {
            if (index > 0) {
                getDataFromHttp(false);
            } else {
                refresh_view.onFooterRefreshComplete();
                showConnectionTip(false);
            }
        } else {
            // Offline, the current cached row count is passed as arg1 for the handler's database
            // task.
            mCirclehandler.obtainMessage(OBTAINDBDATA, CircleDbUtil.GetreportCount(), 0).sendToTarget();

        }

    }

    /**
     * 顶部数据去更新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down always restarts from the first server page through LOADNEWBBS.
        mCirclehandler.sendEmptyMessage(LOADNEWBBS);

    }

    /**
     * 布局高度变小（键盘弹出）时，滚动列表使选中的item位于输入框上方
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // Only shrinking heights are forwarded, passing old and new height as arg1 and arg2 for
        // the scroll calculation, and marking the keyboard as shown.
        if (oldh > h) {
            Message ms1 = Message.obtain();
            ms1.what = SHOW_ONRESIZECHANGE;
            ms1.arg1 = oldh;
            ms1.arg2 = h;
            mCirclehandler.sendMessage(ms1);
            isNormalShow = true;
        }
    }

    /**
     * Replaces the whole cache with the first page of a fresh load; run on its own thread so
     * database work stays off the UI thread.
     */
    private class SendTODBRunnable implements Runnable {
        private ZttResult<CircleInfo, Circledata> mresultDatas;

        public SendTODBRunnable(ZttResult<CircleInfo, Circledata> datas) {
            this.mresultDatas = datas;
        }

        @Override
        public void run() {
            CircleDbUtil.ClearAllDB();
            CircleDbUtil.setDate(mresultDatas);
        }

    }

    /**
     * Hands first-load rows to the adapter's addData, posted to the Handler so it runs on the
     * Handler's looper.
     */
    private class getDataRunnable implements Runnable {
        private ZttResult<CircleInfo, Circledata> mresultDatas;

        public getDataRunnable(ZttResult<CircleInfo, Circledata> datas) {
            this.mresultDatas = datas;
        }

        @Override
        public void run() {
            mCircleadapter.addData(mresultDatas.rows);
        }

    }

    private boolean IsLogin() {
        return (LocalStore.getInstance().isLogin(getActivity()));
    }

    /**
     * true shows the no-network banner, false hides it; success callbacks hide it and failure
     * callbacks show it.
     */
    private void showConnectionTip(boolean isvisable) {

        if (isvisable) {
            constatebg.setVisibility(android.view.View.VISIBLE);
        } else {
            constatebg.setVisibility(android.view.View.GONE);
        }

    }

    /**
     * 显示数据并全部存本地数据库
     *
     * @param json
     */
    private void contentListview(ZttResult<CircleInfo, Circledata> json) {
        // Same rule as the append path: more than 10 rows means another page exists, so the cursor
        // advances and loading more stays enabled.
        int pageSize = Integer.valueOf("10");
        if (json.rows.size() > pageSize) {
            index++;
            refresh_view.onFooterRefreshComplete(1);
            refresh_view.setEnablePullLoadMoreDataStatus(true);
        } else {
            refresh_view.onFooterRefreshComplete(-1);
            refresh_view.setEnablePullLoadMoreDataStatus(false);
        }

        // Trimmed before both hand-offs below, since the adapter runnable and the cache thread
        // read the same rows list.
        if (json.rows.size() > pageSize) {
            json.rows.remove(pageSize);
        }
        mCirclehandler.post(new getDataRunnable(json));
        new Thread(new SendTODBRunnable(json)).start();
        showConnectionTip(false);
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Two dots serve three pages: pages 0 and 1 highlight their own dot, page 2 shows both
            // as normal, and any other page leaves them unchanged.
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
     * 显示软键盘
     */
    private void showKeyBoard() {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(mSendmessage, 0);
        }
        // Hides MainActivity's bottom bar while typing; hideSendControl shows it again.
        MainActivity.bottomHide(true);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {

        // Skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has
        // focus, since a window token is needed.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    private String getJsonText(String info) {

        // Base64 is the transport form for post and reply content; incoming content is decoded the
        // same way in getDataFromHttp.
        info = Base64.encode(info);

        return info;
    }

    public InteractionCirclePager(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public InteractionCirclePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These two constructors run init, loading views and data at once; the AttributeSet ones do
     * not call it.
     */
    public InteractionCirclePager(Context context) {
        super(context);
        init();
    }

    public InteractionCirclePager(Activity activity) {
        super(activity);
        init();
    }

    @Override
    public void Login() {
        SendLogin();

    }

    /**
     * Pages of 10 plus one: 25 rows give 3, 20 rows also give 3, and 0 rows give 1.
     */
    private int getDbPage(int num) {
        return num / 10 + 1;
    }

    /**
     * Reads one cached page in the background behind a dialog, adds it to the list, then advances
     * dbindex while pages remain.
     */
    private class DBAsynvTask extends AsyncTask<Void, Void, ArrayList<CircleInfo>> {
        int dbCount = 0;

        public DBAsynvTask(int dbCount) {
            this.dbCount = dbCount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CircleDbUtil.showDialog(getActivity());
        }

        @Override
        protected ArrayList<CircleInfo> doInBackground(Void... params) {

            // Reads the page at dbindex as it stands when the background step starts.
            return CircleDbUtil.getDBData(dbindex);
        }

        @Override
        protected void onPostExecute(ArrayList<CircleInfo> result) {
            super.onPostExecute(result);
            // The first cached page goes through addData, as a network first load does; later
            // pages are appended with AddToData.
            if (dbindex == 0) {
                if (mCircleadapter != null) {
                    mCircleadapter.addData(result);
                }
            } else {
                mCircleadapter.AddToData(result);
            }

            // Example: 25 rows give 3 pages, so dbindex advances 0 to 1 to 2 to 3 and load-more is
            // disabled on the read that finds it already at 3.
            if (dbindex < getDbPage(this.dbCount)) {
                dbindex++;
                refresh_view.setEnablePullLoadMoreDataStatus(true);
            } else {
                refresh_view.setEnablePullLoadMoreDataStatus(false);
            }

            // Both indicators are stopped since a cache read can answer either a pull-down failure
            // or a footer load.
            refresh_view.onFooterRefreshComplete();
            refresh_view.onHeaderRefreshComplete();
            CircleDbUtil.closeDialog();

        }

    }


}
