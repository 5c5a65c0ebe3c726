/*
 * Feeds a list view with live chat messages: addChatMessage wraps each incoming ChatMessage
 * together with a private flag, appends it and refreshes the list. getView inflates a new row for
 * every position and fills both the left and the right block of that row. The message's user id is
 * compared with the viewer given to setViewer to decide which block is visible. With no viewer
 * set, every row is shown on the left.
 */
package com.torrabex.app.mlc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.iglobalview.app.mlc.R;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends BaseAdapter {
	private Context context;
	private List<LiveChatMessage> list = new ArrayList<LiveChatMessage>();
	private Viewer viewer;

	public LiveChatAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The same message added twice is listed twice, because nothing checks for duplicates. Each
	 * call triggers a full redraw of the list.
	 */
	public void addChatMessage(ChatMessage cms, boolean isPrivte) {
		LiveChatMessage temp = new LiveChatMessage(isPrivte, cms);
		list.add(temp);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored and a fresh row is inflated on every call, so rows are never
	 * recycled; the lint warning for that is suppressed.
	 */
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveChatMessage cms = list.get(position);
		View view = View.inflate(context, R.layout.room_live_chat_item, null);
		view.setTag(cms);
		LiveChatItemView itemView = new LiveChatItemView(view);
		itemView.setChatMessage(cms);
		return view;
	}

	public class LiveChatItemView {
		TextView item_name;
		TextView item_time;
		TextView item_content;
		TextView item_private;

		TextView item_r_name;
		TextView item_r_time;
		TextView item_r_content;
		TextView item_r_private;
		LinearLayout item_right;
		LinearLayout item_left;

		public LiveChatItemView(View view) {
			item_name = (TextView) view.findViewById(R.id.item_name);
			item_time = (TextView) view.findViewById(R.id.item_time);
			item_content = (TextView) view.findViewById(R.id.item_content);
			item_private = (TextView) view.findViewById(R.id.item_private);
			item_r_name = (TextView) view.findViewById(R.id.item_r_name);
			item_r_time = (TextView) view.findViewById(R.id.item_r_time);
			item_r_content = (TextView) view.findViewById(R.id.item_r_content);
			item_r_private = (TextView) view.findViewById(R.id.item_r_private);
			item_right = (LinearLayout) view.findViewById(R.id.item_right);
			item_left = (LinearLayout) view.findViewById(R.id.item_left);
		}

		public void setChatMessage(LiveChatMessage cms) {
			String name = cms.getUserName();
			// The private markers are only ever switched on, never hidden, which relies on getView
			// inflating a fresh row each time.
			if(cms.isPrivte){
				item_private.setVisibility(View.VISIBLE);
				item_r_private.setVisibility(View.VISIBLE);
			}
			// Both sides get the same text, so the visibility switch below alone decides which
			// copy the user sees.
			item_name.setText(name);
			item_r_name.setText(name);
			item_time.setText(cms.getTime());
			item_r_time.setText(cms.getTime());
			item_content.setText(cms.getMessage());
			item_r_content.setText(cms.getMessage());

			// own messages are shown on the right side
			if (viewer != null && TextUtils.equals(cms.getUserId(), viewer.getId())) {
				item_left.setVisibility(View.GONE);
				item_right.setVisibility(View.VISIBLE);
			} else {
				item_left.setVisibility(View.VISIBLE);
				item_right.setVisibility(View.GONE);
			}

		}

	}
	/**
	 * Copies the message, time, user id and user name out of a ChatMessage and adds the private
	 * flag that the row binder reads.
	 */
	public class LiveChatMessage extends ChatMessage {
		public boolean isPrivte = false;

		public LiveChatMessage(boolean isPrivte, ChatMessage cms) {
			this.isPrivte = isPrivte;
			this.setMessage(cms.getMessage());
			this.setTime(cms.getTime());
			this.setUserId(cms.getUserId());
			this.setUserName(cms.getUserName());
		}
	}

	/**
	 * Setting the viewer does not refresh the list, so rows already drawn keep their side until
	 * they are rebound.
	 */
	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

}
