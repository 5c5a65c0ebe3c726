/*
 * Shows a two-column feed of live sessions under a header row, with a search bar, an
 * unread-message icon and a time-limited promotion. A head refresh fetches the message state, the
 * promotion window and the header list (request code 40301). When the header list succeeds, it
 * chains into the paged list request (code 40303), whose rows are paired into two-item rows and
 * added page by page until the computed page count is reached. A broadcast receiver is registered
 * in initTitle and released in onDestroy; it lets other screens reload the header or raise an
 * item's entry count. For a logged-in user, an ABDoorManager panel is set up, and its login, share
 * and jump callbacks are routed to this app's screens.
 */
package com.torrabex.app.mlc.fragment.live;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.dto.AccountInfo;
import com.selrebex.abdoor.dto.ABDoorViewConfig;
import com.selrebex.abdoor.dto.NativeJumpInfo;
import com.selrebex.abdoor.interfaces.OnNativeJumpListener;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.MessageWebActivity;
import com.torrabex.app.mlc.activities.SearchActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.live.LiveStreamListAdapter;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendActivityBean;
import com.torrabex.app.mlc.remote.request.SendLiveListBean;
import com.torrabex.app.mlc.remote.request.SendMessage;
import com.torrabex.app.mlc.remote.request.baijia.SendBjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LiveListItemBean;
import com.torrabex.app.mlc.remote.response.LiveListTwoRowBean;
import com.torrabex.app.mlc.remote.response.MessageInfo;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.special.ActivityBean;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.util.TimeUtil;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveStreamFragment extends BaseRecyclerViewFragment<LiveListTwoRowBean> implements WindowView.OnSearchListener {
    private LiveStreamListAdapter liveStreamListAdapter;
    /**
     * Header rows from the latest 40301 response, kept so each list page can apply them to the
     * adapter again.
     */
    private List<LiveListItemBean> runSaveList;
    private UpdateHistoryDataCast historyDataCast;
    /**
     * Next page index sent with the 40303 request; reset to 0 on refresh and incremented after
     * each accepted page.
     */
    private int indexPage = 0;
    /**
     * rescode of the first page since the last refresh; -1 means none has been recorded yet.
     */
    private int recodeCode = -1;
    /**
     * Action the receiver listens for; senders put the "myAdPosition" and "myLinePosition" extras
     * on the intent.
     */
    public static final String CAST_ACTION_FLAG = "sendCastLiveStreamUpdateDataFlag";
    private MessageInfo messageInfo;
    private Dialog showProgressDialog;
    private DialogUtil dialogUtil;
    /**
     * Whether the promotion dialog has already been shown during the current active period.
     */
    private boolean isShowed = false;
    /**
     * Lets only one live-detail lookup run at a time; it is cleared when a type "1" jump starts
     * and set again when that request succeeds or fails.
     */
    private boolean isGo = true;

    @Override
    public void initTitle(WindowView windowView) {
        super.initTitle(windowView);
        windowView.hideLeftButton();
        windowView.showSearchLayout();
        windowView.setTitleGone();
        windowView.setRightButtonVisibility(View.GONE);
        windowView.setSearchClickListener(this);
        windowView.rlLiveLayout.setVisibility(View.VISIBLE);
        // The search field is made non-focusable so that a tap opens SearchActivity instead of
        // starting text input.
        windowView.searchEdt.setCursorVisible(false);
        windowView.searchEdt.setFocusable(false);
        windowView.searchEdt.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(intent);
        });
        windowView.searchEdt.setFocusableInTouchMode(false);

        windowView.rlLiveLayout.setOnClickListener(v -> {
            // messageInfo is only set after messageData has returned at least once, so until then
            // a tap on this layout does nothing.
            if (messageInfo != null) {
                MessageWebActivity.goToOwnActivity(getContext(), messageInfo.getLink(), true);
            }
        });
        // Shared loading dialog, shown by requestData, requestHeadData and the header broadcast,
        // and dismissed by the getHttpData callbacks.
        showProgressDialog = new Dialog(getActivity(), R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        showProgressDialog.setContentView(inflater.inflate(R.layout.remote_alert_view, null));
        showProgressDialog.setCancelable(true);

        //个人理财
        dialogUtil = new DialogUtil(getActivity());
        // The button reopens the promotion dialog held by dialogUtil and hides itself; the
        // dialog's cancel and confirm callbacks in getActivityTime make it visible again.
        finacialButton.setOnClickListener(v -> {
            if (dialogUtil.getDialog() != null) {
                dialogUtil.getDialog().show();
                finacialButton.setVisibility(View.GONE);
            }
        });

        //注册广播
        registerBroadcastReceiver();

        // The panel is only set up for a logged-in user, since its session and jump parameters are
        // built from the stored token.
        if (LocalStore.isLogin()) {
            initPlug();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    @Override
    public void onSearchClick(View view, CharSequence content) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onRefreshing() {
        // Resetting the page cursor and the recorded rescode before the base refresh makes the
        // next list request start again from page 0.
        recodeCode = -1;
        indexPage = 0;
        super.onRefreshing();
    }

    @Override
    protected BaseRecyclerAdapter<LiveListTwoRowBean> getRecyclerAdapter() {
        liveStreamListAdapter = new LiveStreamListAdapter(getActivity());
        return liveStreamListAdapter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Refreshes the unread-message icon each time the fragment becomes visible again.
            messageData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        messageData();
        super.onResume();
    }

    private void messageData() {
        // Fetches the unread-message state without a loading dialog; only the header icon and the
        // stored messageInfo change.
        SendMessage sendMessage = new SendMessage(LocalStore.getToken());
        ZttCallBackListener<MessageInfo, MessageInfo> zttCallBackListener = new XUtilsCallBackListener<MessageInfo>(MessageInfo.class) {
            @Override
            public void refreshUI(final HttpResult<MessageInfo> respBean) {

                messageInfo = respBean.data;
                // The "yes" icon is shown whenever the unread count is at least 1. Null data, a
                // count of 0, or a failed request shows the "no" icon.
                if (messageInfo != null && messageInfo.getUnScanCount() >= 1) {
                    windowView.ivMessageTip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.information_h_yes));
                } else {
                    windowView.ivMessageTip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.information_h_no));
                }
            }

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                windowView.ivMessageTip.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.information_h_no));
            }
        };

        zttCallBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendMessage, zttCallBackListener);
    }

    @Override
    protected void requestData() {
        super.requestData();
        // The dialog is shown only if it is not already visible, because this runs both directly
        // and as the second step after a header request in getHttpData.
        if (showProgressDialog != null && !showProgressDialog.isShowing()) {
            showProgressDialog.show();
        }
        getHttpData(40303, 0);
    }

    @Override
    protected void requestHeadData() {
        super.requestHeadData();
        // Starts three separate requests: the promotion window, the header rows (whose success
        // then triggers requestData) and the message state.
        if (showProgressDialog != null) showProgressDialog.show();
        getActivityTime();
        getHttpData(40301, 0);
        messageData();
    }

    private void getHttpData(final int code, final int isNeedResume) {
        SendLiveListBean sendLiveListBean;
        // Only the paged list (40303) uses indexPage; the header request always asks for page 0.
        // Both ask for 10 items.
        if (code == 40303) {
            sendLiveListBean = new SendLiveListBean(262912, code, indexPage, 10);
        } else {
            sendLiveListBean = new SendLiveListBean(262912, code, 0, 10);
        }
        ZttCallBackListener<LiveListItemBean, LiveListItemBean> zttCallBackListener = new XUtilsCallBackListener<LiveListItemBean>(LiveListItemBean.class) {
            @Override
            public void refreshUI(final HttpResult<LiveListItemBean> respBean) {
                // List page: the rows go to workLiveHistoryData, and then the base class is told
                // that loading ended.
                if (code == 40303) {
                    if (showProgressDialog != null && showProgressDialog.isShowing()) {
                        showProgressDialog.dismiss();
                    }
                    workLiveHistoryData(respBean);
                    onRequestFinish();
                    setRecyclerViewBg();
                } else {
                    // Header response: isNeedResume -1 (from the broadcast) only refreshes the
                    // header in place, while 0 (from requestHeadData) goes on to load the first
                    // list page, which applies runSaveList again.
                    runSaveList = respBean.rows;
                    if (isNeedResume == -1) {
                        if (showProgressDialog != null && showProgressDialog.isShowing()) {
                            showProgressDialog.dismiss();
                        }
                        if (mAdapter != null) {
                            liveStreamListAdapter.setLiveStreamHeadData(runSaveList);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        LiveStreamFragment.this.requestData();
                    }
                }
            }

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                if (showProgressDialog != null && showProgressDialog.isShowing()) {
                    showProgressDialog.dismiss();
                }
                // A failure of either request ends the load and puts the adapter into its error
                // state.
                onLoadDataFail();
                mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR, true);
            }
        };
        zttCallBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendLiveListBean, zttCallBackListener);
    }

    private void workLiveHistoryData(final HttpResult<LiveListItemBean> respBean) {
        if (null == respBean) {
            return;
        }
        // If a later page comes back with a different rescode from the first page, the pages
        // collected so far no longer match. The list is then refreshed from page 0 and this
        // response is dropped.
        if (recodeCode != -1 && recodeCode != respBean.rescode) {
            onRefreshing();
            return;
        }
        recodeCode = respBean.rescode;
        // This is counted before the end check in setListData, so indexPage equals the number of
        // pages received so far.
        indexPage++;
        final List<LiveListItemBean> rows = respBean.rows;
        List<LiveListTwoRowBean> allRows = new ArrayList<>();
        int j;
        if (rows != null && rows.size() > 0) {
            int len = rows.size();
            // The number of two-item rows is len/2 rounded up: for 5 items n is 3, pairing indexes
            // 0-1, 2-3 and 4 alone.
            int n = (len / 2) + (len % 2);
            for (int m = 0; m < n; m++) {
                j = m * 2;
                LiveListTwoRowBean liveListTwoRowBean = new LiveListTwoRowBean();
                // The j < len check skips the second slot on the last row when the count is odd,
                // which leaves liveBean2 unset.
                for (int k = 0; k < 2 && j < len; k++) {
                    if (k == 0) {
                        liveListTwoRowBean.setLiveBean1(rows.get(j));
                        j++;
                    }
                    if (k == 1 ) {
                        // A null element in the second slot is stored as null with twoFlag false,
                        // marking a row that holds a single item.
                        if (rows.get(j)!= null) {
                            liveListTwoRowBean.setLiveBean2(rows.get(j));
                            liveListTwoRowBean.setTwoFlag(true);
                        }else {
                            liveListTwoRowBean.setLiveBean2(null);
                            liveListTwoRowBean.setTwoFlag(false);
                        }

                    }
                }
                allRows.add(liveListTwoRowBean);
            }
        }

        int all = respBean.data.getAll();
        int count = respBean.data.getCount();
        // A count of 0 would divide by zero below, so 10, the page size that was requested, is
        // used instead.
        if (count == 0) {
            count = 10;
        }
        // Rounds all/count up: 23 items at 10 per page gives 3 pages, and 20 items gives 2.
        int pages = (all % count) == 0 ? (all / count) : (all / count) + 1;
        setListData(allRows, pages);
        // The header rows kept from the last 40301 response are set on the adapter again with each
        // page.
        if (mAdapter != null) {
            liveStreamListAdapter.setLiveStreamHeadData(runSaveList);
        }
    }

    private void setListData(List<LiveListTwoRowBean> rows, int pageCount) {
        // mIsRefresh comes from the base class: a refresh replaces the list and re-enables loading
        // more, while a later page is appended.
        if (mIsRefresh) {
            mAdapter.clear();
            mAdapter.addAll(rows);
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mAdapter.addAll(rows);
        }
        /**下一页大于等于页数停止加载*/
        if (indexPage >= pageCount) {
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        }
    }

    public void registerBroadcastReceiver() {
        historyDataCast = new UpdateHistoryDataCast();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(CAST_ACTION_FLAG);
        // The receiver is registered on the host activity, so onDestroy must unregister this same
        // instance.
        getActivity().registerReceiver(historyDataCast, myIntentFilter);
    }

    public class UpdateHistoryDataCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Missing extras default to 0, so a broadcast without extras updates the left item
                // of the first row.
                int adPosition = intent.getIntExtra("myAdPosition", 0);
                final int linePosition = intent.getIntExtra("myLinePosition", 0);
                // adPosition -7 asks for a header reload only. Any other value is an adapter
                // position, whose item's entry count is raised locally without a request.
                if (adPosition == -7) {
                    if (showProgressDialog != null && !showProgressDialog.isShowing()) {
                        showProgressDialog.show();
                    }
                    getHttpData(40301, -1);
                    return;
                }
                LiveListTwoRowBean liveListTwoRowBean = mAdapter.getItem(adPosition);
                if (liveListTwoRowBean != null) {
                    // linePosition 0 is the left item and 1 the right; any other value changes
                    // nothing but still notifies the row.
                    if (linePosition == 0) {
                        LiveListItemBean liveListItemBean = liveListTwoRowBean.getLiveBean1();
                        if (liveListItemBean != null) {
                            liveListItemBean.setEnternum(liveListItemBean.getEnternum() + 1);
                        }
                    } else if (linePosition == 1) {
                        LiveListItemBean liveListItemBean = liveListTwoRowBean.getLiveBean2();
                        if (liveListItemBean != null) {
                            liveListItemBean.setEnternum(liveListItemBean.getEnternum() + 1);
                        }
                    }
                    mAdapter.notifyItemChanged(adPosition);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in initTitle.
        getActivity().unregisterReceiver(historyDataCast);
        super.onDestroy();
    }

    /**
     * 理财广告数据
     */
    private void getActivityTime() {
        SendActivityBean actInfo = new SendActivityBean(28673, LocalStore.getToken());
        ZttCallBackListener<ActivityBean, ActivityBean> actListener = new XUtilsCallBackListener<ActivityBean>(ActivityBean.class) {

            @Override
            public void refreshUI(HttpResult<ActivityBean> respBean) {
                ActivityBean activityInfo = respBean.data;
                // TimeUtil.Timetest decides, from the server's begin, end and current times,
                // whether the promotion is shown.
                boolean isShow = TimeUtil.Timetest(activityInfo.beginTime, activityInfo.endTime, activityInfo.nowTime);
                if (isShow) {
                    // isShowed limits the dialog to one showing per active period; it is cleared
                    // once the period ends, so a later period can show it again.
                    if (!isShowed) {
                        isShowed = true;
                        dialogUtil.showFinancialPlanningDialog(new DialogUtil.OnConfirmListener() {
                            @Override
                            public void onCancel() {
                                // Closing the dialog either way leaves the button visible, so the
                                // user can reopen it.
                                finacialButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onConfirm() {
                                finacialButton.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else {
                    finacialButton.setVisibility(View.GONE);
                    isShowed = false;
                }
            }

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
            }
        };
        actListener.setShowToast(false);
        actListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), actInfo, actListener);
    }

    private void initPlug() {

        // ABDoorViewConfig gets 1080 by 1920 and five true share flags; the token is also passed
        // on as a jump parameter.
        ABDoorViewConfig config = new ABDoorViewConfig(1080.0F, 1920.0F);
        config.setSharePlatform(true, true, true, true, true);
        HashMap<String, String> customParams = new HashMap<>();
        customParams.put("token", LocalStore.getToken());
        ABDoorManager plugManager = ABDoorManager.getInstance();
        plugManager.setJumpParameters(customParams);
        plugManager.initABDoor(getActivity(), config, windowView);
        // The panel's own session is made from the app's login (SettingsActivity clears it on logout).
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setSSOToken(LocalStore.getToken());
        plugManager.setAccountInfo(accountInfo);
        // The panel's login requests and shares go to the app: a logged-out user gets the login
        // screen; a share goes out through the app's share, channel 0..4 (WeChat, Moments, QQ, QZone, Weibo)
        // to its codes (4100 WeChat chat, 4098 Moments, 4097 QQ, also for QZone which the app lacks, 4099 Weibo).
        BaseActivity host = (BaseActivity) getActivity();
        // Both login callbacks open LoginActivity only when no user is logged in.
        plugManager.setOnForcedLoginListener(() -> { if (!LocalStore.isLogin()) LoginActivity.show(host); });
        plugManager.setOnOptionalLoginListener(() -> { if (!LocalStore.isLogin()) LoginActivity.show(host); });
        plugManager.setOnSharingListener(s -> {
            ShareInfo info = new ShareInfo();
            info.title = s.getTitle();
            info.description = s.getSubTitle();
            info.url = s.getUrl();
            info.picurl = s.getImgUrl();
            // s.getChannel() indexes the five-entry array directly, so only channels 0 to 4 map to
            // a share type.
            host.share(info, new int[]{SharListener.SHAR_TYPE_WX_FRIEND, SharListener.SHAR_TYPE_WX, SharListener.SHAR_TYPE_QQ, SharListener.SHAR_TYPE_QQ, SharListener.SHAR_TYPE_WB}[s.getChannel()]);
        }, false);
        plugManager.setOnNativeJumpListener(new OnNativeJumpListener() {
            @Override
            public void OnNativeJump(NativeJumpInfo nativeJumpInfo) {
                // Jumps with an empty id are ignored.
                if (!TextUtils.isEmpty(nativeJumpInfo.getId())) {
                    String id = nativeJumpInfo.getId();
                    // the id has the form "<targetId>#<type>"
                    String type = id.substring(nativeJumpInfo.getId().lastIndexOf("#") + 1);

                    // strId is everything before the first '#' and type is everything after the
                    // last one: "123#1" gives strId "123" and type "1".
                    String strId = nativeJumpInfo.getId().substring(0, nativeJumpInfo.getId().indexOf("#"));
                    switch (type) {
                        case "1":
                            // While a lookup is pending, further type "1" jumps are dropped
                            // instead of being queued.
                            if (isGo) {
                                handleLiveData(Integer.parseInt(strId));
                                isGo = false;
                            }
                            break;
                        case "2":
                            CourseDetailMediayActivity.show(getContext(), strId);
                            break;
                        case "3":
                            AudioPlayActivity.goToOwnActivity(getContext(), strId);
                            break;
                        case "4":
                            SpecialColumnDetailsExpandActivity.goToOwnActivity(getContext(), Integer.parseInt(strId), 0, 0);
                            break;
                        case "5":
                            ShalongDetailActivity.show(getContext(), strId);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void handleLiveData(final int mLiveId) {

        SendBjLiveDetailBean sendBjLiveDetailBean = new SendBjLiveDetailBean(20752, mLiveId);
        ZttCallBackListener<BjLiveDetailBean, BjLiveDetailBean> zttCallBackListener = new XUtilsCallBackListener<BjLiveDetailBean>(BjLiveDetailBean.class) {
            @Override
            public void refreshUI(final HttpResult<BjLiveDetailBean> respBean) {
                // isGo is reset first, so that a later jump is allowed again whichever screen
                // opens next.
                isGo = true;
                BjLiveDetailBean detailBean = respBean.data;
                // A session with at least one replay opens playback with the room's name and
                // picture; otherwise the live room opens.
                if (detailBean.getReplays() != null && detailBean.getReplays().size() > 0) {
                    BjVideoPlayBackActivity.show(getContext(), mLiveId, detailBean.getRoom().getName(), detailBean.getRoom().getHeadpic());
                } else {
                    BjlLiveRoomActivity.goToActivity(getContext(), mLiveId);
                }
            }

            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                isGo = true;
            }
        };
        zttCallBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getContext(), sendBjLiveDetailBean, zttCallBackListener);
    }
}
