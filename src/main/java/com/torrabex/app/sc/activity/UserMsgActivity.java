/*
 * Lists recent chat contacts read from ChatDb and reloads the full list on every resume; tapping a
 * row opens a chat with that contact. The title bar shows a badge count, an add menu and a search
 * field whose search action only hides the keyboard.
 */
package com.torrabex.app.sc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.PullListBaseActivity;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.menu.AddMenu;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.view.ItemUserMsg;
import com.torrabex.app.sc.db.ChatDb;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class UserMsgActivity extends PullListBaseActivity<FriendMemberInfo>{
	private AddMenu titlePopup;
	/**
	 * Reads the FriendMemberInfo that getView last set on the row, so recycled rows open the
	 * correct contact.
	 */
	protected OnClickListener onclicklistener=new OnClickListener(){

		@Override
		public void onClick(View v) {
			ItemUserMsg item=(ItemUserMsg) v;
			FriendMemberInfo info=item.userMsgInfo;
			ChatActivity.show(UserMsgActivity.this, info);
		}

	};
	public static void show(Context context){
		Intent intent=new Intent(context, UserMsgActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	@Override
	public ZttBaseAdapter<FriendMemberInfo> getAdapter() {
		return new ZttBaseAdapter<FriendMemberInfo>() {
			@Override
			public View getView(int position, View convertView, FriendMemberInfo item) {
				// A new ItemUserMsg is created only when no recycled view is given; the listener
				// is attached again on every bind.
				if(convertView==null){
					convertView=new ItemUserMsg(UserMsgActivity.this);
				}
				ItemUserMsg userMsg=(ItemUserMsg) convertView;
				userMsg.setValue(item);
				userMsg.setOnClickListener(onclicklistener);
				return convertView;
			}
		};
	}

	@Override
	public void initViews() {
		super.initViews();
		initTitle();
		list.setDivider(null);
		list.setPadding(0, 0, 0, 0);
		initData();
	}

	private void initTitle() {
		// The badge count is read only here, and initTitle runs only from initViews, so onResume
		// does not refresh it.
		windowView.setTipNum(NotificationUtils.getAgreeFriendCount());
		windowView.setRightButtonSelector(R.drawable.common_add);
		windowView.setRightButtonVisibility(View.VISIBLE);
		windowView.setRightButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showMenu(view);
			}
		});
		windowView.showSearchLayout();
		windowView.setTitleGone();
		windowView.setSearchClickListener(new WindowView.OnSearchListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void onSearchClick(View v, CharSequence searchKey) {
				// Search input is not applied to the list; the search button only hides the soft
				// keyboard.
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(UserMsgActivity.this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}
		});
	}


	@Override
	public void loadData(ZttBaseAdapter<FriendMemberInfo> adapter,
			boolean isRefresh, int req, int rn) {
		// Ignores isRefresh, req and rn and loads the whole list at once; clearData runs before
		// addData, so repeated loads never duplicate rows.
		ArrayList<FriendMemberInfo> userMsgList=new ChatDb().getRecentFriendList();
		adapter.clearData();
		adapter.addData(userMsgList);
		onLoadDataFinish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume so that chats started elsewhere appear when the user returns.
		initData();
	}

	public void showMenu(View view) {
		// The menu is created once on first use and reused afterwards.
		if (titlePopup == null) {
			titlePopup = new AddMenu(this);
		}
		titlePopup.show(view);
	}
}
