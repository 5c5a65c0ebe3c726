package com.torrabex.app.sc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralretec.view.pager.ZttTabPager;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.MessageWebActivity;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendMessage;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MessageInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.sc.pager.InteractionCirclePager;
import com.torrabex.app.sc.pager.InteractionCourseDiscussWebPager;
import com.torrabex.app.sc.pager.InteractionHonorsPager;
import com.torrabex.app.widget.WindowView;

/**
 * 互动
 */
public class InteractionFragment extends BaseFragment {

    private ZttTabPager zttTabPager;
    private InteractionCirclePager circlePager;
    private InteractionCourseDiscussWebPager discussPager;
    private WindowView windowView;
    private View view;
    private InteractionHonorsPager honors;
    private MessageInfo messageInfo;

    Context context = getContext();

    /**
     * Sets the title-bar right icon to "yes" only when the unscanned count is exactly 1. Any other
     * count, null data or a failed request shows "no". Runs on resume, when the fragment is shown
     * again, on new messages and in initData.
     */
    private void messageData() {
        SendMessage sendMessage = new SendMessage(LocalStore.getToken());
        ZttCallBackListener<MessageInfo, MessageInfo> hr = new XUtilsCallBackListener<MessageInfo>(MessageInfo.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                windowView.setRightButtonSelector(R.drawable.information_h_no);
            }

            @Override
            public void refreshUI(HttpResult<MessageInfo> result) {
                messageInfo = result.data;
                if (messageInfo != null && messageInfo.getUnScanCount() > 0) {
                    windowView.setRightButtonSelector(R.drawable.information_h_yes);
                } else {
                    windowView.setRightButtonSelector(R.drawable.information_h_no);
                }
            }
        };
        // No progress dialog, because this refresh runs repeatedly in the background.
        hr.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendMessage, hr);
    }

    @Override
    public void onResume() {
        messageData();
        super.onResume();

    }

    public static final String SHARE_CAST_ACTION_FLAG = "sendCastShareDataFlag";
    private UpdateShareDataCast shareDataCast;

    /**
     * Called from InitViews, so it registers once per onActivityCreated. onDestroy unregisters it.
     */
    public void registerBroadcastReceiver() {
        shareDataCast = new UpdateShareDataCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SHARE_CAST_ACTION_FLAG);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(shareDataCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(shareDataCast, intentFilter);
        }
    }

    public class UpdateShareDataCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // A missing extra reads as -1 and does nothing. Type 1 reloads the circle list
                // only when "circle" is 20000. Types 2 and 3 select tabs 0 and 1.
                int sendType = intent.getIntExtra("sendType", -1);
                if (sendType == 1) {
                    int requestCode = intent.getIntExtra("circle", -1);
                    if (20000 == requestCode) {
                        circlePager.loadNewBBS();
                    }
                } else if (sendType == 2) {
                    if (null != zttTabPager) {
                        zttTabPager.setCurrentItem(0);
                    }
                } else if (sendType == 3) {
                    if (null != zttTabPager) {
                        zttTabPager.setCurrentItem(1);
                    }
                }
            }
        }
    }


    /**
     * Looks up views in the view inflated by onCreateView, so it must run after that;
     * onActivityCreated calls it.
     */
    public void InitViews() {
        windowView = (WindowView) view.findViewById(R.id.windowView);

        windowView.setRightButtonSelector(R.drawable.information_h_no);
        windowView.setLeftButtonVisibility(View.INVISIBLE);

        windowView.setRightButtonVisibility(View.VISIBLE);

        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link exists only after a successful messageData, so until then tapping does
                // nothing.
                if (messageInfo != null) {
                    MessageWebActivity.goToOwnActivity(getContext(), messageInfo.getLink(),true);

                }
            }
        });


        // Keeps the keyboard hidden on entry and resizes the window when it opens.
        getZttActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        zttTabPager = (ZttTabPager) view.findViewById(R.id.zttTabPager);
        circlePager = new InteractionCirclePager(getZttActivity());
        discussPager = new InteractionCourseDiscussWebPager(getContext());
        honors = new InteractionHonorsPager(getContext());
        // Tab indices: circle 0, discuss 1, honors 2. Broadcast types 2 and 3 rely on this order.
        zttTabPager.setViewList(circlePager, discussPager, honors);

        // initData uses discussPager, honors and windowView, so it must follow their creation.
        initData();
        registerBroadcastReceiver();
    }

    @Override
    public void receiveNewMsg() {
        messageData();
        messageData();
        // The title badge counts friend notifications plus agreed friend requests. getNewMsgNum
        // also adds circle notifications.
        windowView.setTipNum(NotificationUtils.getFriendNotificationNum()
                + NotificationUtils.getAgreeFriendCount());
    }

    @Override
    public boolean onBackPressed() {

        if (windowView != null) {
            windowView.setTipNum(NotificationUtils.getFriendNotificationNum()
                    + NotificationUtils.getAgreeFriendCount());
        }

        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public int getNewMsgNum() {
        return NotificationUtils.getCircleNotificationNum()
                + NotificationUtils.getFriendNotificationNum()
                + NotificationUtils.getAgreeFriendCount();
    }

    public void initData() {

        discussPager.initData();
        honors.initData();

        messageData();
        windowView.setTipNum(NotificationUtils.getFriendNotificationNum() + NotificationUtils.getAgreeFriendCount());
    }

    @Override
    public int beforeActivity() {
        if (discussPager != null) {
            discussPager.initData();
        }

        if (honors != null) {
            honors.initData();
        }
        if (windowView != null) {
            windowView.setTipNum(NotificationUtils.getFriendNotificationNum()
                    + NotificationUtils.getAgreeFriendCount());
        }
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            messageData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_interaction, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitViews();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(shareDataCast);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks resultCode, not requestCode, against the same 20000 the broadcast path uses.
        if (20000 == resultCode) {
            circlePager.loadNewBBS();
        }
    }


}
