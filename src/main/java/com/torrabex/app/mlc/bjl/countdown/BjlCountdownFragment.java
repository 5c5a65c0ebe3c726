/*
 * Pre-live screen for a broadcast that has not started. It reads a room bean and a live id from
 * its arguments, then shows a booking checkbox, a background image and a per-second countdown, and
 * toggles the booking through an HTTP request. Control enters through init, which binds the views
 * and reads the arguments, and through workBookState, whose state 1, 2 or 3 picks the layout. When
 * the countdown reaches the start time it calls presenter.workFinishCountdownLive.
 * workCountdownFun and onDestroyView share one countdown subscription, and onDestroyView cancels
 * it.
 */
package com.torrabex.app.mlc.bjl.countdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.livecore.utils.LPRxUtils;
import com.bumptech.glide.Glide;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.base.BjlBaseFragment;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendLiveListBookBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.baijia.BjRoomBean;

import java.util.concurrent.TimeUnit;

import com.torrabex.app.sc.util.TimeUtil;
import rx.Subscription;

/**
 * 描    述：倒计时Fragment
 */
public class BjlCountdownFragment extends BjlBaseFragment implements BjlCountdownContract.View {
    /**
     * Set through setPresenter and used only when the countdown reaches zero.
     */
    private BjlCountdownContract.Presenter presenter;
    //转播间直播号
    private int liveId;

    //直播详情
    private BjRoomBean bjRoomBean;
    //直播背景图
    private ImageView ivBjlNoBg;
    //倒计时显示文字
    private TextView tvBjlDay, tvBjlHour, tvBjlMinute, tvBjlSecond;
    //倒计时控件
    private LinearLayout llBjlCountdown;
    //预约CheckBox
    private CheckBox cbBjlRunBook;
    //预约背景
    private RelativeLayout rlBjlBottomShow;


    /**
     * The running countdown ticker. Each workCountdownFun call replaces it, and onDestroyView
     * cancels it so ticks stop writing to views that are gone.
     */
    private Subscription subscriptionCountdown;


    /**
     * The room bean and live id go into the fragment arguments under "roomBean" and "liveId", and
     * getIntentData reads them back in init. Arguments survive when Android recreates the
     * fragment, so the values are not lost.
     */
    public static BjlCountdownFragment newInstance(BjRoomBean bjRoomBean, int liveId) {
        final BjlCountdownFragment f = new BjlCountdownFragment();
        final Bundle args = new Bundle();
        args.putSerializable("roomBean", bjRoomBean);
        args.putInt("liveId", liveId);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjl_layout_fragment_countdown;
    }

    @Override
    public void setPresenter(BjlCountdownContract.Presenter presenter) {
        super.setBjlBasePresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        ivBjlNoBg = $.id(R.id.iv_bjl_cd_live_no_bg).view();
        tvBjlDay = $.id(R.id.tv_bjl_cd_live_day).view();
        tvBjlHour = $.id(R.id.tv_bjl_cd_live_hour).view();
        tvBjlMinute = $.id(R.id.tv_bjl_cd_live_minute).view();
        tvBjlSecond = $.id(R.id.tv_bjl_cd_live_second).view();
        llBjlCountdown = $.id(R.id.ll_bjl_cd_live_countdown).view();
        cbBjlRunBook = $.id(R.id.cb_bjl_cd_live_run_book).view();
        rlBjlBottomShow = $.id(R.id.rl_bjl_cd_live_bottom_show).view();

        // Views are bound first because the click handler subscribes on cbBjlRunBook and
        // workBookState writes to the other views.
        getIntentData();
        workLiveRoomClick();

    }

    /**
     * 获取传进的intent数据
     */
    private void getIntentData() {
        // getArguments returns null when no arguments were set, so this fragment is meant to be
        // built through newInstance.
        Bundle extras = getArguments();
        bjRoomBean = (BjRoomBean) extras.getSerializable("roomBean");
        liveId = extras.getInt("liveId");
    }

    /**
     * 直播点击事件
     */
    private void workLiveRoomClick() {
        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // quick double tap sends one booking request.
        LPRxUtils.clicks(cbBjlRunBook).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onRunBookClick);

    }

    /**
     * 1预约点击
     */
    private void onRunBookClick(Integer integer) {
        // The emitted value is ignored; every click that passes the throttle starts a request.
        requestBookWork();
    }

    /**
     * 预约请求
     */
    private void requestBookWork() {
        // Without room data there is no flag to toggle, so the click does nothing.
        if (bjRoomBean != null) {
            //1:已预约 0:未预约(不传为0)
            int subscribeType;
            // The request asks for the opposite of the current flag: 0 (not booked) sends 1, and
            // any other value sends 0.
            if (bjRoomBean.getSubscribed() == 0) {
                subscribeType = 1;
            } else {
                subscribeType = 0;
            }
            SendLiveListBookBean sendLiveListBookBean = new SendLiveListBookBean(4206593, subscribeType, liveId);
            //请求回调监听
            XUtilsCallBackListener callBack = new XUtilsCallBackListener<BjLiveDetailBean>(BjLiveDetailBean.class) {
                // This override only delegates to its parent, so a failure leaves the flag and the
                // checkbox unchanged.
                @Override
                public void doFaild(int requestCode) {
                    super.doFaild(requestCode);
                }

                @Override
                public void refreshUI(HttpResult<BjLiveDetailBean> obj) {
                    // Only a non-null result updates the state; a null result changes nothing.
                    if (obj != null) {
                        String textName;
                        // The label is picked from the flag as it was before the request. For
                        // example, with subscribed 0 this takes the run-book string, then the flag
                        // becomes 1 and the box is checked.
                        if (bjRoomBean.getSubscribed() == 0) {
                            textName = getString(R.string.string_live_head_run_book);
                        } else {
                            textName = obj.msg + getString(R.string.string_bj_count_book);
                        }
                        //1:已预约 0:没预约
                        if (bjRoomBean.getSubscribed() == 0) {
                            // The local flag flips only after a non-null reply, so the next click
                            // asks for the opposite of the new state.
                            bjRoomBean.setSubscribed(1);
                        } else {
                            bjRoomBean.setSubscribed(0);
                        }
                        cbBjlRunBook.setText(textName);
                        cbBjlRunBook.setChecked(bjRoomBean.getSubscribed() != 0);
                    }
                }
            };
            // The request runs with the activity as context, and the callback above updates the
            // checkbox when the reply arrives.
            XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendLiveListBookBean, callBack);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticker so no later tick writes to views being torn down.
        BjlRxUtils.unSubscribe(subscriptionCountdown);
        $ = null;
    }

    @Override
    public void workBookState(int bookState) {
        // States 1 and 2 both show the booking area and start the countdown; they differ only in
        // the label and in whether the box can be clicked. State 3 hides both. Any other value
        // matches no case, so textName stays "" and the checkbox text is cleared.
        if (bjRoomBean != null) {
            String textName = "";
            //倒计时计时 - 开始时间
            String startTime = bjRoomBean.getStarttime();
            //预约状态1:未预约；2：已预约；3：连接直播中
            switch (bookState) {
                //未预约
                case 1:
                    //设置预约的父布局是否显示
                    workIsBookShow(true);
                    //预约数量
                    textName = bjRoomBean.getSubscribed() == 0 ? (bjRoomBean.getSubcount() + getString(R.string.string_bj_count_book)) : getString(R.string.string_live_head_run_book);
                    // Example for the text set just above: with subcount 12 and the room not
                    // booked, the text is "12" followed by the count-book string; once booked, it
                    // is the run-book string.
                    cbBjlRunBook.setChecked(bjRoomBean.getSubscribed() != 0);
                    cbBjlRunBook.setClickable(true);
                    workIsRunLiving(0);
                    workIsShowLiveBg(bjRoomBean.getHeadpic());
                    workCountdownFun(startTime);
                    break;
                //已预约
                case 2:
                    //设置预约的父布局是否显示
                    workIsBookShow(true);
                    textName = getString(R.string.string_live_head_call_on);
                    cbBjlRunBook.setChecked(true);
                    // Forced checked and made unclickable, so the booked state cannot be toggled
                    // from here.
                    cbBjlRunBook.setClickable(false);

                    workIsRunLiving(0);
                    workIsShowLiveBg(bjRoomBean.getHeadpic());
                    workCountdownFun(startTime);
                    break;
                //连接直播中
                case 3:
                    //设置预约的父布局是否显示
                    workIsBookShow(false);
                    // State 3 hides the countdown view and starts no new ticker.
                    workIsRunLiving(2);
                    workIsShowLiveBg(bjRoomBean.getHeadpic());
                    break;
            }
            // Runs after every case, including state 3, where textName is still "" and the box is
            // hidden.
            cbBjlRunBook.setText(textName);
        }
    }


    /**
     * 设置预约的父布局是否显示
     */
    private void workIsBookShow(boolean isShow) {
        // The checkbox and its background panel are always shown or hidden together.
        cbBjlRunBook.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlBjlBottomShow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否是直播中
     *
     * @param itemState 0：没结束。1:已经结束。2:已回顾
     */
    private void workIsRunLiving(int itemState) {
        //item的状态 0：没结束。1:已经结束。2:已回顾
        switch (itemState) {
            // Only 0 shows the countdown; 1 and 2 both hide it, and any other value leaves its
            // visibility as it was.
            case 0:
                llBjlCountdown.setVisibility(View.VISIBLE);
                break;
            case 1:
                llBjlCountdown.setVisibility(View.GONE);
                break;
            case 2:
                llBjlCountdown.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 倒计时比较
     *
     * @param startTime 比较时间
     */
    private void workCountdownFun(final String startTime) {
        // Ticks each second on the main thread with the days/hours/minutes/seconds left; at start
        // time it stops and tells the router the countdown is over.
        BjlRxUtils.unSubscribe(subscriptionCountdown);
        // interval(0, 1, SECONDS) emits its first tick at once, so the digits appear without a
        // one-second wait. observeOn moves each tick to the main thread because every tick writes
        // to TextViews.
        subscriptionCountdown = rx.Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Dividing by 1000 truncates to whole units, so for example 90500 becomes 90.
                    long left = TimeUtil.compareChangeNum(startTime) / 1000;
                    // At or past the start time the ticker cancels itself before reporting, so
                    // workFinishCountdownLive is sent from one tick only.
                    if (left <= 0) {
                        BjlRxUtils.unSubscribe(subscriptionCountdown);
                        presenter.workFinishCountdownLive();
                        return;
                    }
                    // The four entries fill the day, hour, minute and second fields in that order.
                    int[] time = TimeUtil.formatLongToTimeArray(left);
                    tvBjlDay.setText(workIntTimeToString(time[0]));
                    tvBjlHour.setText(workIntTimeToString(time[1]));
                    tvBjlMinute.setText(workIntTimeToString(time[2]));
                    tvBjlSecond.setText(workIntTimeToString(time[3]));
                });
    }

    /**
     * 设置直播背景
     *
     * @param bj 直播背景地址
     */
    private void workIsShowLiveBg(String bj) {
        // TextUtils.isEmpty is true for null or "", so a missing url leaves the image as it was.
        // live_bg is shown while the image loads and if the load fails.
        if (!TextUtils.isEmpty(bj)) {
            Glide.with(getActivity()).load(bj).placeholder(R.drawable
                    .live_bg).error(R.drawable.live_bg).into(ivBjlNoBg);
        }
    }

    /**
     * Pads single digits to two characters: 7 becomes "07", and 12 stays "12".
     */
    private String workIntTimeToString(int timeNum) {
        String timeStr = "";
        if (timeNum < 10) {
            timeStr = "0" + timeNum;
        } else {
            timeStr = timeNum + "";
        }
        return timeStr;
    }
}
