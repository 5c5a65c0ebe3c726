/*
 * Lists friends or chat records, each row with an avatar, a nickname, a latest-message line and a
 * checkbox. Friends flagged as existing show a disabled marker, while the others get a tickable
 * checkbox only when isShowCbx is set. Ticks are stored in each Friend's sel flag, which
 * getSelectedFriendList gathers. Most update methods change the shared list in place and redraw.
 * Tapping an avatar opens group-chat info for conference JIDs and a user detail screen otherwise.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.activity.UserChatInfoActivity;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.SmileUtils;
import com.torrabex.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: InviteFriendAdapter  
 */
public class InviteFriendAdapter extends BaseAdapter {
	private Context context;
	private boolean isShowCbx;
	private LayoutInflater layoutInflater;

	private List<Friend> friendList;

	public InviteFriendAdapter(Context context, List<Friend> friendList) {
		this.context = context;
		this.isShowCbx = false;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.friendList = friendList;
	}

	public InviteFriendAdapter(Context context, List<Friend> friendList, boolean isShowCbx) {
		this.context = context;
		this.isShowCbx = isShowCbx;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.friendList = friendList;
	}
	
	/**
	 * Parses the body as JSON, takes its "content" field and Base64-decodes it. If parsing fails
	 * or the field is missing, the exception is printed and decoding goes ahead on the initial
	 * value.
	 */
	private String getMsgFromJson(String bodyText){
		String content = "";
		try {
			JSONObject json = new JSONObject(bodyText);
			content = json.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Base64.decode(content);
	}

	private void handleTextMessage(TextView textView,String bodyText) {
		// The body is sorted by substring, checked in order, so "text" takes precedence: a body
		// containing both "text" and "pic" is shown as decoded text with smileys. Voice and
		// picture bodies get fixed labels, and anything else is shown raw.
		if(bodyText.contains("text")){
			textView.setText(SmileUtils.getSmiledText(context, getMsgFromJson(bodyText)),
					TextView.BufferType.SPANNABLE);
		}else if(bodyText.contains("voice")){
			textView.setText("[语音]");
		}else if(bodyText.contains("pic")){
			textView.setText("[图片]");
		}else{
			textView.setText(bodyText);
		}
	}

	public void addNewFriends(List<Friend> newFriendList) {
		friendList.addAll(newFriendList);
		notifyDataSetChanged();
	}

	public void delFriend(int position) {
		friendList.remove(position);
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

	/**
	 * Builds a new list of the flagged friends in list order, so changing the returned list does
	 * not touch the adapter.
	 */
	public ArrayList<Friend> getSelectedFriendList(){
		ArrayList<Friend> selList = new ArrayList<Friend>();
		for (Friend f : friendList){
			if (f.isSel()){
				selList.add(f);
			}
		}

		return selList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		FriendViewHolder viewHolder = null;
		if (null != convertView){
			view = convertView;
			viewHolder = (FriendViewHolder)convertView.getTag();
		}else{
			viewHolder = new FriendViewHolder();
			view = layoutInflater.inflate(R.layout.ztt_invite_friend_child_item_layout, null);
			view.setTag(viewHolder);
			viewHolder.headIcon = (CircleImageView)view.findViewById(R.id.userIcon);
			viewHolder.nickname = (TextView) view.findViewById(R.id.contact_list_item_name);
			viewHolder.latestInfo = (TextView)view.findViewById(R.id.cpntact_list_item_state);
			viewHolder.isSel = (CheckBox)view.findViewById(R.id.selUser);
		}

		// The checkbox carries its row position so that the click listener updates the right
		// friend after rows are recycled.
		viewHolder.isSel.setTag(position);
		Friend friend = friendList.get(position);
		viewHolder.isSel.setChecked(friend.isSel());
		// Existing friends always show the disabled marker, whatever isShowCbx is set to.
		if (friend.isExist()){
			viewHolder.isSel.setVisibility(View.VISIBLE);
			viewHolder.isSel.setBackgroundResource(R.drawable.ztt_exist_icon);
			viewHolder.isSel.setEnabled(false);
		}else{
			viewHolder.isSel.setBackgroundResource(R.drawable.ztt_checkbox_selector);
			viewHolder.isSel.setEnabled(true);
			viewHolder.isSel.setVisibility(View.GONE);
			if (isShowCbx){
				// Colour 0 is fully transparent.
				view.setBackgroundColor(0);
				viewHolder.isSel.setVisibility(View.VISIBLE);
				viewHolder.isSel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Integer position = (Integer)view.getTag();
						// The tick is stored in the Friend, so it survives row recycling and is
						// restored by setChecked the next time the row is drawn.
						friendList.get(position).setSel(((CheckBox)view).isChecked());
					}
				});
			}
		}

		viewHolder.nickname.setText(friend.getNickname());
		// The latest-info line comes from getDeptother, formatted by handleTextMessage.
		handleTextMessage(viewHolder.latestInfo, friend.getDeptother());

		ImageLoader.loadIcon(context, viewHolder.headIcon, friend.getHeadimgurl(), R.drawable.ic_launcher);


		// The avatar carries the JID as its plain tag and the nickname under the key
		// R.id.btn_more, and the click listener reads both back.
		viewHolder.headIcon.setTag(friend.getJid());
		viewHolder.headIcon.setTag(R.id.btn_more, friend.getNickname());
		viewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String jid = (String) v.getTag();
				if(jid.contains("conference")){
					Intent intent = new Intent(context, UserChatInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("jid", jid);
					intent.putExtra("chatType", 0);
					intent.putExtra("name", (String)v.getTag(R.id.btn_more));
					context.startActivity(intent);
				}else{
					UserDetailInfoActivity.show(context, JidUtil.getZttidStr(jid));
				}
			}
		});

		return view;
	}

	/**
	 * Replaces the list without redrawing, unlike the other update methods, which call
	 * notifyDataSetChanged themselves.
	 */
	public void setFriendList(List<Friend> friends){
		this.friendList = friends;
	}

	 /**
	  * Copies into the current list rather than replacing it. If friends is the very same list,
	  * clear() empties it first and the adapter ends up empty.
	  */
	 public void updateAllFriendList(List<Friend> friends){
		 friendList.clear();
		 friendList.addAll(friends);
		 notifyDataSetChanged();
	 }

	 /**
	 * 更新指定的聊天记录
	 * @param chatObj 更新的聊天记录自己对象的标识
	 * @param chatContent 聊天内容
	 */
	public void updateChatRecord(String chatObj, String chatContent){
		// Only the first record whose zttid, as text, is a prefix of chatObj gets the new content,
		// stored in its department field. Because it is a prefix match, a record with id 12 also
		// matches "123…" if it comes earlier.
		for (Friend chatRecord : friendList){
			if (chatObj.startsWith(String.valueOf(chatRecord.getZttid()))){
				chatRecord.setDepartment(chatContent);
				this.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Every friend whose department equals the given one is replaced by new entries built from
	 * members. The new entries are appended at the end rather than put back in the old positions.
	 */
	public void updateFriendList(String department, List<FriendMemberInfo> members){
		ArrayList<Friend> delFriends = new ArrayList<Friend>();
		for (Friend friend : friendList){
			if (friend.getDepartment().equals(department)){
				delFriends.add(friend);
			}
		}

		if (!delFriends.isEmpty()){
			for(Friend f : delFriends){
				friendList.remove(f);
			}
		}

		for (FriendMemberInfo memberInfo : members){
			friendList.add(new Friend(memberInfo));
		}

		notifyDataSetChanged();

	}

	/**
	 * 更新群聊天记录
	 * @param roomNameCacheMap
	 */
	public void updateGroupChatRecord(HashMap<String, String> roomNameCacheMap){
		for (Friend record : friendList){
			if (record.getJid().contains("conference")){
				String roomName = roomNameCacheMap.get(record.getJid());
				// Only conference records whose JID maps to a non-empty name take that name, and
				// the rest keep their department.
				record.setDepartment(TextUtils.isEmpty(roomName) ? record.getDepartment() : roomName);
			}
		}

		notifyDataSetChanged();
	}

	private static class FriendViewHolder{
		CircleImageView headIcon;
		TextView nickname;
		TextView latestInfo;
		CheckBox isSel;
	}
}
