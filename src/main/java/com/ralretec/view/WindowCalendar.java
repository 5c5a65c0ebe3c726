package com.ralretec.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrabex.app.mlc.listener.CalendarDialogListener;

import java.util.List;
import java.util.Locale;

/**
 * Month calendar panel: a "yyyy-MM" title between previous / next month buttons, over a
 * KCalendar. A tapped day goes to the listener's onDateSelected; a month change goes to
 * onMonthChanged and the month's marks are asked from loadMonthMarks.
 */
public class WindowCalendar extends LinearLayout {
	private final KCalendar calendar;
	private final TextView title;
	private CalendarDialogListener listener;
	private String selectedDate;

	public WindowCalendar(Context context) {
		this(context, null);
	}

	public WindowCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		TextView last = createArrow(context, "<", pad);
		TextView next = createArrow(context, ">", pad);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		title.setTextColor(Color.BLACK);
		header.addView(last, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		calendar = new KCalendar(context);
		addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		last.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.lastMonth();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.nextMonth();
			}
		});
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int year, int month) {
				updateTitle();
				if (listener != null) {
					listener.onMonthChanged(year, month);
				}
				loadMonthMarks(year, month);
			}
		});
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(String day, KCalendar.CalendarModel model) {
				selectedDate = day;
				updateTitle();
				if (listener != null) {
					listener.onDateSelected(day, model);
				}
			}
		});
		updateTitle();
	}

	private TextView createArrow(Context context, String text, int pad) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setTextColor(Color.GRAY);
		tv.setPadding(pad * 2, pad, pad * 2, pad);
		return tv;
	}

	private void updateTitle() {
		title.setText(String.format(Locale.US, "%04d-%02d", calendar.getCalendarYear(), calendar.getCalendarMonth()));
	}

	public void setListener(CalendarDialogListener listener) {
		this.listener = listener;
	}

	public String getSelectedDate() {
		return selectedDate;
	}

	/**
	 * Asks the listener for the marks of that month and draws them.
	 */
	public void loadMonthMarks(int year, int month) {
		if (listener == null) {
			return;
		}
		List<KCalendar.CalendarModel> marks = listener.loadMonthMarks(year, month);
		if (marks != null && !marks.isEmpty()) {
			calendar.addMarks(marks);
		}
	}

	public void loadCurrentMonthMarks() {
		loadMonthMarks(calendar.getCalendarYear(), calendar.getCalendarMonth());
	}

	/**
	 * Turns the calendar to the month of a "yyyy-MM-dd" date and remembers it as selected.
	 */
	public void setSelectedDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return;
		}
		String[] parts = date.split("-");
		if (parts.length < 2) {
			return;
		}
		try {
			int year = Integer.parseInt(parts[0].trim());
			int month = Integer.parseInt(parts[1].trim());
			selectedDate = date;
			if (year != calendar.getCalendarYear() || month != calendar.getCalendarMonth()) {
				calendar.showCalendar(year, month);
				loadMonthMarks(year, month);
			}
			updateTitle();
		} catch (NumberFormatException e) {
			// not a date: the calendar stays on its month
		}
	}
}
