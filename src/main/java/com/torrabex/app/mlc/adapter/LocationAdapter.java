/*
 * Lists areas from a LocationBean, one row per area, showing its name and description, with red
 * text for any area whose isSelect flag is set. Rows are recycled: a ViewHolder stored in the
 * row's tag keeps both text views, so findViewById runs only when a row is first inflated.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.LocationBean;
import com.torrabex.app.mlc.remote.response.LocationData;

public class LocationAdapter extends BaseAdapter {
	private Context context;
	private LocationBean datas;
	static class ViewHolder {
		public TextView tv;
		public TextView tvDesc;
	}

	public LocationAdapter(Context context, LocationBean datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// The count is read straight from the bean's area list, so both the bean and its list must
		// be non-null before the list view asks for it.
		return datas.getAreaList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the area object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shalong_item, null);
			viewHolder.tv = (TextView) convertView
					.findViewById(R.id.tv_area);
			viewHolder.tvDesc=(TextView)convertView
					.findViewById(R.id.tv_areadesc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String itemText;
		// A colon is added to the name only when the description is non-empty: an area named North
		// with description center shows "North:" beside "center", and with an empty description it
		// shows "North" alone.
		if(((LocationData) datas.getAreaList().get(position)).getAreaDesc().toString().length()>0){
			itemText = ((LocationData) datas.getAreaList().get(position)).getAreaName()+":";
		}else{
			itemText = ((LocationData) datas.getAreaList().get(position)).getAreaName();
		}
		viewHolder.tv.setText(itemText);
		viewHolder.tvDesc.setText(((LocationData) datas.getAreaList().get(position)).getAreaDesc());
		// the selected area is highlighted in red
		if(((LocationData) datas.getAreaList().get(position)).isSelect){
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.ab_red));
			viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.ab_red));
		}else{
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.ab_back));
			viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.ab_back));
		}
		
		return convertView;
	}
	/**
	 * Replacing the data does not refresh the list; the caller has to call notifyDataSetChanged
	 * for the new areas to be drawn.
	 */
	public void setData(LocationBean datas) {
		this.datas = datas;
	}

}
