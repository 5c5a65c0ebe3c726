/*
 * Shows pushed hot messages one day at a time in a paging ScrollLayout, with a calendar dialog for
 * choosing the day. On start it asks the server for the latest messages and for the current
 * month's messages. Each response is stored in the local notification database on a background
 * thread, which then posts to the main handler so the calendar marks or the day view are rebuilt
 * from that database. Picking a date rebuilds the day view, paging updates the day label, and
 * requested months are kept in loaded so each month is fetched once per fragment instance.
 */
package com.torrabex.app.sh.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralretec.DateUtil;
import com.ralretec.view.KCalendar;
import com.ralretec.view.ScrollLayout;
import com.ralretec.view.WindowCalendar;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.db.NotificationDB;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.listener.CalendarDialogListener;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.mlc.model.ZttPushMsgModel;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendHotMsgLatest;
import com.torrabex.app.mlc.remote.request.SendHotMsgMonth;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.view.ItemHotMsg;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotFragment extends BaseFragment {
    private Context context;
    private ScrollLayout mScrollLayout;
    /**
     * Keys are year*100+month; months run 1 to 12, so each year/month pair gets its own key.
     */
    private List<Integer> loaded = new ArrayList<Integer>();//已经加载过的月份数据
    private TextView hotdate_tv;
    private static int MSG_LOAD_MONTH = 101;
    private static int MSG_LOAD_LATEST = 102;
    private WindowCalendar calendar;
    private DialogUtil dialogUtil;
    WindowView windowView;
    /**
     * The Handler is bound to the looper of the thread that creates the fragment. Posts from
     * NotifactionRunnable therefore do their UI work here: reload one month's marks, or rebuild
     * the day view through initData.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_MONTH) {
                calendar.loadMonthMarks(msg.arg1, msg.arg2);
            } else if (msg.what == MSG_LOAD_LATEST) {
                initData();
            }
        }
    };
    /**
     * Calendar dialog callbacks. Marks come from local data, a picked date reloads that day from
     * the database, and a month change starts a server fetch for that month.
     */
    private CalendarDialogListener dialogCloseListener = new CalendarDialogListener() {


        @Override
        public List<KCalendar.CalendarModel> loadMonthMarks(int year, int month) {
            List<KCalendar.CalendarModel> list = NotificationUtils.getMessageList(year, month);
            return list;
        }

        @Override
        public void onDateSelected(String date, KCalendar.CalendarModel calendarModel) {
            // An empty date is labelled as today; loadData then shows the no-content image for it.
            if (TextUtils.isEmpty(date))
                setDayNumTip(getString(R.string.radio_main_today), 0, 0);
            else
                setDayNumTip(date, 0, 0);
            loadData(date);
        }

        @Override
        public void onMonthChanged(int year, int month) {
            getHttpDataMonth(year, month);
        }
    };

    private void getHttpDataLatest() {
        SendHotMsgLatest sendHotMsgLatest = new SendHotMsgLatest();
        sendHotMsgLatest.token = LocalStore.getToken();
        XUtilsCallBackListener<ZttPushMsgModel> hotMsgListener = new XUtilsCallBackListener<ZttPushMsgModel>(ZttPushMsgModel.class) {

            @Override
            public void doFaild(int statusCode) {
                super.doFaild(statusCode);

            }

            @Override
            public void refreshUI(HttpResult<ZttPushMsgModel> httpResult) {
                // The save thread starts only for a non-empty row list; an empty or failed
                // response refreshes nothing.
                if (httpResult != null && httpResult.rows != null && httpResult.rows.size() > 0) {
                    // The one-argument constructor leaves year at 0, so the thread posts
                    // MSG_LOAD_LATEST.
                    NotifactionRunnable not = new NotifactionRunnable(httpResult.rows);
                    not.start();
                }

            }
        };
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendHotMsgLatest, hotMsgListener);
    }

    private void getHttpDataMonth(int year, int month) {
        int date = year * 100 + month;
        // The month is recorded before the request is sent, so it is not requested again in this
        // fragment even if that request fails.
        if (loaded.contains(date)) return;
        loaded.add(date);
        SendHotMsgMonth sendHotMsgMonth = new SendHotMsgMonth();
        sendHotMsgMonth.token = LocalStore.getToken();
        sendHotMsgMonth.year = year;
        sendHotMsgMonth.month = month;
        ZttCallBackListener<ZttPushMsgModel, ZttPushMsgModel> hotMsgListener = new XUtilsCallBackListener<ZttPushMsgModel>(ZttPushMsgModel.class) {

            @Override
            public void doFaild(int statusCode) {
                super.doFaild(statusCode);

            }

            @Override
            public void refreshUI(HttpResult<ZttPushMsgModel> httpResult) {
                if (httpResult != null && httpResult.rows != null && httpResult.rows.size() > 0) {
                    // The year and month passed here make the thread post MSG_LOAD_MONTH, which
                    // reloads the marks for this month only.
                    NotifactionRunnable notificationRun = new NotifactionRunnable(year, month, httpResult.rows);
                    notificationRun.start();
                }

            }
        };
        // Unlike the latest-messages request, month fetches turn off the listener's dialog flag.
        hotMsgListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendHotMsgMonth, hotMsgListener);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against container.
        View today = inflater.inflate(R.layout.fragment_today, null);
        return today;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView(), which only exists after onCreateView, so it runs here. The
        // context field is set afterwards, which is why initView and the requests it starts use
        // getActivity().
        initView();
        this.context = getActivity();
    }

    private void initData() {
        // Uses only local data: marks the current month, then selects and shows the newest stored
        // message date.
        calendar.loadCurrentMonthMarks();
        calendar.setSelectedDate(NotificationUtils.getMessageLatestDate());
        loadData(NotificationUtils.getMessageLatestDate());
    }

    private void setDayNumTip(String date, int current, int total) {
        // The counter appears only for a valid position: current 0 of total 3 shows "(1/3)", and
        // total 0 shows the date alone.
        if (current < total && total != 0)
            hotdate_tv.setText(DateUtil.getDateDetail(date) + " (" + (current + 1) + "/" + total + ")");
        else
            hotdate_tv.setText(DateUtil.getDateDetail(date));
    }

    private void setNoContent() {
        ImageView nocontent = new ImageView(getActivity());
        nocontent.setImageResource(R.drawable.no_content);
        nocontent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));// 设置宽高
        nocontent.setScaleType(ImageView.ScaleType.CENTER);
        mScrollLayout.addView(nocontent);
    }

    public void initDayData(List<MsgModel> list) {
        for (int i = 0; i < list.size(); i++) {
            final MsgModel amsg = list.get(i);
            final ItemHotMsg itemHotMsg = new ItemHotMsg(getContext());
            itemHotMsg.setValue(amsg);
            mScrollLayout.addView(itemHotMsg);
            // Only the first page loads its full content now; the others load when paged to, in
            // onChangedView.
            if (i == 0) itemHotMsg.loadMessageData();
            ArrayList<View> Touchables = mScrollLayout.getTouchables();
            System.out.println("i:" + i + "," + Touchables);
            if (Touchables == null) Touchables = new ArrayList<View>();
            Touchables.add(itemHotMsg.userhead_scroll);
            mScrollLayout.addTouchables(Touchables);
            // Touching the paging layout lets parents intercept again. Touching an item's
            // userhead_scroll asks the layout and its parent not to intercept, so that inner view
            // scrolls without triggering a page swipe. Both listeners return false, so the event
            // still goes on to normal handling.
            mScrollLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mScrollLayout.requestDisallowInterceptTouchEvent(false);
                    itemHotMsg.userhead_scroll.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            itemHotMsg.userhead_scroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mScrollLayout.requestDisallowInterceptTouchEvent(true);
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        dialogUtil = new DialogUtil(getActivity());
        // The calendar dialog is built once and reports back through dialogCloseListener.
        calendar = dialogUtil.initCalendarDialog(dialogCloseListener);
        windowView = (WindowView) getView().findViewById(R.id.windowView);
        windowView.setTitle(R.string.radio_main_hot);
        windowView.setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogUtil.showCalendarDialog();
            }
        });
        windowView.setLeftButtonSelector(R.drawable.hot_calander_icon);
        hotdate_tv = (TextView) getView().findViewById(R.id.hotdate_tv);
        mScrollLayout = (ScrollLayout) getView().findViewById(R.id.ScrollLayoutTest);
        mScrollLayout.setListener(new ScrollLayout.OnScrollLayoutListener() {

            @Override
            public void onChangedView(View v, int current, int count) {
                // Called when paging settles on a view. Current 1 of 4 shows "(2/4)", and that
                // message's content is loaded.
                if (v == null) return;
                if (v instanceof ItemHotMsg) {
                    ItemHotMsg item = (ItemHotMsg) v;
                    if (item != null && item.msg != null) {
                        setDayNumTip(item.msg.date, current, count);
                        item.loadMessageData();
                    }
                }
            }
        });
        // Both server requests finish later. initData shows what the database already holds, and
        // the handler refreshes once the responses are stored.
        getHttpDataLatest();
        Date date = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, so both are shifted to a full year
        // and a 1–12 month.
        getHttpDataMonth(date.getYear() + 1900, date.getMonth() + 1);
        initData();
    }

    /**
     * Worker thread that writes fetched messages into NotificationDB off the main thread, then
     * posts to handler. A year greater than 0 selects MSG_LOAD_MONTH with year and month in arg1
     * and arg2; otherwise MSG_LOAD_LATEST.
     */
    public class NotifactionRunnable extends Thread {
        List<ZttPushMsgModel> msgs;
        int year;
        int month;

        public NotifactionRunnable(List<ZttPushMsgModel> msgs) {
            super();
            this.msgs = msgs;
        }

        public NotifactionRunnable(int year, int month, List<ZttPushMsgModel> msgs) {
            super();
            this.msgs = msgs;
            this.year = year;
            this.month = month;
        }

        public void run() {
            for (ZttPushMsgModel msg : msgs) {
                NotificationDB notificationBD = new NotificationDB();
                notificationBD.addNotification(msg);
            }
            Message msg = Message.obtain();
            if (year > 0) {
                msg.what = MSG_LOAD_MONTH;
                msg.arg1 = year;
                msg.arg2 = month;
            } else msg.what = MSG_LOAD_LATEST;
            // Posting instead of touching views directly keeps the calendar and page updates on
            // the handler's thread.
            handler.sendMessage(msg);
        }

    }

    public void loadData(String date) {
        windowView.showLoadingBar();
        // Old pages are dropped without a layout pass. A layout and redraw are forced once the new
        // pages are in, and an empty date or empty list shows the no-content image.
        mScrollLayout.removeAllViewsInLayout();
        if (!TextUtils.isEmpty(date)) {
            List<MsgModel> list = NotificationUtils.getDayMessageList(date);
            initDayData(list);
            setDayNumTip(date, 0, list.size());
            if (list.size() == 0) setNoContent();
        } else setNoContent();
        mScrollLayout.requestLayout();
        mScrollLayout.invalidate();
        windowView.hideLoadingBar();
    }

    @Override
    public void receiveNewMsg() {
        // News notifications are marked read only while the fragment is active, but the view is
        // always reloaded.
        if (isActived()) NotificationUtils.setNotificationZiXunReaded();
        initData();
    }

    @Override
    public int getNewMsgNum() {
        return NotificationUtils.getZiXunNotificationNum();
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onExit() {

    }

    @Override
    public int beforeActivity() {
        // Clears the news unread count before this screen is shown; always returns 0.
        NotificationUtils.setNotificationZiXunReaded();
        return 0;
    }

    public class MsgType {
        public static final int ReceivedTitle = 1;//收到消息
    }
}
