package com.torrabex.app.sc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.db.ChatDb;
import com.torrabex.app.sc.db.DepartDB;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.model.ExpandGroup;
import com.torrabex.app.sc.util.ZttMsgUtils;
import com.torrabex.app.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contact list: the groups of DepartDB (recent chats, my friends, my groups, then the
 * departments) with their members from the roster database; departments load their members page by
 * page when opened (ExpandGroup.loadmore). The name of the group on top stays pinned above the list.
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements
		PinnedHeaderExpandableListView.HeaderAdapter, ExpandGroup.IMemberLoaderListener {

	private final Context context;
	private final PinnedHeaderExpandableListView listView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	private List<ExpandGroup> groups = new ArrayList<ExpandGroup>();

	public PinnedHeaderExpandableAdapter(Context context, PinnedHeaderExpandableListView listView) {
		this.context = context;
		this.listView = listView;
		loadGroups();
	}

	private String recentChat() {
		return context.getString(R.string.ztt_recent_chat);
	}

	private boolean isFixedGroup(String name) {
		return name.equals(recentChat()) || name.equals(context.getString(R.string.ztt_my_friends))
				|| name.equals(context.getString(R.string.ztt_my_groups));
	}

	/** Groups and the members stored for them. */
	private void loadGroups() {
		List<ExpandGroup> list = new DepartDB().getDeparts();
		RosterDb rosterDb = new RosterDb();
		for (ExpandGroup group : list) {
			group.memberloader = this;
			String name = group.getDeptname();
			if (name.equals(recentChat())) {
				group.setMemberInfos(new ChatDb().getRecentFriendList());
			} else if (isFixedGroup(name)) {
				group.setMemberInfos(rosterDb.getFriendList(name));
			}
			// departments start empty and fill when opened
		}
		groups = list;
	}

	private ExpandGroup findGroup(String name) {
		for (ExpandGroup group : groups) {
			if (group.getDeptname().equals(name))
				return group;
		}
		return null;
	}

	/** Shows list as the members of the group named group. */
	public void updateFriendList(String group, ArrayList<FriendMemberInfo> list) {
		ExpandGroup expandGroup = findGroup(group);
		if (expandGroup == null)
			return;
		expandGroup.setMemberInfos(list != null ? list : new ArrayList<FriendMemberInfo>());
		notifyDataSetChanged();
	}

	/** Shows text as the last message of the conversation with jid, wherever it is listed. */
	public void updateChatRecord(String jid, String text) {
		for (ExpandGroup group : groups) {
			for (FriendMemberInfo info : group.getMemberInfos()) {
				if (TextUtils.equals(info.getJid(), jid))
					info.setDeptother(text);
			}
		}
		notifyDataSetChanged();
	}

	/** Reloads the recent chats (last messages, unread counts) and the unread counts shown elsewhere. */
	public void updateGroupFriendChatRecord() {
		ArrayList<FriendMemberInfo> recent = new ChatDb().getRecentFriendList();
		Map<String, Integer> unread = new HashMap<String, Integer>();
		for (FriendMemberInfo info : recent) {
			unread.put(info.getJid(), info.getNewMsgNum());
		}
		for (ExpandGroup group : groups) {
			if (group.getDeptname().equals(recentChat())) {
				group.setMemberInfos(recent);
				continue;
			}
			for (FriendMemberInfo info : group.getMemberInfos()) {
				Integer n = unread.get(info.getJid());
				if (n != null)
					info.setNewMsgNum(n);
			}
			group.setHasNewMsg();
		}
		notifyDataSetChanged();
	}

	/** Reads the groups and their members again. */
	public void updateAllFriend() {
		loadGroups();
		notifyDataSetChanged();
	}

	public void delFriend(int groupPosition, int childPosition) {
		ExpandGroup group = getGroup(groupPosition);
		if (childPosition >= 0 && childPosition < group.getMemberInfos().size()) {
			group.getMemberInfos().remove(childPosition);
			group.setHasNewMsg();
		}
		notifyDataSetChanged();
	}

	/** A group chat was renamed. */
	public void updateGroupName(String name, String jid) {
		for (ExpandGroup group : groups) {
			for (FriendMemberInfo info : group.getMemberInfos()) {
				if (TextUtils.equals(info.getJid(), jid))
					info.setNickname(name);
			}
		}
		notifyDataSetChanged();
	}

	// ---- ExpandGroup.IMemberLoaderListener ----

	@Override
	public ArrayList<FriendMemberInfo> loadLocalMember(ExpandGroup group) {
		ArrayList<FriendMemberInfo> stored = new RosterDb().getFriendList(group.getDeptname());
		ArrayList<FriendMemberInfo> fresh = new ArrayList<FriendMemberInfo>();
		List<String> shown = new ArrayList<String>();
		for (FriendMemberInfo info : group.getMemberInfos()) {
			shown.add(info.getJid());
		}
		for (FriendMemberInfo info : stored) {
			if (!shown.contains(info.getJid()))
				fresh.add(info);
		}
		return fresh;
	}

	@Override
	public void onLoadStart() {
		refresh();
	}

	@Override
	public void onLoadedLocal() {
		refresh();
	}

	@Override
	public void onRemoteMemberLoaded() {
		refresh();
	}

	private void refresh() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	// ---- adapter ----

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getGroup(groupPosition).getMemberInfos().size();
	}

	@Override
	public ExpandGroup getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public FriendMemberInfo getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getMemberInfos().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// the "loading" placeholder row cannot be opened
		return !"-1".equals(getChild(groupPosition, childPosition).getJid());
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		ExpandGroup group = getGroup(groupPosition);
		if (!isFixedGroup(group.getDeptname()))
			group.loadmore();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private static class GroupHolder {
		TextView name;
		TextView count;
	}

	private static class ChildHolder {
		ImageView icon;
		TextView name;
		TextView message;
		TextView unread;
	}

	private String groupCount(ExpandGroup group) {
		if (group.getDeptname().equals(recentChat()))
			return group.isHasNewMsg() > 0 ? String.valueOf(group.isHasNewMsg()) : "";
		return group.getRealChildrenCount() + "/" + Math.max(group.getMembernum(), group.getRealChildrenCount());
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(12), dp(10), dp(12), dp(10));
			row.setBackgroundColor(Color.parseColor("#F2F2F2"));
			holder = new GroupHolder();
			holder.name = new TextView(context);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.name.setTextColor(Color.parseColor("#333333"));
			row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.count = new TextView(context);
			holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			holder.count.setTextColor(Color.parseColor("#999999"));
			row.addView(holder.count);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		ExpandGroup group = getGroup(groupPosition);
		holder.name.setText(group.getDeptname());
		holder.count.setText(groupCount(group));
		convertView.setTag(R.id.is_child_item, false);
		convertView.setTag(R.id.group_position, groupPosition);
		convertView.setTag(R.id.child_position, -1);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(12), dp(8), dp(12), dp(8));
			row.setBackgroundColor(Color.WHITE);
			holder = new ChildHolder();
			holder.icon = new ImageView(context);
			holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(dp(10), 0, dp(10), 0);
			holder.name = new TextView(context);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.name.setTextColor(Color.parseColor("#333333"));
			holder.name.setSingleLine(true);
			texts.addView(holder.name);
			holder.message = new TextView(context);
			holder.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			holder.message.setTextColor(Color.parseColor("#999999"));
			holder.message.setSingleLine(true);
			holder.message.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(holder.message);
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.unread = new TextView(context);
			holder.unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			holder.unread.setTextColor(Color.WHITE);
			holder.unread.setBackgroundColor(Color.RED);
			holder.unread.setPadding(dp(5), 0, dp(5), 0);
			row.addView(holder.unread);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		FriendMemberInfo info = getChild(groupPosition, childPosition);
		holder.name.setText(info.getNickname());
		String last = info.getDeptother();
		if (TextUtils.isEmpty(last) || !last.startsWith("{")) {
			holder.message.setText(last);
		} else {
			ZttMsgUtils.handleTextMessage(context, holder.message, last);
		}
		if (info.getNewMsgNum() > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText(String.valueOf(info.getNewMsgNum()));
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		if ("-1".equals(info.getJid())) {
			holder.icon.setVisibility(View.INVISIBLE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			ImageLoader.loadIcon(context, holder.icon, info.getHeadimgurl(), R.drawable.hot_user_default);
		}
		convertView.setTag(R.id.is_child_item, true);
		convertView.setTag(R.id.group_position, groupPosition);
		convertView.setTag(R.id.child_position, childPosition);
		return convertView;
	}

	// ---- pinned header ----

	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount())
			return PINNED_HEADER_GONE;
		int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1)
			return PINNED_HEADER_PUSHED_UP;
		if (childPosition == -1 && !listView.isGroupExpanded(groupPosition))
			return PINNED_HEADER_GONE;
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		if (!(header instanceof ViewGroup))
			return;
		ViewGroup box = (ViewGroup) header;
		View row;
		if (box.getChildCount() == 0) {
			row = getGroupView(groupPosition, true, null, box);
			box.addView(row);
		} else {
			row = getGroupView(groupPosition, true, box.getChildAt(0), box);
		}
		row.setAlpha(alpha / 255f);
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		Integer status = groupStatusMap.get(groupPosition);
		return status != null ? status : 0;
	}
}
