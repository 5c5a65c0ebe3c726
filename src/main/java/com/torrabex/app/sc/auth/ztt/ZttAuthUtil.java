/*
 * Publishes a share to the circle feed. shar turns a ShareInfo into one attachment carrying its
 * title, id and picture URL, then goes through the two SendCircleBBS overloads. The final overload
 * builds a SendCircleBBSAdd request with the user's token, the type as a string, Base64-encoded
 * content and a single-item attachment list. It then posts that request from the UI thread. The
 * response listener shows a failure or success toast, and on success sends a broadcast.
 */
package com.torrabex.app.sc.auth.ztt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.CircleAttachsData;
import com.torrabex.app.mlc.remote.request.SendCircleBBSAdd;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ResponseUtil;

import java.util.ArrayList;

public class ZttAuthUtil {
	private Activity activity;
	private Dialog sharDialog;
	public ZttAuthUtil(Activity activity){
		this.activity = activity;
	}
	
	public void SendCircleBBS(int type,CircleAttachsData attacks,String content)
	{
		final SendCircleBBSAdd send = new SendCircleBBSAdd();
		// The token is read without a login check, matching the shar contract that callers are
		// already logged in.
		send.setToken(LocalStore.getInstance().getUserInfo(activity).token);
		send.setType(""+type);
		send.setContent(Base64.encode(content));
		ArrayList<CircleAttachsData> attachs = new ArrayList<CircleAttachsData>();
		attachs.add(attacks);
		send.setAttachs(attachs);
		final XUtilsCallBackListener<String> callBack = new XUtilsCallBackListener<String>(String.class){
			@Override
			public void doFaild(int rescode) {
				// The base failure handling runs first, then the failure toast is shown.
				super.doFaild(rescode);
				Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void refreshUI(HttpResult<String> object) {
				// A null result shows no toast at all.
				if(object!=null)
				{
					if(object.rescode==ResponseUtil.HTTP_SUCCESS)
					{
						Toast.makeText(activity, "分享成功!", Toast.LENGTH_SHORT).show();
						// Receivers registered for this action string get the two extras exactly
						// as set here.
						Intent intent = new Intent("sendCastShareDataFlag");
						intent.putExtra("circle", 20000);
						intent.putExtra("sendType",1);
						activity.sendBroadcast(intent);
					}else{
						Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
					}
				}
			}};
			
		// Posting through runOnUiThread lets this method be called from any thread while the
		// request is always started on the activity's UI thread.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				XUtilsHttpUtil.doPostHttpRequest(activity, send, callBack);											
			}
		});

	}
	/**
	 * 此函数不区分是否已经登录，由调用者保证已经登录成功 这些分享带标题 带图标
	 * 
	 * @param shareInfo
	 */
	public void shar(final ShareInfo shareInfo) {
		// do share
		sharDialog = new DialogUtil(activity).sharingDialog();
		sharDialog.show();
		sharDialog.dismiss();

		// This path always passes null as the content.
		SendCircleBBS(shareInfo, null);
	}
	/**
	 * Copies only title, id and picurl into the attachment, and takes the post type from
	 * shareInfo.type.
	 */
	public void SendCircleBBS(final ShareInfo shareInfo,final String content) {
		//发布消息
		CircleAttachsData attacks = new CircleAttachsData();
		attacks.setTitle(shareInfo.title);
		attacks.setCourseid(shareInfo.id);
		attacks.setUrl(shareInfo.picurl);
		SendCircleBBS(shareInfo.type,attacks,content);
	}

}
