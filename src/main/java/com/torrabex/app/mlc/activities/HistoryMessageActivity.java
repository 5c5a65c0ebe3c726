/*
 * Shows a calendar whose WindowCalendar asks NotificationUtils.getMessageList for the marked days
 * of each month it displays. Picking a day with no mark shows a toast naming the date and keeps
 * the screen open. Picking a marked day passes it to the listener set through setListener, if any,
 * and closes the screen.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralretec.view.KCalendar;
import com.ralretec.view.WindowCalendar;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.CalendarDialogListener;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.widget.WindowView;

import java.util.List;

public class HistoryMessageActivity extends BaseActivity {

    private Context mContext;
    private CalendarDialogListener listener;

    public static void show(Context context) {
        Intent intent = new Intent(context, HistoryMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int loadLayout() {
        return R.layout.today_calendar;
    }

    @Override
    public void initViews() {
        mContext = this;
        WindowView windowView = findViewById(R.id.windowView);
        WindowCalendar calendar = (WindowCalendar) findViewById(R.id.windowCalendar);
        calendar.setListener(new CalendarDialogListener() {
            @Override
            public List<KCalendar.CalendarModel> loadMonthMarks(int year, int month) {
                List<KCalendar.CalendarModel> list = NotificationUtils.getMessageList(year, month);
                return list;
            }

            @Override
            public void onDateSelected(String date, KCalendar.CalendarModel model) {
                // A null model means the chosen day has no entry in the month's list.
                if (model == null) {
                    Toast.makeText(mContext, date + " " + mContext.getString(R.string.no_message), Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener set, a marked day still closes the screen, and the
                    // selection goes nowhere.
                    if (listener != null) listener.onDateSelected(date, model);
                    finish();
                }
            }

            @Override
            public void onMonthChanged(int year, int month) {

            }
        });
    }

    /**
     * Has an effect only if called before a marked day is selected, since selection reads the
     * field at that moment.
     */
    public void setListener(CalendarDialogListener listener) {
        this.listener = listener;
    }

}
