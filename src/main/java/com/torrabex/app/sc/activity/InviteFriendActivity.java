/*
 * Lets the user tick friends from the local friend list and launch a group chat with them. Chat
 * type 1 creates a new room, and chat type 0 adds people to the room named by the "roomName"
 * extra. Friends are loaded on a background task, and for chat type 0 anyone already in the room
 * is marked as existing. Each tick is stored on the Friend object itself, so the full list and the
 * filtered search list share selection state. Launch gathers the ticked friends, then creates or
 * joins the room and adds each one. It then fetches the member list into RosterDb and opens the
 * chat.
 */
package com.torrabex.app.sc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.poplar.fancyindexer.adapter.PingyinAdapter;
import com.poplar.fancyindexer.ui.FancyIndexer;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.model.MaxVersionTime;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.NetUtil;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class InviteFriendActivity extends BaseActivity {
    private EditText edSearchKey;
    private ExpandableListView lv_content;
    private PingyinAdapter<Friend> adapter;
    private WindowView windowView;
    /**
     * Raw result from ChatProviderDB. allFriendList starts as a copy of its contents, and clearing
     * the search text makes allFriendList point at this same list.
     */
    private List<Friend> dbFriendList;
    /**
     * Cleared and refilled in place on each change of the search text. It holds the same Friend
     * objects as allFriendList, so ticks made while filtered are kept.
     */
    private List<Friend> searchFriendList;
    /**
     * Feeds both the search filter and the collection of ticked friends when Launch is pressed.
     */
    private List<Friend> allFriendList;
    /**
     * Set by sendGroupInvite. The member-list callback reads this field when it runs, not when the
     * request is made.
     */
    private String roomName;

    /**
     * 标记已在群中的好友
     */
    private void filterFriend() {
        // This local variable shadows the roomName field and is read straight from the intent
        // extra.
        String roomName = getIntent().getStringExtra("roomName");
        ArrayList<FriendMemberInfo> groupMemberList = new RosterDb().getGroupMemberList(JidUtil.getGroupJid(roomName));
        for (Friend friend : allFriendList) {
            String friendJid = JidUtil.getJid(friend.getZttid());
            for (FriendMemberInfo infoFriend : groupMemberList) {
                String memberJid = JidUtil.getJid(infoFriend.getZttid());
                // Both sides are compared as jids built from zttid. The inner loop stops at the
                // first match, and a friend with no match keeps its existing flag unchanged.
                if (friendJid.equals(memberJid)) {
                    friend.setExist(true);
                    break;
                }
            }
        }
    }

    /**
     * Runs on the background thread. A missing "chatType" extra defaults to 1, which is treated as
     * a new group, so membership marking is skipped.
     */
    private void initData() {
        if (allFriendList == null) {
            allFriendList = new ArrayList<>();
        }
        dbFriendList = new ChatProviderDB(this).queryFriendList();
        allFriendList.addAll(dbFriendList);
        if (searchFriendList == null) {
            searchFriendList = new ArrayList<>();
        }
        if (getIntent().getIntExtra("chatType", 1) == 0) {
            //群聊中好友
            filterFriend();
        }
    }

    private void initTitleBar() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(R.string.Launch_group_chat);
        windowView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        windowView.setRightButtonVisibility(View.VISIBLE);
        windowView.setRightButtonText(R.color.transparent, R.string.Launch);
        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the invite flow is caught and printed, so it does not escape
                // the click handler.
                try {
                    sendGroupInvite();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on nickname or department. For example, key "Li"
     * matches nickname "Lily" or department "Linguistics". A null key leaves the target list
     * empty.
     */
    private void obtainSearchFriendList(List<Friend> searchFriendList, String searchKey) {
        searchFriendList.clear();
        if (searchKey != null) {
            for (Friend friend : allFriendList) {
                String name = friend.getNickname();
                String department = friend.getDepartment();
                if ((name != null && name.contains(searchKey)) || (department != null && department.contains(searchKey))) {
                    searchFriendList.add(friend);
                }
            }
        }
    }

    /**
     * With chat type 1, roomName is only used to look up one friend by jid, and that friend is
     * added to the new room's invitees.
     */
    public static void show(Context context, int chatType, String roomName) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("chatType", chatType);
        intent.putExtra("roomName", roomName);
        context.startActivity(intent);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_invite_friend_layout;
    }

    public void initList() {
        lv_content = (ExpandableListView) findViewById(R.id.lv_content);
        lv_content.setGroupIndicator(null);// 取消默认的箭头
        adapter = new PingyinAdapter<Friend>(lv_content, R.layout.item_contacts_user, R.layout.item_contacts_group) {
            @Override
            public void setGroupView(View convertView, String groupString) {
                ((TextView) convertView.findViewById(R.id.tv_index)).setText(groupString);
            }

            @Override
            public String getItemName(Friend t) {
                // Negative ids are grouped under "☆", as in the contacts list.
                return t.getZttid() > -1 ? t.getNickname() : "☆";
            }

            public void setChildViewHolder(View convertView, final Friend t) {
                CheckBox item_select = (CheckBox) convertView.findViewById(R.id.item_select);
                item_select.setVisibility(View.VISIBLE);
                // The listener is attached before setChecked. Otherwise a recycled row's previous
                // listener would write this item's restored state into the Friend it was bound to
                // before.
                item_select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        t.setSel(isChecked);
                    }
                });
                item_select.setChecked(t.isSel());
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(t.getNickname());
                ImageView userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
                if (t.getZttid() == -1) {
                    userIcon.setImageResource(R.drawable.dialog_add_friend);
                } else if (t.getZttid() == -2) {
                    userIcon.setImageResource(R.drawable.doalog_together);
                } else {
                    ImageLoader.loadIcon(getContext(), userIcon, t.getHeadimgurl(), R.drawable.hot_user_default);
                }
                // Only the avatar navigates, because row clicks in onItemClick do nothing. Here
                // the -2 id opens the group list rather than this screen.
                userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (t.getZttid() == -1) {
                            AddFriendActivity.show(InviteFriendActivity.this);
                        } else if (t.getZttid() == -2) {
                            QunListActivity.show(InviteFriendActivity.this);
                        } else if (JidUtil.getChatType(t.getJid()) == 0) {
                            ChatActivity.show(InviteFriendActivity.this, t);
                        } else {
                            UserDetailInfoActivity.show(InviteFriendActivity.this, t.getJid());
                        }
                    }
                });
            }

            public void onItemClick(Friend t, View parent, int position) {

            }
        };
        adapter.setFancyIndexer(((FancyIndexer) findViewById(R.id.bar)));
    }

    public void initViews() {
        initTitleBar();
        edSearchKey = (EditText) findViewById(R.id.edSearchKey);
        edSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the text makes allFriendList refer to dbFriendList. From then on,
                // filtering and the Launch collection read that list directly.
                if (TextUtils.isEmpty(s)) {
                    allFriendList = dbFriendList;
                    adapter.setData(allFriendList);
                } else {
                    // The filter reads the field's current text rather than the s parameter.
                    obtainSearchFriendList(searchFriendList, edSearchKey.getText().toString());
                    adapter.setData(searchFriendList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initList();
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPreExecute() {
                windowView.showLoadingBar();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                initData();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Delivered on completion of the background load, while the search listener may
                // already have replaced the adapter data.
                adapter.setData(allFriendList);
                windowView.hideLoadingBar();
            }
        }.execute();
    }

    public void sendGroupInvite() {
        // Nothing is sent unless the network is up and the chat service is authenticated.
        // Otherwise the failure toast is shown.
        if (!NetUtil.hasNetwork(this) || !chatService.isAuthenticated()) {
            ToastUtil.showShort(InviteFriendActivity.this, R.string.inviteFriendfail);
            return;
        }
        String from = "";
        String nickname = "";
        String headimgurl = "";
        ArrayList<Friend> friendList = new ArrayList<Friend>();
        // Collects from allFriendList. Friends ticked in search results count too, because both
        // lists share the same Friend objects.
        for (Friend friend : allFriendList) {
            if (friend.isSel()) {
                friendList.add(friend);
            }
        }
        ZttUtils.println("sendGroupInvite.friendList:" + friendList.size());
        if (friendList.isEmpty()) {
            ToastUtil.showShort(InviteFriendActivity.this, R.string.selectfriend);
            return;
        }
        from = LocalStore.getZttid();
        roomName = getIntent().getStringExtra("roomName");
        int chatType = getIntent().getIntExtra("chatType", 1);
        // For a new group, the room name is the user's zttid, an underscore and the current
        // milliseconds, for example "1001_" followed by the millis. The room is created under the
        // user's own jid.
        if (chatType == 1) {
            String groupJid = JidUtil.getJid(roomName);
            Friend friend = new ChatProviderDB(InviteFriendActivity.this).getFriendByJid(groupJid);
            if (friend != null) {
                friendList.add(friend);
            }
            roomName = from + "_" + System.currentTimeMillis();
            chatService.createRoom(JidUtil.getJid(from), roomName, "");//创建群
        }
        ZttUtils.println("sendGroupInvite.chatType:" + chatType + ",roomName:" + roomName);
        // Joins either the room just created or the existing one. A null chat means the failure
        // toast is shown and no chat is opened.
        MultiUserChat chat = chatService.joinMultiUserChat(roomName, "");//加入群
        ZttUtils.println("sendGroupInvite.chat:" + chat);
        if (chat != null) {
            // Each selected friend is added to the room by the jid built from their zttid.
            for (Friend friend : friendList) {
                chatService.addMulitUser(chat, JidUtil.getJid(friend.getZttid()));
            }
            ZttUtils.println("sendGroupInvite.obtainGroupMemberList");
            // Asynchronous. The callback stores the returned rows under the group jid in RosterDb
            // and requests the room list again only if still online and authenticated.
            FriendApi.obtainGroupMemberList(this, roomName, new ZttCallBackListener<FriendMemberInfo, MaxVersionTime>(FriendMemberInfo.class, MaxVersionTime.class) {
                @Override
                public void refreshUI(ZttResult<FriendMemberInfo, MaxVersionTime> results) {
                    ArrayList<FriendMemberInfo> friendList = results.rows;
                    ZttUtils.println("sendGroupInvite.obtainGroupMemberList.friendList:" + friendList.size());
                    new RosterDb().updateGroupMemberInfoBatch(JidUtil.getGroupJid(roomName), friendList);
                    if (NetUtil.hasNetwork(InviteFriendActivity.this) && chatService.isAuthenticated()) {
                        chatService.sendRoomsRequest();
                    }

                }
            });
            ToastUtil.showShort(InviteFriendActivity.this, R.string.sendinviteFriend);
            // For an existing group, the chat title and avatar come from the ChatProviderDB entry
            // for the group jid. A new group opens with empty strings.
            if (chatType != 1) {
                Friend friend = new ChatProviderDB(InviteFriendActivity.this).getFriendByJid(JidUtil.getGroupJid(roomName));
                if (friend != null) {
                    nickname = friend.getNickname();
                    headimgurl = friend.getHeadimgurl();
                }
            }
            // Opens the room as chat type 0 right after sending, without waiting for the
            // member-list callback.
            ChatActivity.show(InviteFriendActivity.this, roomName, 0, nickname, headimgurl);
        } else {
            ToastUtil.showShort(InviteFriendActivity.this, R.string.inviteFriendfail);
        }
    }
}
