/*
 * Wraps a WindowCalendar in a dialog that is built once and then reused. The first call to
 * initCalendarDialog inflates and wires the view; later calls only return the existing calendar.
 * Calendar events go to an optional listener, and picking a date also closes the dialog.
 * initCalendarDialog must run before showCalendarDialog, because until then the dialog has no
 * content.
 */
package com.torrabex.app.mlc.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.ralretec.view.KCalendar;
import com.ralretec.view.WindowCalendar;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.CalendarDialogListener;

import java.util.List;

public class DateDialog extends DialogBase {
	private boolean isInited = false;

	public DateDialog(Context context) {
		super(context);
	}

	/**
	 * CalendarDialogListener 为可选参数。
	 */
    public WindowCalendar initCalendarDialog(final CalendarDialogListener listener) {
		// Because of this guard, only the listener from the first call is captured; a listener
		// passed on any later call is ignored.
		if (!isInited) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_calendar, null);
			final WindowCalendar windowCalendar = (WindowCalendar) view.findViewById(R.id.windowCalendar);
			windowCalendar.setListener(new CalendarDialogListener() {
				@Override
				public void onDateSelected(String date, KCalendar.CalendarModel model) {
					if (listener != null) {
						listener.onDateSelected(date, model);
					}
					dialog.dismiss();
				}

				@Override
				public List<KCalendar.CalendarModel> loadMonthMarks(int year, int month) {
					if (listener != null)
						return listener.loadMonthMarks(year, month);
					// Without a listener, no month marks are supplied and null is returned to the
					// calendar.
					return null;
				}

				@Override
				public void onMonthChanged(int year, int month) {
					if (listener != null) {
						listener.onMonthChanged(year, month);
					}
				}
			});

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog1) {
					dialog1.dismiss();
				}
			});

			view.findViewById(com.baijiayun.live.ui.R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// A touch outside the dialog cancels it, and the cancel listener above then dismisses
			// it.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(view);
			isInited = true;
		}
		// The calendar is looked up through the dialog window, so repeat calls still find it after
		// the local windowCalendar from the first call is gone.
		return ((WindowCalendar) dialog.getWindow().findViewById(R.id.windowCalendar));
	}

	public void showCalendarDialog() {
		dialog.show();
	}
}
