package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.CollegeInfo;
import com.torrabex.app.mlc.view.ItemCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses of one institution, one ItemCourse cell each (the cell opens its course). Pages added
 * with addData are appended.
 */
public class NearGridViewAdapter extends BaseAdapter {
	private final Context mContext;
	private final ArrayList<ClassInfo> datas;
	private final BitmapUtils bitmapUtils;

	public NearGridViewAdapter(Context context, CollegeInfo info) {
		this(context, info == null ? null : info.rows);
	}

	public NearGridViewAdapter(Context context, ArrayList<ClassInfo> datas) {
		this.mContext = context;
		this.datas = datas == null ? new ArrayList<ClassInfo>() : datas;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configThreadPoolSize(5);
		bitmapUtils.configMemoryCacheEnabled(true);
	}

	public BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}

	public void addData(List<ClassInfo> list) {
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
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
		ItemCourse item = convertView instanceof ItemCourse ? (ItemCourse) convertView : new ItemCourse(mContext);
		item.setValue(datas.get(position));
		return item;
	}
}
