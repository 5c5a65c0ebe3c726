/*
 * Holds one course test. getTestTip builds the heading for one question type from the questions: a
 * position label, the section name, the question count and the summed score.
 */
package com.torrabex.app.mlc.remote.response;

import android.content.Context;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.RankingListAdapter;

import java.util.ArrayList;

public class CourseTestInfo {
	public String courseid;
	public String title;
	public String time;
	public ArrayList<TestInfo> questions;

	public String getTestTip(Context context, String type,
			ArrayList<String> handleIndex) {
		if (questions == null || questions.isEmpty()) {
			return "";
		}
		String[] chineseLabel = context.getResources().getStringArray(
				R.array.course_test_sections);
		int number = 0, score = 0;
		for (int i = 0; i < questions.size(); i++) {
			TestInfo mInfo = questions.get(i);
			if (mInfo.type.equals(type)) {
				number++;
				// Every matching score must parse as an int, or Integer.valueOf throws
				// NumberFormatException.
				score += Integer.valueOf(mInfo.score);
			}
		}
		// 未找到对应题型时使用第一个序号
		int position = 0;
		// Example: handleIndex ["1","3"] with type "3" gives position 1; a type that is not listed
		// keeps 0.
		for (int i = 0; i < handleIndex.size(); i++) {
			if (type.equals(handleIndex.get(i))) {
				position = i;
				break;
			}
		}
		// type must be a 1-based number, since the section name is read at type minus 1.
		String label = RankingListAdapter.POSTION[position]
				+ "、"
				+ chineseLabel[Integer.valueOf(type) - 1];
		String tip = String.format(context.getString(R.string.course_test_tips),
				label, number, score);

		return tip;
	}
}
