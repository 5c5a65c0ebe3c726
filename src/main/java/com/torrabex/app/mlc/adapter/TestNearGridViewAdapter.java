/*
 * Grid adapter whose cell count follows the size of datas, while each cell's content ignores the
 * item. Every getView inflates near_gredview_item anew and adds four star images to its star row.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iglobalview.app.mlc.R;

import java.util.ArrayList;

public class TestNearGridViewAdapter extends BaseAdapter
{

	/**
	 * Fixed at construction. The list is kept by reference, so its size at the time of each
	 * getCount call decides the number of cells.
	 */
	private final LayoutInflater inflater;
	private final ArrayList<Object> datas;
	private final Context mContext;
	
	public TestNearGridViewAdapter(Context context,ArrayList<Object> datas)
	{
		mContext = context;
		this.datas = datas;
		inflater =  LayoutInflater.from(mContext);
	}
	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflating anew on every call ignores convertView. Since addStarWithLayout only appends,
		// reusing a view would stack four more stars on each rebind.
		View view = inflater.inflate(R.layout.near_gredview_item, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.near_gridview_item_star);
		addStarWithLayout(layout, 4);
		return view;
	}

	private void addStarWithLayout(LinearLayout layout, int count)
	{
		// Adds count images in order. A count of zero or less adds none.
		for (int i = 0; i < count; i++)
		{
			ImageView view = new ImageView(mContext);
			// WRAP_CONTENT in both directions sizes each star to its drawable.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setBackgroundResource(R.drawable.star);
			layout.addView(view);
		}
	}
}
