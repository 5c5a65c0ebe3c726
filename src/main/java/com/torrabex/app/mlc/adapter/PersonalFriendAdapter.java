package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.widget.CircleImageView;

import java.util.ArrayList;

/**
 * Friend search results: avatar, nickname and department per row. The list is replaced with
 * updateAllFriendList.
 */
public class PersonalFriendAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater layoutInflater;
	private ArrayList<Friend> friendList;

	public PersonalFriendAdapter(Context context, ArrayList<Friend> friendList) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.friendList = friendList == null ? new ArrayList<Friend>() : friendList;
	}

	public void updateAllFriendList(ArrayList<Friend> friendList) {
		this.friendList = friendList == null ? new ArrayList<Friend>() : friendList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friendList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.ztt_invite_friend_child_item_layout, parent, false);
			holder = new ViewHolder();
			holder.headIcon = (CircleImageView) convertView.findViewById(R.id.userIcon);
			holder.nickname = (TextView) convertView.findViewById(R.id.contact_list_item_name);
			holder.department = (TextView) convertView.findViewById(R.id.cpntact_list_item_state);
			CheckBox sel = (CheckBox) convertView.findViewById(R.id.selUser);
			if (sel != null) {
				sel.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Friend friend = friendList.get(position);
		holder.nickname.setText(friend.getNickname());
		holder.department.setText(friend.getDeptother());
		ImageLoader.loadIcon(context, holder.headIcon, friend.getHeadimgurl(), R.drawable.ic_launcher);
		return convertView;
	}

	private static class ViewHolder {
		CircleImageView headIcon;
		TextView nickname;
		TextView department;
	}
}
