/*
 * Shows the settings page for one chat chosen by the "jid", "chatType" and "name" extras: a
 * one-to-one view when chatType is 1 and a group view otherwise. initViews reads the local friend
 * record for that jid, then uses chatType to choose which views are shown and which click handlers
 * are wired. Leaving a group, renaming it and removing members all go through the chatService
 * field. That field is bound to ChatService whenever the window gains focus, and it is released
 * when focus is lost. Members load first from RosterDb and then from FriendApi, and each pass
 * appends an "Add" placeholder that UserAdapter draws as the invite cell. Leaving the page returns
 * the displayed group name to the caller.
 */
package com.torrabex.app.sc.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.model.MaxVersionTime;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.service.IConnectionStatusCallback;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.NetUtil;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.widget.CircleImageView;
import com.torrabex.app.widget.ExpandGridView;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class UserChatInfoActivity extends BaseActivity {
    private LinearLayout userLayout;
    private CircleImageView userIcon;
    private TextView nickname;
    private ImageView addUser;
    private Button btnExitGroup;
    private ExpandGridView userIcons;
    private LinearLayout groupNameLayout;
    private TextView groupName;
    /**
     * Its checked state is stored in PrefUtils under the chat's jid as key; it is read in
     * initViews and written on each click.
     */
    private CheckBox forbitDisturbSwitch;
    private TextView clearChatRecords;
    private TextView reportGroup;
    private WindowView windowView;

    /**
     * Defaults to 1 when the extra is absent. 1 selects the one-to-one layout and any other value
     * the group layout. Only 0 loads members and gets the group title and report text.
     */
    private int chatType;
    /**
     * Set only when the cached RosterDb list is non-empty; refreshUI checks it to choose between
     * building a new adapter and refilling this one.
     */
    private UserAdapter userAdapter;
    /**
     * May be null. An ftype of 10 is what enables the rename handler and member delete icons.
     */
    private Friend friend = null;

    /**
     * Null until onServiceConnected runs; the leave, rename and remove handlers call it directly,
     * so they depend on the binding having completed.
     */
    protected ChatService chatService;

    /**
     * Dispatches on view id for the group-name row, the switch, the clear-records row and the
     * report row, so each of those views must keep its layout id for its action to run.
     */
    private OnClickListener btnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.groupNameLayout:
                showModifyGroupNameDialog();
                break;
            case R.id.forbitDisturbSwitch:
                settingDontDisturb();
                break;
            case R.id.clearChatRecords:
                showClearChatsInfoDialog();
                break;
            case R.id.reportGroup:
                reportGroup();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public int loadLayout() {
        return R.layout.ztt_user_info_layout;
    }

    @Override
    public void initViews() {
        // Must be read before initTitleBar, which picks the title from chatType.
        chatType = getIntent().getIntExtra("chatType", 1);
        // The result can be null; the branches below fall back when it is.
        friend = new ChatProviderDB(this).getFriendByJid(getIntent().getStringExtra("jid"));
        initTitleBar();

        userLayout = (LinearLayout) findViewById(R.id.userLayout);
        userIcon = (CircleImageView) findViewById(R.id.userIcon);
        nickname = (TextView) findViewById(R.id.nickname);
        addUser = (ImageView) findViewById(R.id.addUser);
        btnExitGroup = (Button) findViewById(R.id.btnExitGroup);
        // One-to-one mode shows the user header and hides the leave button; the add icon opens
        // InviteFriendActivity with this chat's jid.
        if (chatType == 1) {
            userLayout.setVisibility(View.VISIBLE);
            btnExitGroup.setVisibility(View.GONE);
            // Without a local record the name and icon keep their layout defaults.
            if (friend != null) {
                nickname.setText(friend.getNickname());
                ImageLoader.loadIcon(this, userIcon, friend.getHeadimgurl(), R.drawable.hot_user_default);
            }
            addUser.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteFriendActivity.show(UserChatInfoActivity.this, chatType,
                            getIntent().getStringExtra("jid"));
                }
            });
        } else {
            // Group mode hides the user header; the leave button asks for confirmation before
            // doing anything.
            userLayout.setVisibility(View.GONE);
            btnExitGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtil(UserChatInfoActivity.this).showConfirmDialog(R.string.ztt_str_quit_group,
                            R.string.ztt_quit_group_tips, R.string.dialog_cancel, R.string.dialog_ok,
                            new DialogUtil.OnConfirmListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    String jid = getIntent().getStringExtra("jid");
                                    String chatroomName = JidUtil.getZttidStr(jid);
                                    // The returned handle is what leaveMulit acts on.
                                    MultiUserChat muc = chatService.joinMultiUserChat(chatroomName, "");
                                    chatService.leaveMulit(muc);
                                    ChatProviderDB db = new ChatProviderDB(UserChatInfoActivity.this);
                                    // After leaving, the roster row and stored chat entries for
                                    // this jid are removed locally.
                                    db.deleteRosterEntryFromDB(jid);
                                    db.deleteChatsEntryFromDB(jid);
                                    // FriendDb is keyed by the id string from getZttidStr, while
                                    // the ChatProviderDB calls above take the full jid.
                                    FriendDb.getFriendDb().deleteFriend(JidUtil.getZttidStr(jid));
                                    Intent intent = new Intent(UserChatInfoActivity.this, MainActivity.class);
                                    // If MainActivity is already in the task, CLEAR_TOP closes the
                                    // activities above it, including this page.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }).show();
                }
            });
        }

        userIcons = (ExpandGridView) findViewById(R.id.userIcons);
        groupNameLayout = (LinearLayout) findViewById(R.id.groupNameLayout);
        if (chatType == 1) {
            userIcons.setVisibility(View.GONE);
            groupNameLayout.setVisibility(View.GONE);
            findViewById(R.id.goupNameLine).setVisibility(View.GONE);
            // The tag may be null; the click handler then falls back to the id derived from the
            // jid extra.
            userIcon.setTag(friend);
            userIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Friend friend = (Friend) v.getTag();
                    UserDetailInfoActivity.show(UserChatInfoActivity.this, friend == null
                            ? JidUtil.getZttidStr(getIntent().getStringExtra("jid")) : friend.getZttid() + "");
                }
            });
        } else {
            userIcons.setVisibility(View.VISIBLE);
            // Only an ftype of 10 wires the rename handler; otherwise the row is disabled and gets
            // no listener.
            if (friend == null || friend.getFtype() != 10) {
                groupNameLayout.setEnabled(false);
                groupNameLayout.setClickable(false);
            } else {
                groupNameLayout.setOnClickListener(btnClickListener);
            }

        }
        groupName = (TextView) findViewById(R.id.groupName);
        // back() returns this text, so a rename made here reaches the caller.
        groupName.setText(getIntent().getStringExtra("name"));
        forbitDisturbSwitch = (CheckBox) findViewById(R.id.forbitDisturbSwitch);
        forbitDisturbSwitch.setOnClickListener(btnClickListener);
        // Defaults to false when no preference exists for this jid.
        forbitDisturbSwitch.setChecked(PrefUtils.getPrefBoolean(this, getIntent().getStringExtra("jid"), false));
        clearChatRecords = (TextView) findViewById(R.id.clearChatRecords);
        clearChatRecords.setOnClickListener(btnClickListener);
        reportGroup = (TextView) findViewById(R.id.reportGroup);
        reportGroup.setOnClickListener(btnClickListener);
        // Any chatType other than 0 or 1 keeps the layout's own text, as initTitleBar likewise
        // sets no title for such values.
        if (chatType == 0) {
            reportGroup.setText(R.string.ztt_report_group);
        } else if (chatType == 1) {
            reportGroup.setText(R.string.ztt_report_person);
        }
        if (chatType == 0) {
            // Only chatType 0 loads members into the grid.
            obtainGroupMembers();
        }
    }

    /**
     * Returns result code 200 with the displayed name in the "name" extra, whether or not it
     * changed; both the title-bar button and the system back key end here.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("name", groupName.getText().toString());
        setResult(200, intent);
        finish();
    }

    /**
     * Relies on chatType already being set by initViews.
     */
    private void initTitleBar() {
        windowView = (WindowView) findViewById(R.id.windowView);
        if (chatType == 0) {
            windowView.setTitle("群资料");
        } else if (chatType == 1) {
            windowView.setTitle("个人资料");
        }
        windowView.setLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    /**
     * Fills the grid in two passes: the cached RosterDb list shows at once, then FriendApi fetches
     * the server list, writes it to RosterDb and replaces the grid contents. The title count is
     * taken before the placeholder is appended, so 5 members show as (5) while the grid holds 6
     * cells.
     */
    private void obtainGroupMembers() {
        RosterDb rosterDb = new RosterDb();
        ArrayList<FriendMemberInfo> users = rosterDb
                .getGroupMemberList(getIntent().getStringExtra("jid"));
        if (!users.isEmpty()) {
            windowView.setTitle("群资料(" + users.size() + ")");
            Friend userInfo = new Friend("Add", "");
            // Must come last, because UserAdapter treats the final position as the invite cell.
            users.add(new FriendMemberInfo(userInfo));
            userAdapter = new UserAdapter(this, users);
            userIcons.setAdapter(userAdapter);
            // setDel redraws the grid with delete icons on every member except the logged-in user.
            if (friend != null && friend.getFtype() == 10) {
                ((UserAdapter) userIcons.getAdapter()).setDel(true);
            }
        }
        FriendApi.obtainGroupMemberList(this, JidUtil.getZttidStr(getIntent().getStringExtra("jid")),
                new ZttCallBackListener<FriendMemberInfo, MaxVersionTime>(FriendMemberInfo.class, MaxVersionTime.class) {
                    @Override
                    public void refreshUI(ZttResult<FriendMemberInfo, MaxVersionTime> zttResult) {
                        ArrayList<FriendMemberInfo> users = zttResult.rows;
                        // An empty or missing server list leaves the title from the cached pass as
                        // it was.
                        if (users != null && !users.isEmpty()) {
                            windowView.setTitle("群资料(" + users.size() + ")");
                        }
                        if (users == null) {
                            // A null list becomes empty so that RosterDb gets a list and the
                            // invite cell can still be appended.
                            users = new ArrayList<FriendMemberInfo>();
                        }
                        RosterDb rosterDb = new RosterDb();
                        // RosterDb receives the list before the placeholder is added, so the Add
                        // entry is not part of the batch it is given.
                        rosterDb.updateGroupMemberInfoBatch(getIntent().getStringExtra("jid"), users);
                        Friend userInfo = new Friend("Add", "");
                        users.add(new FriendMemberInfo(userInfo));
                        // An adapter built here is not stored in userAdapter; the ftype check
                        // below reaches it through getAdapter instead.
                        if (userAdapter == null) {
                            userIcons.setAdapter(new UserAdapter(UserChatInfoActivity.this, users));
                        } else {
                            // Refills the existing adapter's list so the grid keeps the same
                            // adapter.
                            userAdapter.updateUserList(users);
                        }
                        if (friend != null && friend.getFtype() == 10) {
                            ((UserAdapter) userIcons.getAdapter()).setDel(true);
                        }
                    }
                });
    }

    /**
     * Opens ChatActivity with the customer-service member found in ChatProviderDB, or shows a
     * toast when there is none; the chat being viewed is not passed along.
     */
    private void reportGroup() {
        ChatProviderDB chatProviderDB = new ChatProviderDB(this);
        FriendMemberInfo customerMember = chatProviderDB.getCustomerService();
        if (customerMember == null) {
            ToastUtil.showShort(R.string.nokefu);
        } else {
            ChatActivity.show(this, JidUtil.getZttidStr(customerMember.getJid()), 1,
                    customerMember.getNickname(), customerMember.getHeadimgurl());
        }
    }

    /**
     * Runs from onClick, after the CheckBox has already toggled, so isChecked gives the new state.
     */
    private void settingDontDisturb() {
        PrefUtils.setPrefBoolean(UserChatInfoActivity.this, getIntent().getStringExtra("jid"),
                forbitDisturbSwitch.isChecked());
    }

    /**
     * Deletes only the stored chat entries for this jid; the roster row and group membership stay.
     */
    private void showClearChatsInfoDialog() {
        new DialogUtil(this).showConfirmDialog(R.string.ztt_prompt, R.string.ztt_clear_chat_records_tips,
                R.string.dialog_cancel, R.string.dialog_ok, new DialogUtil.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String jid = getIntent().getStringExtra("jid");
                        ChatProviderDB db = new ChatProviderDB(UserChatInfoActivity.this);
                        db.deleteChatsEntryFromDB(jid);
                        ToastUtil.showShort(UserChatInfoActivity.this, R.string.ztt_clear_success);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    private void showModifyGroupNameDialog() {
        new DialogUtil(this).showModifyGroupNameDialog(new DialogUtil.OnConfirmModifyGroupNameListener() {

            @Override
            public void onConfirm(final String name) {
                // Renaming needs both network access and an authenticated connection; if either is
                // missing, an error toast shows and nothing changes.
                if (!NetUtil.hasNetwork(UserChatInfoActivity.this) || !chatService.isAuthenticated()) {
                    ToastUtil.showShort(UserChatInfoActivity.this, R.string.http_error);
                    return;
                }
                MultiUserChat muc = chatService.joinMultiUserChat(JidUtil.getZttidStr(getIntent()
                        .getStringExtra("jid")), "");
                //修改群名称
                if (chatService.changeMultiSubject(muc, name)) {
                    // The label, the local DB row and the broadcast are all updated only after
                    // changeMultiSubject reports success. The broadcast carries the new name and
                    // jid for receivers of action_update_group_name_request.
                    groupName.setText(name);
                    ToastUtil.showShort(UserChatInfoActivity.this, R.string.str_modify_success);
                    ChatProviderDB db = new ChatProviderDB(UserChatInfoActivity.this);
                    db.updateGroupNameByJid(getIntent().getStringExtra("jid"), name);
                    Intent intent = new Intent("action_update_group_name_request");
                    intent.putExtra("groupName", name);
                    intent.putExtra("jid", getIntent().getStringExtra("jid"));
                    sendBroadcast(intent);
                } else {
                    ToastUtil.showShort(UserChatInfoActivity.this, R.string.str_modify_failed);
                }

            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Grid adapter that treats every position but the last as a member and the last as the invite
     * cell. With isDel set, members other than the logged-in user get a delete icon that removes
     * them from the room and from RosterDb.
     */
    private class UserAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<FriendMemberInfo> friendList;
        private boolean isDel;
        /**
         * The logged-in user's jid, built from LocalStore, is compared with each member's jid so
         * that user is never offered for removal.
         */
        private String userJid;

        public UserAdapter(Context context, ArrayList<FriendMemberInfo> friendList) {
            this.context = context;
            this.isDel = false;
            this.layoutInflater = LayoutInflater.from(context);
            this.friendList = friendList;
            this.userJid = JidUtil.getJid(LocalStore.getInstance().getUserInfo(context).zttid);
        }

        public boolean isDel() {
            return isDel;
        }

        public void setDel(boolean isDel) {
            this.isDel = isDel;
            // Redraws at once so the icons appear without waiting for new data.
            notifyDataSetChanged();
        }

        /**
         * 更新用户列表
         */
        public void updateUserList(ArrayList<FriendMemberInfo> userList) {
            // userList must be a different list object from the adapter's own, because clear runs
            // before addAll.
            friendList.clear();
            friendList.addAll(userList);
            notifyDataSetChanged();
        }

        private void delFriend(int i) {
            // The index comes from the delete icon's position tag set in getView.
            friendList.remove(i);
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

        private class ViewHolder {
            ImageView delIcon;
            CircleImageView userIcon;
            TextView nickname;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled cells reuse the holder kept in their tag, so each branch below resets the
            // visibility, text, image and listeners it touches.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.layoutInflater.inflate(R.layout.ztt_user_icon_item_layout, null);
                convertView.setTag(holder);
                holder.userIcon = (CircleImageView) convertView.findViewById(R.id.userIcon);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.delIcon = (ImageView) convertView.findViewById(R.id.delIcon);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // For 4 items, positions 0 to 2 are members and 3 is the invite cell.
            if (position < friendList.size() - 1) {
                holder.nickname.setText(friendList.get(position).getNickname());
                ImageLoader.loadIcon(context, holder.userIcon, friendList.get(position).getHeadimgurl(),
                        R.drawable.hot_user_default);
                // Clears any add-user background a recycled invite cell left behind.
                holder.userIcon.setBackgroundColor(Color.TRANSPARENT);
                holder.userIcon.setTag(friendList.get(position));
                holder.userIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendMemberInfo friendMemberInfo = (FriendMemberInfo) v.getTag();
                        UserDetailInfoActivity.show(UserChatInfoActivity.this, friendMemberInfo.getZttid() + "");
                    }
                });
                if (isDel) {
                    // The logged-in user's own cell hides the delete icon.
                    if (userJid.equals(JidUtil.getJid(friendList.get(position).getZttid()))) {
                        holder.delIcon.setVisibility(View.GONE);
                    } else {
                        holder.delIcon.setVisibility(View.VISIBLE);
                        // The plain tag holds the position for delFriend, and the btn_more key
                        // holds the member used for the server and RosterDb calls.
                        holder.delIcon.setTag(position);
                        holder.delIcon.setTag(R.id.btn_more, friendList.get(position));
                        holder.userIcon.setVisibility(View.VISIBLE);
                        holder.delIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                new DialogUtil(UserChatInfoActivity.this).showConfirmDialog(R.string.ztt_del_friend,
                                        R.string.ztt_confirm_friend_tips, R.string.dialog_cancel, R.string.dialog_ok,
                                        new DialogUtil.OnConfirmListener() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                                String jid = getIntent().getStringExtra("jid");
                                                String chatroomName = JidUtil.getZttidStr(jid);
                                                // Joins the room for a handle; the local list and
                                                // RosterDb change only when removeMulitUser reports
                                                // success, otherwise a toast shows.
                                                MultiUserChat muc = chatService.joinMultiUserChat(chatroomName, "");
                                                if (chatService.removeMulitUser(muc, ((FriendMemberInfo) v
                                                        .getTag(R.id.btn_more)).getZttid()
                                                        + "")) {
                                                    RosterDb rosterDb = new RosterDb();
                                                    rosterDb.delGroupMember(JidUtil
                                                            .getJid(((FriendMemberInfo) v.getTag(R.id.btn_more))
                                                                    .getZttid()));
                                                    // notifyDataSetChanged in delFriend rebinds every
                                                    // cell, so later position tags are refreshed after
                                                    // the removal.
                                                    delFriend((Integer) v.getTag());
                                                } else {
                                                    ToastUtil.showShort(UserChatInfoActivity.this,
                                                            R.string.ztt_str_del_friend_failed);
                                                }
                                            }
                                        }).show();
                            }
                        });
                    }
                } else {
                    // Without delete mode every member shows only its icon.
                    holder.delIcon.setVisibility(View.GONE);
                    holder.userIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Resets what a recycled member cell may have set, then shows the add-user
                // background in place of a photo.
                holder.nickname.setText("");
                holder.delIcon.setVisibility(View.GONE);
                holder.userIcon.setVisibility(View.VISIBLE);
                holder.userIcon.setImageBitmap(null);
                holder.userIcon.setBackgroundResource(R.drawable.ztt_add_user_selector);
                holder.userIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserChatInfoActivity.this, InviteFriendActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Passes chatType and the room name derived from the jid to
                        // InviteFriendActivity.
                        intent.putExtra("chatType", chatType);
                        intent.putExtra("roomName", JidUtil.getZttidStr(getIntent().getStringExtra("jid")));
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds here only while the window has focus, since losing focus has already unbound.
        if (hasWindowFocus()) {
            unbindXMPPService();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Binds each time focus returns and unbinds whenever it is lost, so bindService runs again
        // after every regain.
        if (hasFocus) {
            bindXMPPService();
        } else {
            unbindXMPPService();
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to ChatService.ChatBinder to reach the service instance.
            chatService = ((ChatService.ChatBinder) service).getService();
            // The registered callback ignores status changes; onServiceDisconnected unregisters
            // it.
            chatService.registerConnectionStatusCallback(new IConnectionStatusCallback() {
                // 服务器连接状态改变回调函数
                @Override
                public void connectionStatusChanged(int connectedState, String reason) {

                }
            });
            // Starts a login when the service is not authenticated, which the rename check later
            // relies on.
            if (!chatService.isAuthenticated()) {
                chatService.Login();
            }
        }

        // Android calls this only when the service's process is lost, not on unbindService, so
        // chatService keeps its last value after an ordinary unbind.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            chatService.unRegisterConnectionStatusCallback();
            chatService = null;
        }
    };

    @Override
    public void bindXMPPService() {
        Intent mServiceIntent = new Intent(this, ChatService.class);
        // The data URI joins the user's id and the configured server with "@", so id 123 and
        // server host H give 123@H.
        mServiceIntent.setData(Uri.parse(LocalStore.getInstance().getUserInfo(this).zttid + "@"
                + ZttUtils.OpenfireConfig.getServer()));
        bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbindXMPPService() {
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // for example when focus is lost twice in a row; the exception is ignored.
            unbindService(mServiceConnection);
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through back() so the caller still gets the name result.
        back();
    }
}
