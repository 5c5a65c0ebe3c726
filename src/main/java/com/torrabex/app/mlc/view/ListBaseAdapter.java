package com.torrabex.app.mlc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * BaseAdapter over a list of rows; subclasses supply getView.
 */
public abstract class ListBaseAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList<Object> list;
	protected LayoutInflater inflater;

	public ListBaseAdapter(Context context, ArrayList<Object> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<Object>() : list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
