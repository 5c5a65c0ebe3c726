/*
 * Base class that holds one Android Dialog styled with DialogStyle, the Context, shared click
 * listeners and several ready-made dialogs: tip, message, clear, login and the non-cancelable
 * sharing and rotate dialogs. Subclasses inflate a layout, wire its buttons to closeListener or
 * okListener, set the content and show it. okListener calls the overridable onOkBtnClick hook and
 * then dismisses. sharingDialog and showRotateDialog put a new Dialog into the dialog field, so
 * later calls such as dismiss act on that newest dialog.
 */
package com.torrabex.app.mlc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.listener.SettingClearListener;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.shared.prefs.SharedPrefs;

public class DialogBase {
	public static final int TEST_SUBMIT = 0x1101;
	public static final int TEST_EXIT = 0x1102;
	protected Dialog dialog;
	/**
	 * An arbitrary object that callers store and read through setTag and getTag; the class itself
	 * never reads it.
	 */
	Object tag;
	protected Context mContext;
	/**
	 * 关闭对话框事件
	 */
	protected View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	};
	/**
	 * OK事件
	 */
	protected View.OnClickListener okListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The hook runs while the dialog is still showing, and the dismiss comes after it.
			onOkBtnClick();
			dialog.dismiss();
		}
	};
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread and throws if that
	 * thread has none, so instances must be created on a thread with a Looper, such as the main
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput shows the keyboard if it is hidden and hides it if it is
					// shown. Message 0 is sent only by showMsgDialog.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					break;
				default:
					break;
			}
		}
	};

	public DialogBase(Context context) {
		mContext = context;
		dialog = new Dialog(context, R.style.DialogStyle);
	}

	/**
	 * Builds a throwaway DialogBase and shows the login prompt with no close listener, so closing
	 * it notifies nobody.
	 */
	public static void showLoginDialog(Activity mContext) {
		DialogBase dialogbase = new DialogBase(mContext);
		String content = mContext
				.getString(R.string.dialog_content_ranking_login);
		dialogbase.showLoginDialog(null, content);
	}

	/**
	 * 关闭对话框
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	public Object getTag() {
		return tag;
	}

	/**
	 * 引入标准简单文本显示对话框布局
	 *
	 * @return
	 */
	protected View includTextView() {
		return LayoutInflater.from(mContext).inflate(R.layout.notice_dialog_view,
				null);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Dialog sharingDialog() {
		// The dialog field is replaced but not shown; the caller shows or dismisses the returned
		// Dialog.
		dialog = new Dialog(mContext, R.style.DialogStyle);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.remote_alert_view, null);
		dialog.setContentView(view);

		TextView title = (TextView) view.findViewById(R.id.view_txt);
		title.setText(R.string.sharing);
		dialog.setCancelable(false); // 设置按后退键不可关闭对话框
		return dialog;
	}

	public void showClearDialog(String msg, final SettingClearListener clearListener) {
		View view = includTextView();
		TextView titleView = (TextView) view
				.findViewById(R.id.dialog_content_text);
		titleView.setText(msg);
		Button button_view = (Button) view.findViewById(org.brtc.R.id.dialog_button);
		button_view.setText(mContext.getString(R.string.dialog_ok));
		ImageView dialog_close = (ImageView) view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);

		dialog_close.setOnClickListener(closeListener);
		View.OnClickListener btListener = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// clearListener is called with no null check, so callers must pass a non-null
				// listener. It runs after the dismiss.
				clearListener.clear();
			}
		};
		button_view.setOnClickListener(btListener);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 显示一个简单的文本对话框
	 *
	 * @param cancelResId
	 * @param confirmResId
	 * @param contentResId
	 */
	public void showMsgDialog(int title,
							  int cancelResId, int confirmResId, int contentResId,
							  OnBtnMsgListener btnListener) {
		// Each resource id is turned into a string. The first id is the title, which the Javadoc
		// does not list.
		showMsgDialog(mContext.getString(title),
				mContext.getString(cancelResId),
				mContext.getString(confirmResId),
				mContext.getString(contentResId), btnListener);
	}

	public interface OnBtnMsgListener {
		void onClose();

		void onCancel();

		void onConfirm();
	}

	public static interface OnConfirmListener {
		void onConfirm();

		void onCancel();
	}

	public static interface OnConfirmModifyGroupNameListener {
		void onCancel();

		void onConfirm(String name);
	}

	public static interface OnDelBBSListener {
		void Del();
	}

	public Dialog showRotateDialog(String text) {
		dialog = new Dialog(mContext, R.style.DialogStyle);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.remote_alert_view, null);
		dialog.setContentView(view);

		// For null or empty text, the layout's default text stays in place.
		if (!TextUtils.isEmpty(text)) {
			TextView title = (TextView) view.findViewById(R.id.view_txt);
			title.setText(text);
		}
		dialog.setCancelable(false); // 设置按后退键不可关闭对话框
		return dialog;
	}

	/**
	 * 纯粹文本对话框----tip提示
	 *
	 * @param msg
	 */
	public void showTipDialog(String msg) {
		View view = includTextView();
		TextView title = (TextView) view.findViewById(R.id.dialog_content_text);
		title.setText(msg);
		Button button_view = (Button) view.findViewById(org.brtc.R.id.dialog_button);
		button_view.setText(mContext.getString(R.string.dialog_ok));
		ImageView dialog_close = (ImageView) view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
		// Both the OK button and the close icon only dismiss the dialog; nothing is reported back.
		button_view.setOnClickListener(closeListener);
		dialog_close.setOnClickListener(closeListener);
		dialog.setContentView(view);
		dialog.setCancelable(false);   //设置按后退键不可关闭对话框
		dialog.show();
	}

	public void showMsgDialog(String title, String cancel, String confirm,
							  String content, final OnBtnMsgListener btnMsgListener) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.ztt_dialog_show_msg_layout, null);
		final TextView haveContent = (TextView) view
				.findViewById(R.id.dialog_content_text);
		haveContent.setText(content);
		TextView haveTitle = (TextView) view.findViewById(org.brtc.R.id.title);
		haveTitle.setText(title);
		ImageView dialog_close = (ImageView) view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
		dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (btnMsgListener != null)
					btnMsgListener.onClose();
			}
		});
		Button cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		cancelBtn.setText(cancel);
		// Both buttons carry the content TextView as their tag, so a handler given either button
		// can reach the message view.
		cancelBtn.setTag(haveContent);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (btnMsgListener != null)
					btnMsgListener.onCancel();
			}
		});
		Button confirmBtn = (Button) view.findViewById(R.id.btnSaved);
		confirmBtn.setText(confirm);
		confirmBtn.setTag(haveContent);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (btnMsgListener != null)
					btnMsgListener.onConfirm();
			}
		});
		dialog.setContentView(view);
		// Back cannot close the dialog, so only the close icon, cancel or confirm can. Each one
		// dismisses first and then calls its listener method if a listener is set.
		dialog.setCancelable(false);
		dialog.show();
		// This posts message 0 after show, which toggles the soft keyboard through mHandler.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * 登录
	 */
	public void showLoginDialog(final DialogCloseListener listener, int resId) {
		String content = mContext.getString(resId);
		showLoginDialog(listener, content);
	}

	/**
	 * 登录
	 */
	public void showLoginDialog(final DialogCloseListener listener, String content) {
		View view = includTextView();
		TextView titleView = (TextView) view
				.findViewById(R.id.dialog_content_text);
		// For null or empty content, the layout's default message is kept.
		if (!TextUtils.isEmpty(content)) {
			titleView.setText(content);
		}
		Button button_view = (Button) view.findViewById(org.brtc.R.id.dialog_button);
		button_view.setText(mContext.getString(R.string.dialog_button_login));
		View.OnClickListener btListener = new View.OnClickListener() {
			// The login button resets the first-obtain flag, deletes the friends stored in
			// ChatProviderDB and starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP. This path does
			// not call the close listener.
			public void onClick(View v) {
				// 然后再从新请求数据
				SharedPrefs.setFirstObtainDeptFriends(
						MyApplication.getContext(), true);
				ChatProviderDB chatProvider = new ChatProviderDB(mContext);
				chatProvider.deleteAllFriendsFromDB();
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(loginIntent);
				dialog.dismiss();
			}
		};
		button_view.setOnClickListener(btListener);
		ImageView dialog_close = (ImageView) view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);
		View.OnClickListener cloverListener = new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.dilogClose();
				}
				dialog.dismiss();
			}
		};
		dialog_close.setOnClickListener(cloverListener);
		// dismiss() does not fire a cancel listener, so the close icon calls dilogClose itself.
		// This listener covers back presses, which are allowed because this dialog stays
		// cancelable.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.dilogClose();
				}
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Does nothing by default; subclasses override it to act when okListener fires.
	 */
	public void onOkBtnClick() {
	}
}
