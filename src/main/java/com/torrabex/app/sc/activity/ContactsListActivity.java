/*
 * Shows the user's contacts in an indexed, expandable list that filters as the user types. A
 * background task loads the entries, and the adapter only receives them once the task finishes.
 * When no search text is given, two placeholder rows with ids -1 and -2 come before the roster
 * contacts. The title bar search reloads the list on every text change. Tapping a row routes by id
 * or chat type, and the right title button opens a lazily created add menu.
 */
package com.torrabex.app.sc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.poplar.fancyindexer.adapter.PingyinAdapter;
import com.poplar.fancyindexer.ui.FancyIndexer;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.menu.AddMenu;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class ContactsListActivity extends BaseActivity {
    private WindowView windowView;
    private ExpandableListView lv_content;
    /**
     * Created in initList. The search listener from initTitleBar dereferences it, so initList must
     * run before the first text change reaches that listener.
     */
    private PingyinAdapter<FriendMemberInfo> adapter;
    /**
     * Filled by initData on the background thread and given to the adapter in onPostExecute.
     */
    private ArrayList<FriendMemberInfo> list;
    /**
     * Built on the first showMenu call and reused on every later call.
     */
    private AddMenu titlePopup;

    private void initTitleBar() {
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(R.string.radio_main_contactlist);
        windowView.setTitleGone();
        windowView.setRightButtonVisibility(View.VISIBLE);
        windowView.setRightButtonSelector(R.drawable.common_add);
        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(view);
            }
        });
        windowView.showSearchLayout();
        windowView.setSearchClickListener(new WindowView.OnSearchListener() {
            @Override
            public void onSearchClick(View view, CharSequence text) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change queries the roster database again with the whole current text.
                // Clearing the text brings back the two placeholder rows.
                adapter.setData(getFriendList(s + ""));
            }
        });
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, ContactsListActivity.class));
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_contacts;
    }

    /**
     * Placeholders are added only when searchKey is null or empty, so a search such as "an"
     * returns roster matches alone. An empty key returns the -1 row, then the -2 row, then the
     * full roster list.
     */
    public ArrayList<FriendMemberInfo> getFriendList(String searchKey) {
        ArrayList<FriendMemberInfo> friendList = new ArrayList<FriendMemberInfo>();
        if (TextUtils.isEmpty(searchKey)) {
            FriendMemberInfo memberInfo = new FriendMemberInfo();
            memberInfo.setNickname(getString(R.string.ztt_new_friends));
            memberInfo.setZttid(-1);
            friendList.add(memberInfo);

            FriendMemberInfo memberInfo1 = new FriendMemberInfo();
            memberInfo1.setNickname(getString(R.string.qunchat));
            memberInfo1.setZttid(-2);
            friendList.add(memberInfo1);
        }
        friendList.addAll(new RosterDb().getContactList(searchKey, null));
        ZttUtils.println("getFriendList.size:" + friendList.size() + "," + searchKey);
        return friendList;
    }

    public void initData() {
        list = getFriendList("");

    }

    public void initList() {
        lv_content = (ExpandableListView) findViewById(R.id.lv_content);
        lv_content.setGroupIndicator(null);
        adapter = new PingyinAdapter<FriendMemberInfo>(lv_content, R.layout.item_contacts_user, R.layout.item_contacts_group) {

            @Override
            public void setGroupView(View convertView, String groupString) {
                ((TextView) convertView.findViewById(R.id.tv_index)).setText(groupString);
            }

            @Override
            public String getItemName(FriendMemberInfo t) {
                // Rows with a negative id are indexed under "☆" instead of by nickname. This keeps
                // both placeholders in one group.
                return t.getZttid() > -1 ? t.getNickname() : "☆";
            }

            public void onItemClick(FriendMemberInfo t, View parent, int position) {
                // The ids are checked before the jid because the placeholder objects never have a
                // jid set.
                if (t.getZttid() == -1) {
                    AddFriendActivity.show(ContactsListActivity.this);
                } else if (t.getZttid() == -2) {
                    // The -2 placeholder opens the invite screen with chat type 1 and an empty
                    // room name, which means a new group.
                    InviteFriendActivity.show(ContactsListActivity.this, 1, "");
                } else if (JidUtil.getChatType(t.getJid()) == 0) {
                    ChatActivity.show(ContactsListActivity.this, t);
                } else {
                    UserDetailInfoActivity.show(ContactsListActivity.this, t.getJid());
                }
            }

            public void setChildViewHolder(View convertView, FriendMemberInfo t) {
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(t.getNickname());
                ImageView userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
                // Placeholders use fixed drawables, while real contacts load their remote avatar
                // with a default image.
                if (t.getZttid() == -1) {
                    userIcon.setImageResource(R.drawable.dialog_add_friend);
                } else if (t.getZttid() == -2) {
                    userIcon.setImageResource(R.drawable.doalog_together);
                } else {
                    ImageLoader.loadIcon(getContext(), userIcon, t.getHeadimgurl(), R.drawable.hot_user_default);
                }
            }
        };
        adapter.setFancyIndexer(((FancyIndexer) findViewById(R.id.bar)));
    }

    public void initViews() {
        initTitleBar();
        initList();
        // onPreExecute shows the loading bar, doInBackground builds list, and onPostExecute hands
        // list to the adapter and hides the bar.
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
                adapter.setData(list);
                windowView.hideLoadingBar();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showMenu(View view) {
        if (titlePopup == null) {
            titlePopup = new AddMenu(this);
        }
        titlePopup.show(view);
    }
}
