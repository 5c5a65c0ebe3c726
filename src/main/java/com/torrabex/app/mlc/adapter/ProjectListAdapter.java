/*
 * Binds a list of ClassInfo rows into project_list_item views, each showing the title, a
 * finished/total count and either a status button or a status label. The row's btnstatus drives
 * both what status() draws and what a tap does. Statuses 2 and 3 start CourseTestActivity with
 * mainid, and every other status opens the class room detail for courseid. Each row is stored as
 * the tag of both the button and the item_bg layout, so the one shared clickListener can recover
 * it. Rows alternate between two backgrounds by even or odd position.
 */
package com.torrabex.app.mlc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;

public class ProjectListAdapter extends BaseAdapter
{
	
/**
 * Held by reference as passed in. Changes made to this list reach the screen only once the adapter
 * is notified.
 */
private ArrayList<ClassInfo> rows;

	private Activity mContext;

	private LayoutInflater inflater;
	
	public ProjectListAdapter(Activity context,ArrayList<ClassInfo> rows)
	{
		this.mContext = context;
		this.rows = rows;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return rows.size();
	}

	@Override
	public Object getItem(int position)
	{
		return rows.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are just positions, so they change whenever rows are inserted or removed.
		return position;
	}


	/**
	 * Every case sets the visibility of both the button and the label, because a recycled view
	 * still carries the previous row's state. A status outside 1–6 and -1 matches no case and
	 * changes nothing, so the view keeps whatever the earlier row left.
	 */
	private void status(final int status,Button btn ,TextView operation){
		switch (status) {
		case 1:
			btn.setVisibility(View.VISIBLE);
			operation.setVisibility(View.GONE);
			btn.setBackgroundResource(R.drawable.button_bg_green);
			btn.setText(R.string.class_room_item_has_study);
			break;
		case 2:
			btn.setVisibility(View.VISIBLE);
			operation.setVisibility(View.GONE);
			btn.setBackgroundResource(R.drawable.button_bg_orange);
			btn.setText(R.string.class_room_item_has_exam);
			break;

		case 3:

			btn.setVisibility(View.VISIBLE);
			operation.setVisibility(View.GONE);
			btn.setBackgroundResource(R.drawable.button_bg_orange);
			btn.setText(R.string.class_room_item_has_rex);

			break;

		case 4: // 已通过
			btn.setVisibility(View.GONE);
			operation.setVisibility(View.VISIBLE);
			operation.setText(R.string.class_room_item_has_ytg);
			operation.setTextColor(mContext.getResources().getColor(R.color.backgroud));
			break;
		case 5: // 未通过
			btn.setVisibility(View.GONE);
			operation.setVisibility(View.VISIBLE);
			operation.setText(R.string.class_room_item_has_wtg);
			operation.setTextColor(mContext.getResources().getColor(R.color.orange));
			break;
		case 6: // 已完成
			btn.setVisibility(View.GONE);
			operation.setVisibility(View.VISIBLE);
			operation.setText(R.string.class_room_item_has_ywc);
			operation.setTextColor(mContext.getResources().getColor(R.color.backgroud));
			break;
		case -1: // 已完结
			btn.setVisibility(View.GONE);
			operation.setVisibility(View.VISIBLE);
			operation.setText("项目结束");
			operation.setTextColor(mContext.getResources().getColor(R.color.main_title));
			break;
	}

	}  

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHoder hoder = null;
		final ClassInfo row = rows.get(position);
		// The layout is inflated and its children looked up only for a new view. The ViewHoder is
		// kept as the view's tag, so recycled views skip findViewById.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.project_list_item, null);
			hoder = new ViewHoder();
			hoder.title = (TextView) convertView.findViewById(R.id.item_title);
			hoder.study = (TextView) convertView.findViewById(R.id.item_study);
			hoder.Operation = (TextView) convertView.findViewById(R.id.item_operation);
			hoder.button = 	(Button) convertView.findViewById(R.id.item_button);
			hoder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			hoder.backgroud = (LinearLayout) convertView.findViewById(R.id.item_bg);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}

		// Position 0 gets white and position 1 gets R.color.line, and so on alternately. The white
		// comes from another package's R class.
		if (position % 2 == 0) {
			hoder.layout.setBackgroundResource(com.baijiayun.blive.R.color.white);
		} else {
			hoder.layout.setBackgroundResource(R.color.line);
		}
		
		hoder.title.setText(row.title);
		hoder.study.setText(row.finishnum+"/"+row.coursenum);  // 已经完成/总部分
		
		// The listener and tags are set again on every bind because the view may be recycled from
		// another row. Leaving the old tag would open the wrong course.
		hoder.button.setOnClickListener(clickListener);
		hoder.button.setTag(row);
		
		hoder.backgroud.setTag(row);
		hoder.backgroud.setOnClickListener(clickListener);
		// This runs last, so the button and label reflect this row's status whether the view is
		// new or reused.
		status(row.btnstatus, hoder.button, hoder.Operation);
		return convertView;
	}

	/**
	 * Caches the item's child views so each bind only sets text and listeners.
	 */
	static class ViewHoder {
		TextView title;
		TextView study;
		TextView Operation;
		Button   button;
		LinearLayout  layout;
		LinearLayout  backgroud;
	}

	/**
	 * One instance serves every row. It depends on getView having stored the row's ClassInfo as
	 * the tag of the clicked view.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			final ClassInfo row = (ClassInfo)v.getTag();
			switch (row.btnstatus) {
			// Statuses 2 and 3 open the test for mainid. Every other status opens the detail
			// screen with courseid converted to text. This includes statuses where the button is
			// hidden, since item_bg stays clickable.
			case 2:
			case 3:
				ZttUtils.println("ClassInfo:"+row);
				CourseTestActivity.startTest(mContext, row.mainid);
				break;
			default:
				Util.startClassRoomDetailIntent(mContext, String.valueOf(row.courseid));
				break;
			}
		}
	};

}
