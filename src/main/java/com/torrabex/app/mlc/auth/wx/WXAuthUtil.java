/*
 * Handles WeChat login and webpage sharing for one Activity. The constructor creates the IWXAPI
 * and a main-looper Handler. Both share methods show one sharing dialog, created on first use, and
 * then build a WXWebpageObject message on the main thread. Before sending, they check that WeChat
 * is installed and that its API level is above TIMELINE_SUPPORTED_VERSION. shareNews first
 * downloads the news picture on a background thread and posts the result back through the same
 * handler.
 */
package com.torrabex.app.mlc.auth.wx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.iglobalview.app.mlc.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.response.ZttNewsInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.HttpUtils;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 微信登陆分享
 * 
 */
public class WXAuthUtil {

	public static final String WXAUTH_ID = ZttUtils.config.WXAUTH_ID;
	protected static final int THUMB_SIZE = 64;
	/**
	 * Compared strictly: sharing proceeds only when getWXAppSupportAPI() returns a value greater
	 * than this one.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/** 微信分享操作类 */
	private IWXAPI mWeixinAPI;
	private Dialog sharDialog;
	private final Activity context;

	private Handler handler;

	public WXAuthUtil(Activity context) {
		this.context = context;
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(context, WXAUTH_ID, true);// 后面参数用来做签名检查的
		}
		// Handler.post delivers Runnables through dispatchMessage, so the dialog is dismissed
		// after every posted share task ends, including tasks that return early.
		handler = new Handler(context.getMainLooper()) {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				if (sharDialog != null) {
					sharDialog.dismiss();
				}
			}
		};		
	}

	private String buildTransaction(final String type) {
		// The type is prefixed to the current milliseconds. For example, "text" at 12345 ms gives
		// "text12345", and null gives "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// 微信登陆方式
	public void loginWithWeixin() {
		if (!mWeixinAPI.isWXAppInstalled()) {
			Util.showToast(context, R.string.login_no_wx);
			return;
		}
		Util.showToast(context, R.string.waitForLoading);
		mWeixinAPI.registerApp(WXAUTH_ID);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = String.valueOf(System.currentTimeMillis());
		// The result only shows whether the request was handed to WeChat, and it is used only for
		// logging.
		boolean reqFlag = mWeixinAPI.sendReq(req);
		ZttUtils.println("loginWithWeixin:" + reqFlag);
	}

	/**
	 * Save image to the cache directory
	 * 
	 * @param mContext
	 * @param img
	 *            you wanna to save
	 * @return the file path, or "" on failure
	 */
	public String savePicToSdcard(Context mContext, Bitmap img) {
		String image = "";
		if (img == null) {
			return image;
		}
		// Files are named by the current milliseconds, so two saves in the same millisecond write
		// to the same path. The caller owns the file and must delete it.
		image = mContext.getCacheDir() + "/" + System.currentTimeMillis()
				+ ".png";
		File file = new File(image);
		try {
			OutputStream outStream = new FileOutputStream(file);
			// The image is written as a PNG at quality 100. On IOException, image is reset so that
			// callers get "" instead of a partial path.
			img.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			image = "";
		}
		return image;
	}

	public void shar(final ShareInfo info, final int scene) {
		DialogUtil dialogUtil = new DialogUtil(context);
		// Made on first use and reused, so the shared handler callback always dismisses the same
		// dialog.
		if (sharDialog == null) {
			sharDialog = dialogUtil.sharingDialog();
		}
		sharDialog.show();
		// Posted so that the dialog can appear before the share work runs on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!mWeixinAPI.isWXAppInstalled()) {
					Util.showToast(context, R.string.login_no_wx);
					sharDialog.dismiss();
					return;
				}
				mWeixinAPI.registerApp(WXAUTH_ID);
				// 检查微信版本是否支持分享朋友圈
				if (mWeixinAPI.getWXAppSupportAPI() > TIMELINE_SUPPORTED_VERSION) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = info.url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = info.title;
					msg.description = info.description;
					// Scaled to a 64x64 thumbnail with filtering, so info.getImage() must return a
					// bitmap.
					Bitmap thumb = Bitmap.createScaledBitmap(info.getImage(),
							THUMB_SIZE, THUMB_SIZE, true);
					msg.thumbData = Util.bmpToByteArray(thumb, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The millisecond string is used as the type, so the id reads as two
					// millisecond values joined together.
					req.transaction = buildTransaction(String.valueOf(System
							.currentTimeMillis()));
					req.message = msg;
					// Only SHAR_TYPE_WX_FRIEND goes to a chat session. Any other scene value posts
					// to the timeline.
					if (scene == SharListener.SHAR_TYPE_WX_FRIEND) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					mWeixinAPI.sendReq(req);
				} else {
					Util.showToast(context, R.string.nosupport_wxquanzi);
				}
				sharDialog.dismiss();
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void shareNews(final ZttNewsInfo info) {
		DialogUtil dialogUtil = new DialogUtil(context);
		if (sharDialog == null) {
			sharDialog = dialogUtil.sharingDialog();
		}
		ZttUtils.println("WXAuthUtil.shareNews dialog.show");
		sharDialog.show();
		ZttUtils.println("WXAuthUtil.shareNews post");
		// The picture is downloaded off the main thread, and the message is then built back on the
		// main looper through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = HttpUtils.getBitmap(info.picurl);
				handler.post(new Runnable() {
			@Override
			public void run() {
				if (!mWeixinAPI.isWXAppInstalled()) {
					Util.showToast(context, R.string.login_no_wx);
					sharDialog.dismiss();
					return;
				}
				ZttUtils.println("WXAuthUtil.shareNews info.picurl:" + info.picurl + " bitmap:" + bitmap);
				mWeixinAPI.registerApp(WXAUTH_ID);
				// 检查微信版本是否支持分享朋友圈
				if (mWeixinAPI.getWXAppSupportAPI() > TIMELINE_SUPPORTED_VERSION) {
					WXWebpageObject webpage = new WXWebpageObject();
					// The shared link is the news detail URL with the item's newid passed as
					// caseId.
					webpage.webpageUrl = URLRecord.News_Detail + "?caseId="
							+ info.newid;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = info.title;
					msg.description = info.summary;
					// If the download returned null, the app launcher icon is used as the
					// thumbnail instead.
					if (bitmap == null) {
						Bitmap iconBitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.ic_launcher);
						msg.thumbData = Util.bmpToByteArray(iconBitmap, true);
					} else {
						// The download is saved to the cache directory, decoded again and scaled
						// to 64x64. The temporary file is then deleted.
						String picPath = savePicToSdcard(context, bitmap);
						Bitmap bitmap2 = BitmapFactory.decodeFile(picPath);
						Bitmap thumb = Bitmap.createScaledBitmap(bitmap2,
								THUMB_SIZE, THUMB_SIZE, true);
						msg.thumbData = Util.bmpToByteArray(thumb, true);
						File tempFile = new File(picPath);
						if (tempFile.exists()) {
							tempFile.delete();
						}
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("text");
					req.message = msg;
					// News items always post to the timeline, whatever the share type.
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					// 调用api接口发送数据到微信
					ZttUtils.println("WXAuthUtil.shareNews sendReq:" + mWeixinAPI.sendReq(req));
				} else {
					Util.showToast(context, R.string.share_cant_wx);
				}
			}
		});
			}
		}).start();
	}
}
