package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.remote.response.MyTest;

import java.util.ArrayList;

/**
 * Grid of the user's tests: title, and the score (finished tests, finishstatus 1) or whether it
 * can still be taken. A tap on a test not expired opens it.
 */
public class MyTestAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<MyTest> datas;
	private final int finishstatus;

	public MyTestAdapter(Context context, ArrayList<MyTest> datas, int finishstatus) {
		this.mContext = context;
		this.datas = datas == null ? new ArrayList<MyTest>() : datas;
		this.finishstatus = finishstatus;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell;
		TextView title;
		TextView state;
		if (convertView instanceof LinearLayout) {
			cell = (LinearLayout) convertView;
			title = (TextView) cell.getChildAt(0);
			state = (TextView) cell.getChildAt(1);
		} else {
			cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			cell.setPadding(pad, pad, pad, pad);
			title = new TextView(mContext);
			title.setTextColor(Color.BLACK);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.setGravity(Gravity.CENTER);
			state = new TextView(mContext);
			state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			state.setGravity(Gravity.CENTER);
			cell.addView(title);
			cell.addView(state);
		}
		final MyTest test = datas.get(position);
		title.setText(test.title);
		if (finishstatus == 1) {
			state.setText(test.score + mContext.getString(R.string.test_score));
		} else if (test.isExpired()) {
			state.setText(R.string.test_expired);
		} else {
			state.setText(R.string.test_join);
		}
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!test.isExpired()) {
					CourseTestActivity.startTest(mContext, test.testid);
				}
			}
		});
		return cell;
	}
}
