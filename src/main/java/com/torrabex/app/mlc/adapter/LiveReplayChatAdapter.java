/*
 * Lists the chat messages of a replay. setReplayChatMsgs replaces the whole list with the contents
 * of a TreeSet, in the set's iteration order, and refreshes the view. getView inflates a new row
 * per position and shows it on the left or right side. The side depends on whether the message's
 * user id matches the viewer passed to setViewer. Message times are multiplied by 1000 before
 * LiveReplayActivity.parseTime formats them.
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

import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.LiveReplayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class LiveReplayChatAdapter extends BaseAdapter {
	private Context context;
	private List<ReplayChatMsg> list = new ArrayList<ReplayChatMsg>();
	private Viewer viewer;
	public LiveReplayChatAdapter(Context context) {
		this.context = context;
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
	 * convertView is ignored and each call inflates a fresh row, which is why the lint warning is
	 * suppressed.
	 */
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplayChatMsg cms = list.get(position);
		View view = View.inflate(context, R.layout.room_live_chat_item, null);
		view.setTag(cms);
		LiveChatItemView itemView = new LiveChatItemView(view);
		itemView.setReplayChatMsg(cms);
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

		public void setReplayChatMsg(ReplayChatMsg cms) {
			String name = cms.getUserName();
			item_name.setText(name);
			item_r_name.setText(name);
			// The raw time is scaled by 1000 first, so a time of 75 is passed to parseTime as
			// 75000.
			String time = LiveReplayActivity.parseTime(cms.getTime()*1000);
			item_time.setText(time);
			item_r_time.setText(time);
			item_content.setText(cms.getContent());
			item_r_content.setText(cms.getContent());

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

	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * The list is cleared first, so each call fully replaces the shown messages rather than
	 * appending to them. An empty set leaves an empty list.
	 */
	public void setReplayChatMsgs(TreeSet<ReplayChatMsg> treeSet) {
		list.clear();
		StringBuilder chatText = new StringBuilder();
		for (ReplayChatMsg chatMsg : treeSet) {
			list.add(chatMsg);
			chatText.append(LiveReplayActivity.parseTime(chatMsg.getTime()*1000)
					+"  "
					+ chatMsg.getUserName()
					+ ":"
					+ chatMsg.getContent() + "\n");
		}
		this.notifyDataSetChanged();
	}
}
