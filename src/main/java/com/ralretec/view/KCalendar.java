/*
 * Shows a month as a 6×7 grid of day cells that the user swipes left or right to change month,
 * with optional per-date background drawables and attached mark objects. A ViewFlipper holds two
 * identical grid pages built once in init; setDateData fills the shared datelist for the month in
 * calendarday, and inputDate paints it onto whichever page currentCalendar points to. lastMonth
 * and nextMonth switch currentCalendar to the hidden page, shift the month, repaint, then flip
 * with an animation. Dates are keyed everywhere as "yyyy-MM-dd" strings built by format, so marks,
 * backgrounds and click callbacks all match on that string.
 */
package com.ralretec.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KCalendar：可用手势左右切换月份的日历控件，支持标记日期及自定义日期背景。
 */
public class KCalendar extends ViewFlipper {
    /**
     * 对外接口
     */
    public interface OnCalendarClickListener {

        /**
         * day is the "yyyy-MM-dd" string of the tapped cell; calendar is the mark stored for that
         * string by addMarks, or null when the date has no mark.
         */
        public void onCalendarClick(String day,CalendarModel calendar);
    }

    public interface OnCalendarDateChangedListener {
        /**
         * month arrives 1-based (calendarMonth + 1), unlike the 0-based fields inside this view.
         */
        void onCalendarDateChanged(int year, int month);
    }


    /**
     * 基本参数
     */
    private int ROWS_TOTAL = 6;
    /**
     * Six weeks always fit a month: a 31-day month whose 1st falls on Saturday (column 6) ends in
     * row 5.
     */
    private int COLS_TOTAL = 7;

    /**
     * 列表数据
     */
    private DateModel datelist[][] = new DateModel[ROWS_TOTAL][COLS_TOTAL];
    /**
     * 当前显示的年、月及该月1号
     */
    private int calendarYear;
    /**
     * calendarYear is the full year and calendarMonth is 0-based (0 = January); calendarday is the
     * 1st of that month, with its year stored 1900-based as java.util.Date requires.
     */
    private int calendarMonth;
    private Date calendarday;
    // 各种分割线及其他尺寸,位置
    private float tb;
    // 星期
    private String[] weekday = getResources().getStringArray(R.array.weekday);
    // 今天的日期

    private Date thisday = new Date();


    /**
     * 标记列表
     */
    private Map<String, CalendarModel> marksMap = new HashMap<String, CalendarModel>();
    /**
     * 颜色
     */
    public static final int COLOR_BG_WEEK_TITLE = Color.parseColor("#ffeeeeee");
    public static final int COLOR_TX_WEEK_TITLE = Color.parseColor("#ffcc3333");
    public static final int COLOR_TX_THIS_MONTH_DAY = Color.parseColor("#aa564b4b");
    public static final int COLOR_TX_OTHER_MONTH_DAY = Color.parseColor("#ffcccccc");
    public static final int COLOR_TX_THIS_DAY = Color.parseColor("#ff008000");
    public static final int COLOR_BG_THIS_DAY = Color.parseColor("#ffcccccc");
    public static final int COLOR_BG_CALENDAR = Color.parseColor("#ffeeeeee");

    /**
     * 自定义当前天背景及标记天的背景
     */
    private Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();
    /**
     * Both listeners may stay null; every call site checks before invoking.
     */
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;
    // 动画
    private Animation push_left_in;
    /**
     * The left pair animates moving forward a month and the right pair moving back.
     */
    private Animation push_left_out;
    private Animation push_right_in;
    private Animation push_right_out;
    // 手势
    private GestureDetector gd;

    /**
     * Two pages alternate, and currentCalendar is the one that inputDate writes into.
     */
    private LinearLayout firstCalendar;
    private LinearLayout secondCalendar;
    private LinearLayout currentCalendar;

    public KCalendar(Context context) {
        super(context);
        // Both constructors run the same setup, so XML and code creation behave alike.
        init();
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setBackgroundColor(0);
        // Only onFling acts; every other callback returns false so taps still reach the day cells.
        gd = new GestureDetector(new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Start x minus end x over 20 px is a right-to-left swipe and goes forward. For
                // example, 300 → 250 gives 50, so nextMonth runs; 250 → 300 gives -50, so
                // lastMonth runs. Moves within 20 px are ignored.
                if (e1.getX() - e2.getX() > 20) {
                    nextMonth();
                } else if (e1.getX() - e2.getX() < -20) {
                    lastMonth();
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
        // 动画
        push_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        push_left_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        push_right_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        push_right_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
        // 400 ms replaces whatever duration the animation resources define.
        push_left_in.setDuration(400);
        push_left_out.setDuration(400);
        push_right_in.setDuration(400);
        push_right_out.setDuration(400);
        firstCalendar = new LinearLayout(getContext());
        firstCalendar.setOrientation(LinearLayout.VERTICAL);
        firstCalendar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        secondCalendar = new LinearLayout(getContext());
        secondCalendar.setOrientation(LinearLayout.VERTICAL);
        secondCalendar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The order of addView fixes the child indices 0 and 1 that showNext and showPrevious
        // cycle between.
        addView(firstCalendar);
        addView(secondCalendar);

        // The flipper first shows child 0, so painting starts there.
        currentCalendar = firstCalendar;
        // 画日历边框
        drawFrame(firstCalendar);
        drawFrame(secondCalendar);

        // 以现在的获得的日期为基础,获得当前月
        calendarYear = thisday.getYear() + 1900;
        calendarMonth = thisday.getMonth();
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);

        // 填值
        setCalendarDate();

    }

    /**
     * 画日历边框
     */
    private void drawFrame(LinearLayout calendar) {
        // Each page gets child 0 as the weekday title row and child 1 as the date container, which
        // getDateView depends on.
        int height = Util.dip2px(getContext(), 42);    // DateView的高度
        int width = Util.dip2px(getContext(), 42);
        int frame = Util.dip2px(getContext(), 2);


        LinearLayout title = new LinearLayout(getContext());

        title.setBackgroundColor(getContext().getResources().getColor(R.color.ab_gray3));
        title.setOrientation(LinearLayout.HORIZONTAL);
        // Title is 50 px tall plus a 0.5 share of the leftover height; the date area takes a 7.0
        // share.
        LinearLayout.LayoutParams titlep = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 50, 0.5f);
        tb = getResources().getDimension(R.dimen.historyscore_tb);
        // The same 50 px side padding as the date container keeps header columns aligned with day
        // columns.
        title.setPadding(50, 0, 50, 0);
        title.setLayoutParams(titlep);
        calendar.addView(title);
        // weekday needs at least seven entries, starting from Sunday, to match setDateData's
        // column 0 = Sunday. Columns 0 and 6 are shown in red.
        for (int j = 0; j < COLS_TOTAL; j++) {
            TextView mRightTextView = new TextView(getContext());
            mRightTextView.setGravity(Gravity.CENTER);
            mRightTextView.setText(weekday[j]);
            if (j != 0 && j != (COLS_TOTAL - 1)) {
                mRightTextView.setTextColor(getContext().getResources().getColor(R.color.back87));
            } else {
                mRightTextView.setTextColor(getContext().getResources().getColor(R.color.ab_red));
            }

            mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams mRightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0);
            mRightTextView.setLayoutParams(mRightParams);
            title.addView(mRightTextView);
        }

        LinearLayout date = new LinearLayout(getContext());
        date.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams datep = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 7.0f);
        date.setLayoutParams(datep);
        calendar.addView(date);
        date.setPadding(50, 0, 50, 0);

        LinearLayout.LayoutParams rowp = new LinearLayout.LayoutParams(height, width, 0.0f);
        // One params object with weight 1 is shared by all cells, giving each cell an equal
        // seventh of the row width.
        LinearLayout.LayoutParams box = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        for (int i = 0; i < ROWS_TOTAL; i++) {

            LinearLayout mRowLinearLayout = new LinearLayout(getContext());
            mRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Zero height with weight 1 gives the six rows equal heights.
            LinearLayout.LayoutParams mRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
            mRowLinearLayout.setLayoutParams(mRowParams);
            date.addView(mRowLinearLayout);

            for (int j = 0; j < COLS_TOTAL; j++) {
                RelativeLayout mColsRelativeLayout = new RelativeLayout(getContext());
                mColsRelativeLayout.setLayoutParams(box);
                mRowLinearLayout.addView(mColsRelativeLayout);
                // Every cell shares one listener, which works out the cell's row and column from
                // its parents.
                mColsRelativeLayout.setOnClickListener(dayOnClick);
            }
        }
    }

    /**
     * 载入日期
     */
    private void setCalendarDate() {
        //计算日历表负责，并且判断当前月份是否有上个月的日期占位
        setDateData();
        // Must follow setDateData, because inputDate only reads datelist.
        inputDate();

    }


    /**
     * 获取某月的天数
     */
    private static int getDateNum(int year, int month) {

        // clear() leaves the day at 1, so the maximum is taken for the requested month. year is
        // 1900-based: getDateNum(124, 1) is February 2024, which gives 29.
        Calendar cal2 = Calendar.getInstance();
        cal2.clear();
        cal2.set(Calendar.YEAR, year + 1900);
        cal2.set(Calendar.MONTH, month);
        int dayNum = cal2.getActualMaximum(Calendar.DAY_OF_MONTH);
        return dayNum;
    }

    /**
     * 计算日历数据内容
     */
    private void setDateData() {
        //本月1号是星期几。0=周日、1=周一、2=周二、3=周三、4=周四、5=周五、6=周六
        int monthDay1st = calendarday.getDay();
        //本月共多少天
        int currentMonthDays = getDateNum(calendarday.getYear(), calendarday.getMonth());
        int dateday = 1;
        int nextmonthday = 1;
        for (int i = 0; i < ROWS_TOTAL; i++) {
            for (int j = 0; j < COLS_TOTAL; j++) {
                //说明已经有上个月的日期要显示
                if (i == 0 && j == 0 && monthDay1st != 0) {
//计算上个月日历起始日
                    int datenum;
                    int year;
                    int month;
                    if (calendarday.getMonth() == 0) {
                        year = calendarday.getYear() - 1;
                        month = 11;
                    } else {
                        year = calendarday.getYear();
                        month = calendarday.getMonth() - 1;
                    }
                    // This is the first previous-month day to show. For example, if the 1st is
                    // Wednesday (3) and the previous month has 30 days, datenum = 1 + 30 - 3 = 28,
                    // and cells 0..2 get 28, 29, 30.
                    datenum = 1 + getDateNum(year, month) - monthDay1st;
                    for (int k = 0; k < monthDay1st; k++) {
                        // year and month are already 1900-based and 0-based, so they pass straight
                        // to Date.
                        DateModel date = new DateModel(0, k, format(new Date(year, month, datenum + k)));
                        datelist[0][k] = date;
                        datelist[0][k].day = datenum + k;
                        datelist[0][k].monthstatus = -1; //上一个月
                    }
                    // Jumps j to the column before the 1st; the loop's j++ then lands on column
                    // monthDay1st for day 1.
                    j = monthDay1st - 1;
                } else if (dateday <= currentMonthDays) {
                    DateModel date = new DateModel(i, j, format(new Date(calendarday.getYear(), calendarday.getMonth(), dateday)));
                    datelist[i][j] = date;
                    datelist[i][j].day = dateday;
                    datelist[i][j].monthstatus = 0; //当前月
                    // thisday is fixed at construction, so the today highlight does not move if
                    // the view outlives midnight.
                    if (thisday.getDate() == dateday && thisday.getMonth() == calendarday.getMonth() && thisday.getYear() == calendarday.getYear()) {
                        datelist[i][j].isToday = true;
                    }
                    dateday++;
                } else {
                    DateModel date;
                    if (calendarday.getMonth() == 11) {
                        date = new DateModel(i, j, format(new Date(calendarday.getYear() + 1, 0, nextmonthday)));
                    } else {
                        date = new DateModel(i, j, format(new Date(calendarday.getYear(), calendarday.getMonth() + 1, nextmonthday)));
                    }
                    datelist[i][j] = date;
                    datelist[i][j].day = nextmonthday;
                    datelist[i][j].monthstatus = 1;  // 下一个月
                    nextmonthday++;
                }
            }
        }
    }

    /**
     * 填日期
     */
    private void inputDate() {
        final int height = Util.dip2px(getContext(), 30);
        for (int i = 0; i < ROWS_TOTAL; i++) {
            for (int j = 0; j < COLS_TOTAL; j++) {

                DateModel date = datelist[i][j];

                // Writes into currentCalendar, so callers switch pages before repainting when they
                // want the hidden page filled.
                RelativeLayout view = getDateView(i, j);
                final TextView solar = getDateTextView(view);
                //设置天
                solar.setText(Integer.toString(date.day));
                int status = date.monthstatus;
                if (status == -1) {
                    solar.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
                } else if (status == 0) {
                    if (date.isToday) {
                        solar.setTextColor(getContext().getResources().getColor(R.color.ab_red));
                    } else {
                        solar.setTextColor(getContext().getResources().getColor(R.color.back87));
                    }

                } else if (status == 1) {
                    solar.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
                }

                //设置背景色
                setDayBg(solar, date.date);
            }
        }
    }

    public int getCalendarYear() {
        // Both getters read calendarday and return the full year and a 1-based month.
        return calendarday.getYear() + 1900;
    }

    public int getCalendarMonth() {
        return calendarday.getMonth() + 1;
    }

    /**
     * 添加标记并刷新
     */
    public void addMarks(List<CalendarModel> calendars) {

        // Marks are keyed by their date string, so a later entry with the same date replaces an
        // earlier one. Every mark gets the same background drawable, then the whole page is
        // repainted.
        for (int i = 0; i < calendars.size(); i++) {
            marksMap.put(calendars.get(i).date, calendars.get(i));
            dayBgColorMap.put(calendars.get(i).date, R.drawable.hot_calander_day_bg);
        }
        setCalendarDate();

    }

    /**
     * Pads with zeros to the given width: addZero(5, 2) gives "05" and addZero(2024, 4) gives
     * "2024". Any other width returns the number unpadded.
     */
    private static String addZero(int temp, int digits) {
        if (digits == 2) {
            if (temp < 10) {
                return "0" + temp;
            } else {
                return "" + temp;
            }

        } else if (digits == 4) {
            if (temp < 10) {
                return "000" + temp;
            }
            if (temp < 100 && temp > 10) {
                return "00" + temp;
            }
            if (temp < 1000 && temp > 100) {
                return "0" + temp;
            }
            return "" + temp;
        }
        return temp + "";
    }

    private static String format(Date time) {
        // Builds the "yyyy-MM-dd" key. For example, a year field of 124, month 0 and date 5 give
        // "2024-01-05".
        String date = addZero(time.getYear() + 1900, 4) + "-" + addZero((time.getMonth() + 1), 2) + "-" + addZero(time.getDate(), 2);
        return date;
    }

    private RelativeLayout getDateView(int x, int y) {
        // x is the row and y the column; child 1 skips the weekday title row.
        LinearLayout monthView = (LinearLayout) currentCalendar.getChildAt(1);
        LinearLayout weekView = (LinearLayout) monthView.getChildAt(x);
        return (RelativeLayout) weekView.getChildAt(y);
    }

    private TextView getDateTextView(RelativeLayout view) {
        TextView dayText;
        view.setGravity(Gravity.CENTER);
        // The day TextView is created on the first paint (26 dp square, 16 sp) and reused on every
        // later repaint.
        if (view.getChildCount() > 0) {
            dayText = (TextView) view.getChildAt(0);
        } else {
            int height = Util.dip2px(getContext(), 26);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
            dayText = new TextView(getContext());
            dayText.setLayoutParams(params);
            dayText.setGravity(Gravity.CENTER);
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.addView(dayText);
        }
        return dayText;
    }


    /**
     * 日期点击
     */
    private OnClickListener dayOnClick = new OnClickListener() {

        @Override
        public void onClick(final View v) {
            // 获得点击格子所在的行、列
            ViewGroup row = (ViewGroup) v.getParent();
            ViewGroup calender = (ViewGroup) row.getParent();

            int y = 0;
            int x = 0;
            // x ends as the column index and y as the row index; both stay 0 if no match is found.
            for (int i = 0; i < row.getChildCount(); i++) {
                if (v.equals(row.getChildAt(i))) {
                    x = i;
                    break;
                }
            }

            for (int i = 0; i < calender.getChildCount(); i++) {
                if (row.equals(calender.getChildAt(i))) {
                    y = i;
                    break;
                }
            }

            String selected = datelist[y][x].date;
            // The month may switch before the listener runs, but selected was read from datelist
            // first, so it still names the tapped date.
            setSelectedDate(y, x, selected);
            if (onCalendarClickListener != null) {
                onCalendarClickListener.onCalendarClick(selected, marksMap.get(selected));
            }
        }
    };

    /**
     * 点击日期时的月份变化
     */
    private void setSelectedDate(int x, int y, String selectdate) {
        // Takes the text between the first and last dash: "2024-03-15" gives 3.
        int selectmonth = Integer.parseInt(selectdate.substring(selectdate.indexOf("-") + 1, selectdate.lastIndexOf("-")));
        // If the tapped month is one before the shown one, or 12 while 1 is shown (1 - 12 = -11),
        // the calendar goes back. The mirror case goes forward, and otherwise the current page is
        // just repainted.
        if (getCalendarMonth() - selectmonth == 1 || getCalendarMonth() - selectmonth == -11) {
            lastMonth();
        } else if (selectmonth - getCalendarMonth() == 1 || selectmonth - getCalendarMonth() == -11) {
            nextMonth();
        } else {
            setCalendarDate();
        }
    }

    /**
     * 上一个月
     */
    public synchronized void lastMonth() {
        // The hidden page is selected before repainting, so the new month is drawn off-screen and
        // then animated in by showPrevious.
        if (currentCalendar == firstCalendar) {
            currentCalendar = secondCalendar;
        } else {
            currentCalendar = firstCalendar;
        }
        setInAnimation(push_right_in);
        setOutAnimation(push_right_out);
        //重新计算月份，年份
        if (calendarMonth == 0) {
            calendarYear = calendarYear - 1;
            calendarMonth = 11;
        } else {
            calendarMonth = calendarMonth - 1;
        }
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
        showPrevious();

        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth + 1);
        }
    }

    /**
     * 下一个月
     */
    public synchronized void nextMonth() {
        if (currentCalendar == firstCalendar) {
            currentCalendar = secondCalendar;
        } else {
            currentCalendar = firstCalendar;
        }
        setInAnimation(push_left_in);
        setOutAnimation(push_left_out);
        //重新计算月份，年份
        if (calendarMonth == 11) {
            calendarYear = calendarYear + 1;
            calendarMonth = 0;
        } else {
            calendarMonth = calendarMonth + 1;
        }
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
        showNext();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth + 1);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the flipper itself go only to the detector, whose callbacks return false.
        return gd.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This falls back to normal dispatch whenever gd has not been created.
        if (gd == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The detector sees every event first, so a fling is caught even over a clickable cell;
        // because it returns false, events still reach the cells.
        if (gd.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 自定义类
     */
    public static class DateModel {
        /**
         * x is the row and y the column in the grid, date is the "yyyy-MM-dd" key, and day is the
         * number shown.
         */
        public int x;
        public int y;
        public String date;
        public int day;
        public int monthstatus;// -1上个月，0当月，1下个月
        public boolean isToday;

        public DateModel() {
        }


        public DateModel(int x, int y, String date) {
            this.x = x;
            this.y = y;
            this.date = date;
        }
    }

    /**
     * Mark objects passed to addMarks; their inherited date field is the map key.
     */
    public static class CalendarModel extends DateModel {
        public int num;
        public int isReaded;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    /**
     * month is 1-based here. This repaints the current page without a flip animation and without
     * notifying the date-changed listener.
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month - 1;
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
    }

    /**
     * Resets to the month of the current clock time, not to thisday.
     */
    public void showCalendar() {
        Date today = new Date();
        calendarYear = today.getYear() + 1900;
        calendarMonth = today.getMonth();
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
    }

    /**
     * date must use the "yyyy-MM-dd" form from format to match a cell; the page is repainted
     * straight away.
     */
    public void setCalendarDayBgColor(String date, int resourceId) {
        dayBgColorMap.put(date, resourceId);
        setCalendarDate();
    }

    private void setDayBg(TextView textView, String date) {
        // Since the TextViews are reused, unmapped dates must get their background reset, or a
        // drawable from an earlier month would remain.
        if (dayBgColorMap.get(date) != null) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(dayBgColorMap.get(date));
        } else {
            textView.setBackgroundColor(0);
        }
    }

    /**
     * This also removes backgrounds added by addMarks, but marksMap keeps its entries, so clicks
     * still report marks.
     */
    public void removeAllBgColor() {
        dayBgColorMap.clear();
        setCalendarDate();
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }
}
