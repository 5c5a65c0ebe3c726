/*
 * Shows the user's live rooms, each row with the room name and a status label: "正在进行" when status
 * is 1 and "已完成" otherwise. A tap sends rooms with status 1 to LiveRoomActivity and all others to
 * LiveReplayActivity. The list starts empty and is replaced as a whole through setData.
 */
package com.torrabex.app.mlc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.LiveReplayActivity;
import com.torrabex.app.mlc.activities.LiveRoomActivity;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MyLiveAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until setData is called.
	 */
	private List<LiveRoomInfo> list = new ArrayList<>();
	private Context context;
	private Viewer viewer;

	public MyLiveAdapter(Context context) {
		this.context = context;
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveRoomInfo mLiveRoom = list.get(position);
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// recycled; the lint warning for this is suppressed above.
		View view = View.inflate(context, R.layout.my_live_item, null);
		view.setTag(mLiveRoom);
		LiveItemView itemView = new LiveItemView(view);
		itemView.setLiveRoom(mLiveRoom);

		return view;
	}

	public void setData(List<LiveRoomInfo> listData) {
		// Keeps the given list itself and redraws at once.
		this.list = listData;
		MyLiveAdapter.this.notifyDataSetChanged();
	}

	public class LiveItemView {
		TextView item_live_status;
		TextView item_live_end;
		TextView item_live_start;
		TextView item_live_title;
		View layout;

		public LiveItemView(View layout) {
			this.layout = layout;
			this.item_live_status = (TextView) layout.findViewById(R.id.item_live_status);
			this.item_live_end = (TextView) layout.findViewById(R.id.item_live_end);
			this.item_live_start = (TextView) layout.findViewById(R.id.item_live_start);
			this.item_live_title = (TextView) layout.findViewById(R.id.item_live_title);
		}

		/**
		 * Fills the row and sets its click target from the same status test used for the label.
		 */
		public void setLiveRoom(final LiveRoomInfo roomInfo) {
			this.item_live_title.setText(roomInfo.roomName);
			item_live_status.setText(roomInfo.status == 1 ? "正在进行" : "已完成");
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (roomInfo.status == 1) {
						LiveRoomActivity.show(context, roomInfo);
					} else {
						LiveReplayActivity.show(context, roomInfo);
					}
				}
			});
		}
	}
}
