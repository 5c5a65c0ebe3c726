/*
 * Exposed to page JavaScript under JS_NAME. toMessageBoard copies the product id to the clipboard
 * and toasts, then opens a QQ chat URI if QQ is installed, or else opens a message activity found
 * by class name with messageType 1. A null productId or productName returns before anything
 * happens.
 */
package com.selrebex.abdoor.webview;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.selrebex.abdoor.util.CheckQQInstallUtills;

/**
 * 在线客服Js调用类
 *
 */
public class MessageBordJsCaller {

	public static final String JS_NAME = "MessageBordJsCaller";

	private Context mActivity = null;

	private ClipData myClip;

	private ClipboardManager myClipboard;

	public MessageBordJsCaller(Context activity) {
		this.mActivity = activity;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public void toMessageBoard(String productId, String productName) {
		if (productId == null) {
			return;
		}

		if (productName == null) {
			return;
		}

		myClipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
		// Only productId is placed on the clipboard, under the label "text".
		myClip = ClipData.newPlainText("text", productId);
		myClipboard.setPrimaryClip(myClip);
		Toast.makeText(mActivity, "产品链接已复制，可直接在输入框内粘贴", Toast.LENGTH_SHORT).show();
		if (CheckQQInstallUtills.isQQAvilible(mActivity)) {
			final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&version=1&uin=1234567890";// uin是发送过去的qq号码
			Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
			mActivity.startActivity(intent1);
		} else {
			Toast.makeText(mActivity, "由于您没有安装QQ，已为您自动跳转至留言板，客服将在工作日48小时内回复", Toast.LENGTH_SHORT).show();

			Class c = null;
			try {
				// Looked up by name at run time; if the class is absent the stack trace is printed
				// and no screen opens.
				c = Class.forName("com.ab.lcb.ui.activity.message.MessageCoreActivity");
				Intent i = new Intent(mActivity, c);
				i.putExtra("messageType", 1);
				mActivity.startActivity(i);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

	}
}
