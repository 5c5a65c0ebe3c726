/*
 * Drives a list that mixes department header rows and friend rows, all drawn from one list of
 * Friend records. A record whose zttid is -1 is drawn as a header showing its department and
 * cannot be clicked. Any other record is drawn as a friend row with avatar, nickname, department
 * text, and either a status label or an agree button. Callers change the shared list through the
 * mutator methods, and all of them except setFriendList call notifyDataSetChanged themselves.
 * Tapping agree while a network is available sends a broadcast carrying the friend's jid.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.NetUtil;
import com.torrabex.app.widget.CircleImageView;

import java.util.List;

/**
 * 新的朋友：加好友界面和验证信息界面
 * 
 */
public class AddFriendAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Header and friend rows sit together here in display order. The constructor and setFriendList
     * keep the reference they are given, so the in-place mutators below also change the caller's
     * list.
     */
    private List<Friend> friendList;

    /**
     * Action codes published for callers; nothing in this adapter reads them.
     */
    public static final int ACTION_ADD_FRIEND = 0;// 加好友
    public static final int ACTION_AGREE_OR_IGNORE_FRIEND = 1;// 同意或忽略好友
    public static final int ACTION_INVITE_FRIEND = 2;// 邀请好友
    public static final int ACTION_VIEW_FRIEND = 2;// 查看好友

    public AddFriendAdapter(Context context, List<Friend> friendList) {
        super();
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.friendList = friendList;
    }
    
    /**
     * Only swaps the reference and does not notify, so the caller must call notifyDataSetChanged
     * for the list to redraw.
     */
    public void setFriendList(List<Friend> friendList) {
    	this.friendList = friendList;
    }

    /**
     * Appends to the current list object, so that list must be mutable; an unmodifiable list would
     * throw UnsupportedOperationException.
     */
    public void addNewFriends(List<Friend> friendList) {
        this.friendList.addAll(friendList);
        notifyDataSetChanged();
    }

    /**
     * pos must lie in 0..getCount()-1, or remove throws IndexOutOfBoundsException.
     */
    public void delFriend(int pos) {
        friendList.remove(pos);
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
        // Ids are just positions, so a row's id shifts when an earlier row is removed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for header rows makes the list ignore clicks on them.
        return friendList.get(position).getZttid() != -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendViewHolder viewHolder = null;
        // Child views are looked up once per inflated row and kept in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            viewHolder = new FriendViewHolder();
            convertView = layoutInflater.inflate(R.layout.ztt_add_friend_child_item_layout, null);
            convertView.setTag(viewHolder);
            viewHolder.headIcon = (CircleImageView) convertView.findViewById(R.id.userIcon);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.contact_list_item_name);
            viewHolder.latestInfo = (TextView) convertView
                    .findViewById(R.id.cpntact_list_item_state);

            viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.groupTitle);
            viewHolder.friendLayout = (LinearLayout) convertView.findViewById(R.id.friendLayout);

            viewHolder.btnAgree = (Button) convertView.findViewById(R.id.btnAgree);
            viewHolder.friendStatus = (TextView) convertView.findViewById(R.id.friendStatus);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }
        Friend friend = friendList.get(position);

        // Every branch below sets visibility explicitly, because a recycled view may last have
        // shown the other row type or a different status.
        if (friend.getZttid() != -1) {
            viewHolder.headIcon.setVisibility(View.VISIBLE);
            viewHolder.friendLayout.setVisibility(View.VISIBLE);
            viewHolder.groupTitle.setVisibility(View.GONE);

            viewHolder.nickname.setText(friend.getNickname());
            viewHolder.latestInfo.setText(friend.getDeptother());
            ImageLoader.loadIcon(context, viewHolder.headIcon, friend.getHeadimgurl(),
                    R.drawable.ic_launcher);

            // A status of -1 hides both the button and the label. Each listed status shows exactly
            // one of them.
            if (friend.getStatus() != -1) {
            	int status = friend.getStatus();
                if (status == Friend.FRIEND_STATUS_ADDED) {
                    // 已经是好友了
                    viewHolder.btnAgree.setVisibility(View.GONE);
                    viewHolder.friendStatus.setVisibility(View.VISIBLE);
                    viewHolder.friendStatus.setText(R.string.ztt_friend_status_added);
                } else if (status == Friend.FRIEND_STATUS_AGREED) {
                    // 新的朋友已同意
                    viewHolder.btnAgree.setVisibility(View.GONE);
                    viewHolder.friendStatus.setVisibility(View.VISIBLE);
                    viewHolder.friendStatus.setText(R.string.ztt_friend_status_agreed);
                } else if (status == Friend.FRIEND_STATUS_IGNORED) {
                    // 新的朋友已忽略
                    viewHolder.btnAgree.setVisibility(View.GONE);
                    viewHolder.friendStatus.setVisibility(View.VISIBLE);
                    viewHolder.friendStatus.setText(R.string.ztt_friend_status_ignored);
                } else if (status == Friend.FRIEND_STATUS_WAIT_AGREE) {
                    // 新的朋友点同意按钮
                    viewHolder.btnAgree.setVisibility(View.VISIBLE);
                    viewHolder.friendStatus.setVisibility(View.GONE);
                    // The jid travels in the button's tag, so the click handler reads it from the
                    // clicked view instead of from position.
                    viewHolder.btnAgree.setTag(JidUtil.getJid(friend.getZttid()));
                    viewHolder.btnAgree.setText(R.string.ztt_friend_status_agree);
                    // A fresh listener is set on each bind, replacing whatever the recycled button
                    // held before.
                    viewHolder.btnAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no network, only a short toast is shown and no broadcast is
                            // sent.
                            if (NetUtil.hasNetwork(context)) {
                                Intent intent = new Intent("action_add_friend_agree");
                                intent.putExtra("jid", (String) v.getTag());
                                context.sendBroadcast(intent);
                            } else {
                                ToastUtil.showShort(context, R.string.http_error);
                            }
                        }
                    });
                } else if (status == Friend.FRIEND_STATUS_WAIT_VERIFY) {
                    // 验证等待
                    viewHolder.btnAgree.setVisibility(View.GONE);
                    viewHolder.friendStatus.setVisibility(View.VISIBLE);
                    viewHolder.friendStatus.setText(R.string.ztt_friend_status_wait_verify);
                }
            } else {
                viewHolder.btnAgree.setVisibility(View.GONE);
                viewHolder.friendStatus.setVisibility(View.GONE);
            }
        } else {
            // Header row: only the title stays visible, and it shows the department name.
            viewHolder.headIcon.setVisibility(View.GONE);
            viewHolder.friendLayout.setVisibility(View.GONE);
            viewHolder.groupTitle.setVisibility(View.VISIBLE);
            viewHolder.groupTitle.setText(friend.getDepartment());
        }
        return convertView;
    }

    /**
     * Per-row view cache stored as the row view's tag.
     */
    private static class FriendViewHolder {
        CircleImageView headIcon;
        TextView nickname;
        TextView latestInfo;
        TextView groupTitle;
        LinearLayout friendLayout;
        Button btnAgree;
        TextView friendStatus;
    }

    /**
     * 更新所有好友
     * 
     * @param friendList
     */
    public void updateAllFriendList(List<Friend> friendList) {
        // Clears and refills the same list object rather than replacing it, so other holders of
        // that list see the new contents.
        this.friendList.clear();
        this.friendList.addAll(friendList);
        notifyDataSetChanged();
    }

    /**
     * Removes the first row whose zttid equals newFriend's; newFriend itself is never inserted. If
     * the first two rows are then both headers, the leading one is dropped. For example, [H1, F,
     * H2, G] minus F becomes [H1, H2, G], then [H2, G]. Only positions 0 and 1 are checked. With
     * no match, the list is unchanged and no notification is sent.
     */
    public void updateFriend(Friend newFriend) {
        int count = friendList.size();
        long zttid = newFriend.getZttid();
        for (int i = 0; i < count; i++) {
            if (friendList.get(i).getZttid() == zttid) {
                friendList.remove(i);
                if (friendList.size() >= 2 && friendList.get(0).getZttid() == -1
                        && friendList.get(1).getZttid() == -1) {
                    friendList.remove(0);
                }
                notifyDataSetChanged();
                // Stopping at the first match also keeps i from running on after the list shrank
                // below count.
                break;
            }
        }
    }

}
