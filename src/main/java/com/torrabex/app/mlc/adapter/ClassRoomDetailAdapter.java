/*
 * Shows one button row per entry in datas. Each button starts CourseDetailMediayActivity with no
 * extras. The entries themselves are never read, so only the size of datas affects what appears.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.view.ListBaseAdapter;

import java.util.ArrayList;

public class ClassRoomDetailAdapter extends ListBaseAdapter {
	/**
	 * The same list also goes to the superclass; count and items here are read from this
	 * reference.
	 */
	private final ArrayList<Object> datas;
	private final Context mContext;
	
	public ClassRoomDetailAdapter(Context context, ArrayList<Object> datas) {
		super(context, datas);
		this.mContext = context;
		this.datas = datas;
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
		// Each call inflates a new row and ignores convertView, so rows are never recycled. Every
		// button opens the same screen, whatever its position.
		View view = LayoutInflater.from(mContext).inflate(R.layout.class_room_list_item, null);
		
		Button button = (Button) view.findViewById(R.id.class_room_list_button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,CourseDetailMediayActivity.class);
				mContext.startActivity(intent);
				
			}
		});
		
		return view;
	}

}
