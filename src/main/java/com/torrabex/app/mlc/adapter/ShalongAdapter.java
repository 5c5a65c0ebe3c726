/*
 * Displays ShalongInfo entries in reused ItemShalong views and opens the detail screen for the
 * tapped item's id. The items are held in the list from ZttBaseAdapter.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;

import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.remote.response.ShalongInfo;
import com.torrabex.app.mlc.view.ItemShalong;

public class ShalongAdapter extends ZttBaseAdapter<ShalongInfo>
{
	private Context mContext;
	public ShalongAdapter(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Unlike the base version, this empties the list without calling notifyDataSetChanged. The
	 * list on screen is not redrawn until something else notifies the adapter.
	 */
	@Override
	public void clearData()
	{
		datas.clear();
	}
	
	@Override
	public View getView(int position, View convertView, final ShalongInfo item)
	{
		if (convertView == null)
		{
			convertView = new ItemShalong(mContext);
		}
		
		ItemShalong itemShalong = (ItemShalong) convertView;
		itemShalong.setValue(item);
		
		// A new listener is made on every bind and captures the current item, so a recycled view
		// opens the row it now shows.
		itemShalong.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				ShalongDetailActivity.show(mContext, item.getId());
			}
		});
		
		return convertView;
	}
}
