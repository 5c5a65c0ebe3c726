/*
 * Callbacks a calendar dialog uses to report a chosen date and a month change, and to fetch the
 * marks to draw for a given month.
 */
package com.torrabex.app.mlc.listener;

import com.ralretec.view.KCalendar;

import java.util.List;

public interface CalendarDialogListener {
    public void onDateSelected(String datestr, KCalendar.CalendarModel md);
    public void onMonthChanged(int year, int month);
    List<KCalendar.CalendarModel> loadMonthMarks(int year, int month);
}
