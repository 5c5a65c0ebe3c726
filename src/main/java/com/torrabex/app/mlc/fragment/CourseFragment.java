/*
 * Builds a home screen from a header view (banner carousel, four entry tiles, check-in button)
 * placed above a swipe-menu list of course groups, a search title bar with a message icon, and a
 * bottom slot that shows either the last played audio or the last studied course. onCreateView
 * binds the views, wires one shared click listener and registers a broadcast receiver, then
 * initData starts separate network requests whose callbacks fill the views whenever each one
 * answers. Pull-to-refresh runs initData again, while onResume refreshes the message icon and
 * syncs the audio bar with the PlayService held by LocalStore. musicServiceList, mPosition and
 * audioTime are shared by the prefs restore, the player callbacks and the click handler, so all
 * three must stay in step.
 */
package com.torrabex.app.mlc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.youth.banner.Banner;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.LibShalongActivity;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.MessageWebActivity;
import com.torrabex.app.mlc.activities.SearchActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.audio.AudioListActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnListActivity;
import com.torrabex.app.mlc.adapter.course.CourseOutRecyckerAdapter;
import com.torrabex.app.mlc.adapter.special.RecommendRecyclerViewAdapter;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.listener.MyBannerClickListener;
import com.torrabex.app.mlc.listener.audio.OnPlayerEventListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendActivityBean;
import com.torrabex.app.mlc.remote.request.SendCheckStatus;
import com.torrabex.app.mlc.remote.request.SendCheckin;
import com.torrabex.app.mlc.remote.request.SendLooppic;
import com.torrabex.app.mlc.remote.request.SendMessage;
import com.torrabex.app.mlc.remote.request.baijia.SendBjLiveDetailBean;
import com.torrabex.app.mlc.remote.request.course.SendGroupList;
import com.torrabex.app.mlc.remote.request.special.SendNoticeBean;
import com.torrabex.app.mlc.remote.response.CheckStatusInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LooppicInfo;
import com.torrabex.app.mlc.remote.response.MessageInfo;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.course.GroupBean;
import com.torrabex.app.mlc.remote.response.special.ActivityBean;
import com.torrabex.app.mlc.remote.response.special.RecommendShowImageBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.BannerGlideImageLoader;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.sc.util.TimeUtil;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页-课程
 *
 */
public class CourseFragment extends BaseFragment implements OnPlayerEventListener, WindowView.OnSearchListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "near";
    private View view;
    protected RelativeLayout audioBar;
    protected TextView audioPopTitle, audioPopTime, audioStartTime;
    protected ImageView audioPlayButton, audioCloseButton;
    protected WindowView windowView;
    protected Banner banner;
    protected LinearLayout project, live, shalong, study, laststudy_layout;
    protected Button checkInButton;
    protected DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView;
    /**
     * Queue handed to PlayService and AudioPlayActivity. initLastAudio and onResume assign a new
     * list to this field rather than editing it, so a reference taken earlier keeps the old
     * entries.
     */
    private ArrayList<AudioItemBean> musicServiceList = new ArrayList<>();
    private LinearLayout titleView;
    private boolean isHeadrefresh = false;
    private CourseOutRecyckerAdapter courseOutRecyckerAdapter;
    private RecommendRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Replaced by the rows of each successful group response and then handed to initView.
     */
    private ArrayList<GroupBean> groupListBean = new ArrayList<>();
    private PlayService mPlayService;
    private UpdateAudioListDataCast audioDataCast;
    /**
     * Latest message response. It is null until messageData answers, and the message layout
     * ignores taps while it is null.
     */
    private MessageInfo messageInfo;
    private String audioId;
    private AudioItemBean mAudioBean;
    /**
     * Offset read from the "audio_curposition" pref. The play button resets it to 0, so only the
     * first play after a restore passes the saved offset.
     */
    private int audioTime;
    private ArrayList<RecommendShowImageBean> showImages;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled by getAuditoriumId. Until that response arrives the live tile does nothing, even for
     * a logged-in user.
     */
    private ActivityBean auditoriumBean;

    /**
     * These type codes are strings and are compared with equals against ActivityBean.type in
     * handPageJump.
     */
    public static final String TYPE_OUT_ZHUANLAN = "0";//第三方的专栏
    public static final String TYPE_COUIRSE = "1";//课程
    public static final String TYPE_LIVE = "2";//直播
    public static final String TYPE_AUDIO = "3";//音频
    public static final String TYPE_ZHUANLAN = "4";//本地专栏
    public static final String TYPE_SHALONG = "5";//沙龙
    public static final String TYPE_TUWEN = "6";//图文
    /**
     * When ActivityBean.mode equals this value, handPageJump opens weburl and ignores type.
     */
    public static final String MODE_LIANJIE = "1";
    private RequestManager reqManager;

    /**
     * Image view handed back by the activity dialog. Later activity responses load big_pic into it
     * again once it is set.
     */
    ImageView showImageview;

    /**
     * One handler serves the tiles, the check-in button, the audio bar parts and the search box,
     * and it chooses what to do by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View clickedView) {
            switch (clickedView.getId()) {
                case R.id.item_project://专栏
                    // The column tile needs a login. A logged-out tap opens LoginActivity instead.
                    if (LocalStore.isLogin()) {
                        SpecialColumnListActivity.goToOwnActivity(getActivity());
                    } else {
                        LoginActivity.show(getContext());
                    }
                    break;
                case R.id.item_live://观影吧
                    if (LocalStore.isLogin()) {
                        if (auditoriumBean != null) {
                            // A class_type of 0 opens class_url in a web page. Any other number
                            // opens the column details for class_id.
                            if (Integer.parseInt(auditoriumBean.getClass_type()) == 0) {
                                ZttWebActivity.show(getActivity(), getString(R.string.string_special_column_title), auditoriumBean.getClass_url());
                            } else {
                                SpecialColumnDetailsExpandActivity.goToOwnBackActivity(getActivity(), auditoriumBean.getClass_id(), 0, 0);
                            }
                        }
                    } else {
                        LoginActivity.show(getContext());
                    }
                    break;
                case R.id.item_shalong://荐片屋
                    // The salon tile and the audio tile below have no login check.
                    LibShalongActivity.show();
                    break;
                case R.id.item_study://音频
                    AudioListActivity.goToOwnActivity(getActivity());
                    break;
                case R.id.music_play_item://底部音频大弹框
                    // With an empty queue the tap returns early, so the full player never opens
                    // with nothing to play.
                    int size = musicServiceList.size();
                    if (size == 0) {
                        return;
                    }
                    // Passing mPosition and audioTime opens the player on the current entry at the
                    // saved offset.
                    AudioPlayActivity.goToOwnActivity(getActivity(), musicServiceList, mPosition, audioTime, 1);
                    break;
                case R.id.music_iv_play://底部音频播放
                    if (mPlayService != null) {
                        //获取mPlayService对象，让它播放音频标志，audioPlayButton让他反向显示
                        audioPlayButton.setSelected(!mPlayService.isPlaying());
                        // The button state is flipped even when the queue is empty. In that case
                        // only audioTime is reset.
                        if (musicServiceList.size() != 0) {
                            //底部音频播放
                            mPlayService.play(musicServiceList, mPosition, audioTime);
                        }
                        audioTime = 0;
                    }
                    break;
                case R.id.music_iv_close://底部关闭图标clearLastAudio
                    // Clearing hasPlayed matters because onResume shows the bar again only while
                    // the service reports isHasPlayed. The slot then falls back to the last
                    // studied course.
                    PrefUtils.clearLastAudio(getActivity());
                    audioBar.setVisibility(View.GONE);
                    if (mPlayService != null) {
                        mPlayService.setHasPlayed(false);
                        mPlayService.stopPlay();
                    }
                    initLastStudy();
                    break;
                case R.id.recommend_check_in_button://签到
                    // loginTips shows a login dialog and returns false when logged out, so checkIn
                    // runs only for a logged-in user.
                    if (loginTips()) {//登陆检查
                        checkIn();
                    }
                    break;
                // The search box is made non-focusable in onCreateView, so a tap lands here and
                // opens the search page instead of typing.
                case R.id.searchEdt:
                    // 搜索框点击。跳转到搜索页面
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Index of the current entry in musicServiceList. A prefs restore sets it to 0, and onResume
     * copies it from the service.
     */
    private int mPosition;
    /**
     * Starts as an empty bean and is replaced by each getActivityTime response. The dialog
     * callbacks read this field when tapped, not when they were created.
     */
    ActivityBean bean = new ActivityBean();
    private DialogUtil dialogUtil;
    protected ImageView finacialButton;
    private boolean isGo = true;//直播间会多次点击进入 节流阀
    /**
     * Makes the activity dialog pop up only once while the time check holds. Resetting it outside
     * that window lets the dialog appear again when the window opens.
     */
    private boolean isShowed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Glide requests are tied to the host activity and load the activity images into the
        // floating button and the dialog.
        reqManager = Glide.with(getActivity());
        view = inflater.inflate(R.layout.fragment_near, null);
        // The header is inflated without a parent. It only becomes visible once initView adds it
        // to the list after the first group response.
        titleView = (LinearLayout) inflater.inflate(R.layout.couese_title, null);
        banner = (Banner) titleView.findViewById(R.id.banner);
        project = (LinearLayout) titleView.findViewById(R.id.item_project);
        live = (LinearLayout) titleView.findViewById(R.id.item_live);
        shalong = (LinearLayout) titleView.findViewById(R.id.item_shalong);
        study = (LinearLayout) titleView.findViewById(R.id.item_study);
        checkInButton = (Button) titleView.findViewById(R.id.recommend_check_in_button);
        audioBar = (RelativeLayout) view.findViewById(R.id.music_play_item);
        audioPlayButton = (ImageView) view.findViewById(R.id.music_iv_play);
        audioPopTitle = (TextView) view.findViewById(R.id.music_pop_title);
        audioPopTime = (TextView) view.findViewById(R.id.music_pop_time);
        audioCloseButton = (ImageView) view.findViewById(R.id.music_iv_close);
        audioStartTime = (TextView) view.findViewById(R.id.music_pop_start_time);
        dlSwipeMenuRecyclerView = (DlSwipeMenuRecyclerView) view.findViewById(R.id.course_rlv);
        windowView = (WindowView) view.findViewById(R.id.course_title);
        laststudy_layout = (LinearLayout) view.findViewById(R.id.laststudy_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.course_list_refresh);
        finacialButton = (ImageView) view.findViewById(R.id.iv_finacial_planning);

        // The title bar is reduced to a search box that cannot take focus, so its click listener
        // opens SearchActivity.
        windowView.hideLeftButton();
        windowView.showSearchLayout();
        windowView.setTitleGone();
        windowView.setRightButtonVisibility(View.GONE);
        windowView.searchEdt.setCursorVisible(false);
        windowView.searchEdt.setFocusable(false);
        windowView.searchEdt.setOnClickListener(listener);
        windowView.searchEdt.setFocusableInTouchMode(false);
        windowView.setSearchClickListener(this);
        // This layout serves as the message entry and opens the link of the last loaded message.
        windowView.rlLiveLayout.setVisibility(View.VISIBLE);
        windowView.rlLiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageInfo != null) {
                    MessageWebActivity.goToOwnActivity(getContext(), messageInfo.getLink(), true);
                }
            }
        });
        project.setOnClickListener(listener);
        live.setOnClickListener(listener);
        shalong.setOnClickListener(listener);
        study.setOnClickListener(listener);
        checkInButton.setOnClickListener(listener);
        swipeRefreshLayout.setOnRefreshListener(this);
        audioPlayButton.setOnClickListener(listener);
        audioBar.setOnClickListener(listener);
        audioCloseButton.setOnClickListener(listener);
        // The service may not exist yet. If so, no listener is set here, and onResume fetches the
        // service again and registers then.
        mPlayService = LocalStore.getInstance().getPlayService();
        if (mPlayService != null) {
            mPlayService.setOnPlayEventListener(this);
        }
        // The dialog built by showGoodBookDialog lives in this DialogUtil, so the floating button
        // can reopen it and hide itself while it is shown.
        dialogUtil = new DialogUtil(getActivity());
        finacialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogUtil.getDialog() != null) {
                    dialogUtil.getDialog().show();
                    finacialButton.setVisibility(View.GONE);
                }
            }
        });
        // Registered on the activity here and unregistered in onDestroy. The two calls must stay
        // paired.
        registerBroadcastReceiver();
        initData();
        return view;
    }

    @Override
    public int beforeActivity() {
        // view is null before onCreateView. Without a saved audio id the last-study row is
        // refreshed, and the method always returns 0.
        if (view != null) {
            String audio = PrefUtils.getPrefString(getActivity(), "audio_id", "");
            if (TextUtils.isEmpty(audio)) {
                initLastStudy();
            }
        }
        return 0;
    }

    /**
     * 签到状态改变按钮样式
     *
     * @param btn
     * @param enable true表示可点击的按钮   false表示不可点击的按钮
     */
    private void changeButtonEnable(Button btn, boolean enable) {
        // true shows the sign-in label in white and allows taps. false shows the done label in
        // gray and blocks taps.
        if (enable) {
            btn.setText(getString(R.string.sign_in));
            btn.setTextColor(ContextCompat.getColor(getContext(), com.baijiayun.blive.R.color.white));
            btn.setEnabled(true);
            btn.setClickable(true);
        } else {
            btn.setText(getString(R.string.sign_in_over));
            btn.setTextColor(ContextCompat.getColor(getContext(), R.color.ab_gray5));
            btn.setEnabled(false);
            btn.setClickable(false);
        }
    }

    //签到
    private void checkIn() {
        SendCheckin send = new SendCheckin();
        // The token comes from the stored user info, so this request assumes the user is logged
        // in, which the caller checks.
        send.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        ZttCallBackListener<ResultSubmitTestInfo, ResultSubmitTestInfo> xUtilsCallBack = new XUtilsCallBackListener<ResultSubmitTestInfo>(ResultSubmitTestInfo.class) {

            @Override
            public void refreshUI(HttpResult<ResultSubmitTestInfo> result) {
                if (result != null) {
                    //userinfo保存积分改变
                    Util.saveUserinfoChange(getActivity(), result.data);
                    changeButtonEnable(checkInButton, false);
                    checkInButton.setText(getString(R.string.sign_in_over));
                    Util.showToast(getActivity(), R.string.sign_in_ok);
                }

            }
        };
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), send, xUtilsCallBack);
    }

    private void initData() {
        // Each call starts its own request or reads prefs. Their callbacks may finish in any
        // order, so none of them may rely on another having finished.
        initDaka();
        startAD();
        messageData();
        initSpicialItem();
        //显示最近播放
        initLastAudio();
        getActivityTime();
        getAuditoriumId();
    }

    private void initDaka() {
        if (LocalStore.getInstance().isLogin(getActivity())) {
            checkStatus();
        } else {
            // A logged-out user still sees an active button. Tapping it leads to the login dialog
            // through loginTips.
            changeButtonEnable(checkInButton, true);
        }
    }

    // 最近播放的音频
    private void initLastAudio() {
        /*底部显示的音频*/
        audioId = PrefUtils.getPrefString(getActivity(), "audio_id", "");
        // An empty saved audio id means nothing to resume, so the shared slot shows the last
        // course instead.
        if (TextUtils.isEmpty(audioId)) {
            //最近学习的课程
            initLastStudy();
        } else {
            String audioTitle = PrefUtils.getPrefString(getActivity(), "audio_title", "");
            audioTime = PrefUtils.getPrefInt(getActivity(), "audio_curposition", 0);

            String audioLink = PrefUtils.getPrefString(getActivity(), "audio_uri", "");
            mPosition = PrefUtils.getPrefInt(getActivity(), "audio_position", 0);
            // The stored total is divided by 1000 below. For example, a saved 185000 becomes 185
            // before it is formatted as mm:ss.
            int totalTime = PrefUtils.getPrefInt(getActivity(), "audio_time", 0);

            mAudioBean = new AudioItemBean();
            mAudioBean.setAudioId(audioId);
            mAudioBean.setAudioTitle(audioTitle);
            mAudioBean.setAudioPlayLink(audioLink);

            mAudioBean.setAudioTotalTime(totalTime / 1000);

            // A new list is built on each call, including each refresh through initData, so it
            // holds only the entry built from the prefs.
            musicServiceList = new ArrayList<>();
            musicServiceList.add(mAudioBean);
            // The saved audio_position read above is overridden because the rebuilt queue holds
            // this single entry.
            mPosition = 0;

            showAudioPlayBar();
        }
    }


    /*----------------------最近学习
     * */
    private void initLastStudy() {
        // Reads the course id, title and time saved under the last_study keys. An empty id hides
        // the row.
        final Map<String, String> prefMap = PrefUtils.getLastStudyCourse(getActivity());
        final String courseId = prefMap.get("last_study_course_id");
        String courseTitle = prefMap.get("last_study_course_title");
        String courseTime = prefMap.get("last_study_course_TIME");

        ZttUtils.println("initLastStudy:" + courseId + "," + courseTitle + "," + courseTime);
        if (TextUtils.isEmpty(courseId)) {
            laststudy_layout.setVisibility(View.GONE);
        } else {
            TextView courseTitle_tv = (TextView) laststudy_layout.findViewById(R.id.laststudy_coursetitle_tv);
            courseTitle_tv.setText(courseTitle);
            TextView time_tv = (TextView) laststudy_layout.findViewById(R.id.laststudy_time_tv);
            // The row text is the "study to" label followed by the saved time string as stored.
            time_tv.setText(getString(R.string.studyto) + courseTime);

            // The listener captures this call's course id and is replaced on every call, so a tap
            // always opens the most recently saved course.
            laststudy_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.startClassRoomDetailIntent(getActivity(), courseId);
                }
            });
            laststudy_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 添加动态的Item至专栏
     */
    private void initSpicialItem() {
        // The request carries the user token. Only a non-null result replaces the groups, so a
        // failed load keeps the current list.
        SendGroupList sendGroupList = new SendGroupList(21761);
        sendGroupList.setToken(LocalStore.getToken());
        XUtilsCallBackListener<GroupBean> callBack = new XUtilsCallBackListener<GroupBean>(GroupBean.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }

            @Override
            public void refreshUI(HttpResult<GroupBean> result) {
                if (result != null) {
                    groupListBean = result.rows;
                    initView(groupListBean);
                }
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(getContext(), sendGroupList, callBack);
    }

    private void initView(ArrayList<GroupBean> groupListBean) {
        // A fresh layout manager is set on every load, including refreshes.
        dlSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is null until the first successful load, which adds titleView as the
        // header and creates the adapter. Later loads reuse that adapter and hand
        // it the new groups, so the header is never added twice.
        if (courseOutRecyckerAdapter == null) {
            dlSwipeMenuRecyclerView.addHeaderView(titleView);
            courseOutRecyckerAdapter = new CourseOutRecyckerAdapter(getContext(), groupListBean);
            dlSwipeMenuRecyclerView.setAdapter(courseOutRecyckerAdapter);
            courseOutRecyckerAdapter.notifyDataSetChanged();
        } else {
            //下拉刷新后复用已有适配器，更新分组数据
            titleView.requestLayout();
            // The adapter receives the new groups and is set again before it is told to redraw.
            courseOutRecyckerAdapter.setClassesGroupList(groupListBean);
            dlSwipeMenuRecyclerView.setAdapter(courseOutRecyckerAdapter);
            courseOutRecyckerAdapter.notifyDataSetChanged();
        }

    }

    //获取不是最新消息的红点提示，获取最后一条的信息
    private void messageData() {
        // Called from initData and onResume, so the unread icon is updated on every return to this
        // screen. No progress dialog is shown.
        SendMessage sendMessage = new SendMessage(LocalStore.getToken());
        XUtilsCallBackListener<MessageInfo> messageDataCallBack = new XUtilsCallBackListener<MessageInfo>(MessageInfo
                .class) {

            @Override
            public void refreshUI(HttpResult<MessageInfo> result) {
                //配置bean
                messageInfo = result.data;
                // Any positive unread count shows the unread icon. Zero shows the plain icon.
                if (messageInfo != null && messageInfo.getUnScanCount() > 0) {
                    // For example, an unread count of 3 shows the yes icon, while 0 or a null
                    // response shows the no icon.
                    windowView.ivMessageTip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable
                            .information_h_yes));
                } else {
                    windowView.ivMessageTip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable
                            .information_h_no));
                }
            }

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                // A failed request also falls back to the no icon, so an old unread mark does not
                // stay on screen.
                windowView.ivMessageTip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable
                        .information_h_no));
            }
        };
        messageDataCallBack.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendMessage, messageDataCallBack);
    }

    private void noticeService(int type, String service) {
        //后台接口统计接口
        SendNoticeBean xUtilsBeanSub = new SendNoticeBean(24578, type, service);
        XUtilsCallBackListener<String> paixuCallBack = new XUtilsCallBackListener<String>(String.class) {

            @Override
            public void refreshUI(HttpResult<String> result) {
            }


        };
        paixuCallBack.setShowToast(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), xUtilsBeanSub, paixuCallBack);
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the full initData sequence. The header is not added again because
        // initView reuses the existing adapter.
        initData();
        // This is set after initData() has started the requests.
        isHeadrefresh = true;
        // The spinner stops right away, before any of the started requests have answered.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 检查是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        // Asks the LocalStore instance with the activity context, unlike the static check the tile
        // clicks use.
        boolean isLogin = LocalStore.getInstance().isLogin(getActivity());
        return isLogin;
    }

    @Override
    public int getNewMsgNum() {
        return 0;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void receiveNewMsg() {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The typed keywords are not passed on. This opens the same search page as tapping the box.
     */
    @Override
    public void onSearchClick(View view, CharSequence keywords) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onExit() {

    }

    /**
     * 拉取轮播图
     */
    private void startAD() {
        // Banner request without a progress dialog. A null result leaves the carousel as it was.
        SendLooppic sendLooppic = new SendLooppic(LocalStore.getToken());
        ZttCallBackListener<LooppicInfo, LooppicInfo> StartAdCallBack = new XUtilsCallBackListener<LooppicInfo>
                (LooppicInfo.class) {
            @Override
            public void refreshUI(HttpResult<LooppicInfo> result) {
                if (result == null) {
                    return;
                }

                ArrayList<LooppicInfo> mALooppic = result.rows;
                // The URL list follows the order of the rows, so the click listener given the full
                // row list can match a tapped slide to its entry.
                List<String> list = new ArrayList<String>();
                for (LooppicInfo looppic : mALooppic) {
                    String picurl = looppic.getPicurl();
                    list.add(picurl);
                }

                //设置图片加载器
                banner.setImageLoader(new BannerGlideImageLoader());
                //设置图片集合
                banner.setImages(list);
                //设置轮播时间
                banner.setDelayTime(4000);
                //设置点击事件
                banner.setOnBannerListener(new MyBannerClickListener(mALooppic, getContext()));

                //开始轮播
                banner.start();
            }


        };

        StartAdCallBack.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendLooppic, StartAdCallBack);

    }

    @Override
    public void onChange(AudioItemBean audioBean) {
        // Called by the service when the track changes. The bar redraws with the new bean's title
        // and length.
        mAudioBean = audioBean;
        showAudioPlayBar();
    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onPublish(int progress) {
        if (audioStartTime != null) {
            // Shows the progress as mm:ss followed by "--", before the total time shown next to
            // it.
            audioStartTime.setText(formatTime(progress) + "--");
        }
    }

    @Override
    public void onError() {
        if (audioPlayButton != null) {
            // On a player error the button is unselected so it no longer shows the playing state.
            audioPlayButton.setSelected(false);
        }
    }

    @Override
    public void onNext() {
        // While the current entry is not the last, the index moves forward in step with the
        // service's queue.
        if (mPosition != musicServiceList.size() - 1) {
            mPosition++;
        } else {
            PrefUtils.clearLastAudio(getActivity());
            audioBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration done in onCreateView through registerBroadcastReceiver.
        getActivity().unregisterReceiver(audioDataCast);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageData();
        // Without saved audio, the shared slot shows the last course again on each resume.
        String isAudio = PrefUtils.getPrefString(getActivity(), "audio_id", "");
        if (TextUtils.isEmpty(isAudio)) {
            initLastStudy();
        }

        // The service is read again because it may have been created after onCreateView ran.
        mPlayService = LocalStore.getInstance().getPlayService();
        // Only a service that has played takes over the bar. Its queue, index and listener replace
        // the values restored from prefs.
        if (mPlayService != null && mPlayService.isHasPlayed()) {
            mPosition = mPlayService.getPlayingPosition();
            musicServiceList = (ArrayList<AudioItemBean>) mPlayService.getMusicList();
            laststudy_layout.setVisibility(View.GONE);
            mPlayService.setOnPlayEventListener(this);
            audioId = PrefUtils.getPrefString(getActivity(), "audio_id", "");
            audioBar.setVisibility(View.VISIBLE);
            // The bar is hidden again when no audio id is saved, even though the service has
            // played.
            if (TextUtils.isEmpty(audioId)) {
                audioBar.setVisibility(View.GONE);
            }

            AudioItemBean audioItemBean = mPlayService.getPlayingMusic();
            if (audioItemBean != null) {
                audioPopTitle.setText(audioItemBean.getAudioTitle());
                audioPopTime.setText(Util.formatTime("mm:ss", audioItemBean.getAudioTotalTime()));
            }
            // The start label shows the service's pause progress, and the play button copies the
            // service's selected state.
            audioStartTime.setText(Util.formatTime("mm:ss", mPlayService.getPauseProgress()) + "--");
            audioPlayButton.setSelected(mPlayService.isSelected());
        }

    }

    private void showAudioPlayBar() {
        // The audio bar and the last-study row share one slot, so showing audio hides the course
        // row.
        if (laststudy_layout.getVisibility() == View.VISIBLE) {
            laststudy_layout.setVisibility(View.GONE);
        }
        if (audioBar.getVisibility() != View.VISIBLE) {
            audioBar.setVisibility(View.VISIBLE);
        }
        mPlayService = LocalStore.getInstance().getPlayService();
        if (mPlayService != null) {
            // The service is told handProgress(false) each time the bar is drawn from a bean.
            mPlayService.handProgress(false);
        }
        audioPopTitle.setText(mAudioBean.getAudioTitle());
        // audioTime 0 shows "00:00--". Any other value is formatted, so a saved offset of 75 is
        // shown through Util.formatTime as mm:ss followed by "--".
        if (audioTime != 0) {
            audioStartTime.setText(formatTime(audioTime) + "--");
        } else {
            audioStartTime.setText("00:00--");
        }
        // mAudioBean must be set before this method runs. initLastAudio and onChange both assign
        // it first.
        audioPopTime.setText(Util.formatTime("mm:ss", mAudioBean.getAudioTotalTime()));

    }

    /**
     * All time labels here use the "mm:ss" pattern of Util.formatTime.
     */
    private String formatTime(long time) {
        return Util.formatTime("mm:ss", time);
    }

    private void registerBroadcastReceiver() {
        audioDataCast = new UpdateAudioListDataCast();
        IntentFilter myIntentFilter = new IntentFilter();
        // Only broadcasts with this exact action string reach the receiver.
        myIntentFilter.addAction("sendCastAudioActivityFlag");
        //注册广播
        getActivity().registerReceiver(audioDataCast, myIntentFilter);
    }


    //此广播用于接收音频更新后的返回数据
    private class UpdateAudioListDataCast extends BroadcastReceiver {
        @Override
        //重写BroadcastReceiver的onReceive方法
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int myAdPosition = intent.getIntExtra("myAdPosition", 0);
                int isCollectFlag = intent.getIntExtra("isCollectFlag", 0);
                int isLikeFlag = intent.getIntExtra("isLikeFlag", 0);
            }
        }

    }

    /**
     * 检查是否登陆
     *
     * @return
     */
    public boolean loginTips() {

        // The login state is checked again for the return value after the dialog is shown, so the
        // caller gets the same answer.
        if (!isLogin()) {
            showLoginTips();
        }
        return isLogin();
    }

    public void showLoginTips() {
        // A new DialogUtil is built for each prompt. Closing the dialog runs the empty
        // dialogCloseListener.
        DialogUtil dialogUtil = new DialogUtil(getActivity());
        dialogUtil.showLoginDialog(dialogCloseListener, getString(R.string.dialog_content_ranking_login));
    }

    private DialogCloseListener dialogCloseListener = new DialogCloseListener() {
        @Override
        public void dilogClose() {
        }
    };

    /**
     * 获取签到状态
     */
    private void checkStatus() {
        // Silent check-in status request using the stored user token. Only a non-null result
        // changes the button.
        SendCheckStatus checkStutus = new SendCheckStatus();
        checkStutus.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        ZttCallBackListener<CheckStatusInfo, CheckStatusInfo> xUtilsCallBack = new XUtilsCallBackListener<CheckStatusInfo>(CheckStatusInfo.class) {

            @Override
            public void refreshUI(HttpResult<CheckStatusInfo> result) {
                if (result != null) {
                    // A checkin value of 1 leaves the button clickable. Any other value shows it
                    // as already signed in.
                    if (result.data.checkin == 1) {
                        changeButtonEnable(checkInButton, true);
                    } else {
                        changeButtonEnable(checkInButton, false);
                    }
                }
            }
        };
        xUtilsCallBack.setShowDialog(false);
        xUtilsCallBack.setShowToast(false);

        XUtilsHttpUtil.doPostHttpRequest(getActivity(), checkStutus, xUtilsCallBack);
    }

    private void getActivityTime() {
        // Fetches the activity whose time window and images drive the dialog and the floating
        // button.
        SendActivityBean sendActivityBean = new SendActivityBean(28676, LocalStore.getToken());
        ZttCallBackListener<ActivityBean, ActivityBean> callBackListener = new XUtilsCallBackListener<ActivityBean>
                (ActivityBean.class) {


            @Override
            public void refreshUI(HttpResult<ActivityBean> result) {
                // The field is replaced even by a null data value. The shared bean is then null
                // for later reads, and the null branch does nothing.
                bean = result.data;
                if (bean != null) {
                    // TimeUtil.Timetest decides from beginTime, endTime and nowTime whether the
                    // activity dialog applies now.
                    boolean setStart = TimeUtil.Timetest(bean.beginTime, bean.endTime, bean.nowTime);
                    // The floating button gets small_pic on every response, but its visibility
                    // only changes in the branches below.
                    reqManager.load(bean.small_pic).into(finacialButton);
                    if (showImageview != null) {
                        reqManager.load(bean.big_pic).into(showImageview);
                    }
                    if (setStart) {
                        if (!isShowed) {
                            isShowed = true;
                            // Cancelling leaves the floating button visible so the dialog can be
                            // reopened. Confirming also opens the activity's target page.
                            dialogUtil.showGoodBookDialog(new DialogUtil.OnActivityConfirmListener() {
                                @Override
                                public void onCancel(ImageView iv) {
                                    showImageview = iv;
                                    reqManager.load(bean.small_pic).into(finacialButton);
                                    finacialButton.setVisibility(View.VISIBLE);

                                }

                                @Override
                                public void onConfirm(ImageView iv) {
                                    reqManager.load(bean.small_pic).into(finacialButton);
                                    finacialButton.setVisibility(View.VISIBLE);
                                    showImageview = iv;
                                    handPageJump(bean);
                                }
                            }, bean.big_pic, getContext());
                        }
                    } else {
                        // Outside the window the button is hidden and isShowed is cleared, so the
                        // dialog pops up again once the window opens.
                        finacialButton.setVisibility(View.GONE);
                        isShowed = false;
                    }
                }
            }

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }
        };
        callBackListener.setShowToast(false);
        callBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendActivityBean, callBackListener);
    }

    private void handPageJump(ActivityBean contentBean) {
        // Link mode opens weburl directly. Otherwise the type code chooses the target page, and an
        // unknown type does nothing.
        if (MODE_LIANJIE.equals(contentBean.mode)) {
            ZttWebActivity.show(getContext(), contentBean.weburl);
        } else {
            if (TYPE_COUIRSE.equals(contentBean.type)) {//课程
                Intent intent = new Intent(getContext(), CourseDetailMediayActivity.class);
                intent.putExtra("chapterid", contentBean.itemid);
                getContext().startActivity(intent);

            } else if (TYPE_LIVE.equals(contentBean.type)) {//直播
                // isGo blocks repeated taps while a live detail request is pending. Both callbacks
                // of handleLiveData set it back to true.
                if (isGo) {
                    handleLiveData(Integer.parseInt(contentBean.itemid));
                    isGo = false;
                }
            } else if (TYPE_AUDIO.equals(contentBean.type)) {//音频
                AudioPlayActivity.goToOwnActivity(getContext(), contentBean.itemid);
            } else if (TYPE_ZHUANLAN.equals(contentBean.type)) {
                // An external column opens weburl in a web page. An internal one parses itemid as
                // the column id.
                if (contentBean.is_external == 1) {
                    ZttWebActivity.show(getContext(), getContext().getString(R.string
                            .string_special_column_title), contentBean.weburl);
                } else {
                    SpecialColumnDetailsExpandActivity.goToOwnActivity(getContext(), Integer.parseInt(contentBean
                            .itemid), 0, 0);
                }
            } else if (TYPE_SHALONG.equals(contentBean.type)) {
                ShalongDetailActivity.show(getContext(), contentBean.itemid);
            } else if (TYPE_TUWEN.equals(contentBean.type)) {
                //图片
                PicWebActivity.goToOwnActivity(getContext(), contentBean.weburl, contentBean.itemid);
            }
        }
    }

    /**
     * Fetches the live room details first, because the result decides between the replay player
     * and the live room.
     */
    private void handleLiveData(final int mLiveId) {
        //获取直播详情
        SendBjLiveDetailBean sendBjLiveDetailBean = new SendBjLiveDetailBean(20752,
                mLiveId);
        ZttCallBackListener<BjLiveDetailBean, BjLiveDetailBean> callBackListener = new XUtilsCallBackListener<BjLiveDetailBean>(BjLiveDetailBean.class) {

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                // 请求失败后允许再次点击进入
                isGo = true;
            }

            @Override
            public void refreshUI(HttpResult<BjLiveDetailBean> result) {
                BjLiveDetailBean bjLiveDetailBean = result.data;
                // The throttle is released before navigating, so the live entry can be opened
                // again after returning.
                isGo = true;
                // A non-empty replay list opens the playback screen with the room name and head
                // picture. Otherwise the live room opens with the same id.
                if (bjLiveDetailBean.getReplays() != null && bjLiveDetailBean.getReplays().size() > 0) {
                    BjVideoPlayBackActivity.show(getContext(), mLiveId, bjLiveDetailBean.getRoom().getName(),
                            bjLiveDetailBean.getRoom().getHeadpic());
                } else {
                    BjlLiveRoomActivity.goToActivity(getContext(), mLiveId);
                }
            }
        };
        callBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getContext(), sendBjLiveDetailBean, callBackListener);
    }

    private void getAuditoriumId() {
        // Same request type as getActivityTime, but with a different number. The result only sets
        // the bean the live tile uses.
        SendActivityBean sendActivityBean = new SendActivityBean(28675, LocalStore.getToken());
        ZttCallBackListener<ActivityBean, ActivityBean> callBackListener = new XUtilsCallBackListener<ActivityBean>
                (ActivityBean.class) {


            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }

            @Override
            public void refreshUI(HttpResult<ActivityBean> result) {
                // The bean is replaced on each successful response, so a refresh can change where
                // the live tile leads.
                auditoriumBean = result.data;
            }
        };
        callBackListener.setShowToast(false);
        callBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendActivityBean, callBackListener);
    }
}
