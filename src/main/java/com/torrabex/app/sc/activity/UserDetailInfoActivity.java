/*
 * Shows one user's profile, fetched by id, with the phone and email masked, and picks which action
 * buttons appear: the viewer's own profile, a pending request, a stranger or an existing friend.
 * The show variants always pass the "zttid" extra and may add the Friend and the "is_wait_agree"
 * flag. initViews sends the detail request, and its callback fills the views, stores
 * userDetailInfo and calls setToolbar. On the viewer's own profile, a tap on the head image opens
 * a camera/gallery dialog once camera permission is granted. The cropped bitmap is PNG-compressed,
 * Base64-encoded and posted as the new head picture.
 */
package com.torrabex.app.sc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.activities.CenterPersonalEditActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendAlterHeadPicture;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.UpdateHeadInfo;
import com.torrabex.app.mlc.remote.response.UserDetailInfo;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PermissionUtils;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.ItemUserInfo;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.util.ImagesUtils;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.widget.CircleImageView;

import java.io.ByteArrayOutputStream;

public class UserDetailInfoActivity extends BaseActivity{

	private ItemUserInfo nickname;
	private ItemUserInfo sex;
	private ItemUserInfo qcode;
	private ItemUserInfo name;
	private ItemUserInfo job_num;
	private ItemUserInfo mobile;
	private ItemUserInfo job_phone;
	private ItemUserInfo fixed_phone;
	private ItemUserInfo email;
	private ItemUserInfo main;
	private ItemUserInfo org;
	private ItemUserInfo depart;
	private ItemUserInfo tengroup;
	private TextView userName;
	private TextView user_name;
	private CircleImageView headImg;
	private TextView lvText;
	private View sendmsg;
	private View toolbar;
	private View btndelefriend;
	private View addfriend;
	private View btnAgree;
	private View btnIgnore;
	private boolean isUser = false;
	
	/**
	 * Held as a field so dialogClickListener can dismiss the dialog that showEditHeadDialog
	 * created.
	 */
	Dialog dialog;  

	/**
	 * Null until the detail request succeeds; sendMsg, addFriend, ignore and agree all dereference
	 * it.
	 */
	private UserDetailInfo userDetailInfo;

	/**
	 * With only an id and no "friend" extra, addFriend has no Friend to store locally after a
	 * successful request.
	 */
	public static void show(Context context, String zttid) {
		Intent intent = new Intent(context, UserDetailInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("zttid", zttid);
		context.startActivity(intent);
	}

	public static void show(Context context, Friend friend) {
		Intent intent = new Intent(context, UserDetailInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Appending "" turns the id into a String, so the single getStringExtra("zttid") read
		// works for every show variant.
		intent.putExtra("zttid",friend.getZttid()+"");
		intent.putExtra("friend",friend);
		context.startActivity(intent);
	}
	/**
	 * When waitAgree is true, setToolbar shows Agree/Ignore directly and skips both database
	 * lookups.
	 */
	public static void show(Context context, Friend friend,boolean waitAgree) {
		Intent intent = new Intent(context, UserDetailInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("zttid",friend.getZttid()+"");
		intent.putExtra("friend",friend);
		intent.putExtra("is_wait_agree",waitAgree);
		context.startActivity(intent);
	}

	

	/**
	 * Callback for the detail request sent at the end of initViews; a null result leaves every
	 * view and userDetailInfo unchanged.
	 */
	private XUtilsCallBackListener<UserDetailInfo> listener = new XUtilsCallBackListener<UserDetailInfo>(
			UserDetailInfo.class) {

		@Override
		public void refreshUI(HttpResult<UserDetailInfo> result) {
			if (result != null) {
				UserDetailInfo info = (UserDetailInfo) result.data;

				userDetailInfo = info;
				// Runs before setViewInfo and setToolbar read any getter of the response.
				info.parseNull();
				ImageLoader.loadIcon(UserDetailInfoActivity.this, headImg, info.getHeadimgurl(), R.drawable.hot_user_default);
				setViewInfo(info);
				setToolbar(info);

			}
		}

	};

	/**
	 * Opens the edit screen only when showNotLoginTip returns true; onActivityResult has no branch
	 * for 4098, so returning from that screen changes nothing here.
	 */
	private void EditUserInfo() {
		if(LocalStore.showNotLoginTip(this)){
			startActivityForResult(new Intent(this, CenterPersonalEditActivity.class),
					4098);
		}
		
	}

	private OnClickListener btnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.ivBackbtn:
				finish();
				break;
			case R.id.sendmsg:
				sendMsg();
				break;
			case R.id.addfriend:
				addFriend();
				break;
			case R.id.btndelefriend:
				deleteFriend();
				break;
			case R.id.btnIgnore:
				ignore();
				break;
			case R.id.btnAgree:
				agree();
				break;
			case R.id.head_img:
				// isUser becomes true only in setToolbar when the loaded id equals the logged-in
				// id, so taps on the head image do nothing before the detail response arrives.
				if(isUser){//头像允许编辑
					PermissionUtils.requestPermission(UserDetailInfoActivity.this,PermissionUtils.CODE_CAMERA,new PermissionUtils.PermissionGrant(){
						@Override
						public void onPermissionGranted(int requestCode) {
							showEditHeadDialog();
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the id from the intent rather than userDetailInfo, so it works even if the detail
	 * request has not returned; it does nothing on the viewer's own profile.
	 */
	private void deleteFriend() {
		if (!isUser) {

			final String zttid=getIntent().getStringExtra("zttid");
			new DialogUtil(this)
					.showConfirmDialog(getString(R.string.dialog_title_notic),
							getString(R.string.areYouDesertMe),
							getString(R.string.dialog_cancel), getString(R.string.dialog_ok),
							new DialogUtil.OnConfirmListener() {

								@Override
								public void onConfirm() {
									// On success it broadcasts "action_update_my_group" and closes
									// the screen; on failure it shows a toast and keeps the screen
									// open.
									if(FriendApi.delfriend(UserDetailInfoActivity.this,zttid)){
										Intent intent=new Intent();
										intent.setAction("action_update_my_group");
										sendBroadcast(intent);
										finish();
									}else{
										ToastUtil.showShort(R.string.ztt_str_del_friend_failed);
									}
								}

								@Override
								public void onCancel() {
								}

							}).show();

		}
	}

	private void sendMsg() {
		ChatActivity.show(this, userDetailInfo.getZttid(), 1, userDetailInfo.getNickname()
				, userDetailInfo.getHeadimgurl());
	}

	private void addFriend() {
		// chatService comes from the base class; a false return only shows a toast and keeps the
		// screen open.
		boolean add=chatService.sendAddFriendRequest(userDetailInfo.getZttid());
		if(!add){
			ToastUtil.showShort(R.string.ztt_add_friend_failed);
		}else{
			// Present only when opened through a Friend-based show; it is stored with wait-verify
			// status before the screen closes.
			Friend friend=(Friend) getIntent().getSerializableExtra("friend");
			if(friend!=null){
				friend.setStatus(Friend.FRIEND_STATUS_WAIT_VERIFY);
				FriendDb.getFriendDb().addFriend(friend);
			}
			ToastUtil.showShort(R.string.ztt_add_friend_success);
			finish();
		}

	}

	private void ignore() {
		// updateFriend returns the updated record, which is then copied into ChatProviderDB;
		// AddFriendActivity is reopened with CLEAR_TOP.
		Friend friend=FriendDb.getFriendDb().updateFriend(userDetailInfo.getZttid(),Friend.FRIEND_STATUS_IGNORED);
		ChatProviderDB sm = new ChatProviderDB(UserDetailInfoActivity.this);
		sm.addFriendToDB(friend);
		Intent intentmsg=new Intent(UserDetailInfoActivity.this, AddFriendActivity.class);
		intentmsg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentmsg);
	}

	private void agree() {
		// The reply goes out before the local status changes to agreed; the rest of the flow
		// matches ignore except for the status value.
		chatService.replyFriendRequest(JidUtil.getJid(userDetailInfo.getZttid()));
		Friend friend=FriendDb.getFriendDb().updateFriend(userDetailInfo.getZttid(),Friend.FRIEND_STATUS_AGREED);
		ChatProviderDB sm = new ChatProviderDB(UserDetailInfoActivity.this);
		sm.addFriendToDB(friend);
		Intent intentmsg=new Intent(UserDetailInfoActivity.this, AddFriendActivity.class);
		intentmsg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentmsg);
	}

	@Override
	public void initViews() {
		findViewById(R.id.ivBack).setOnClickListener(btnClickListener);
		findViewById(R.id.ivBackbtn).setOnClickListener(btnClickListener);
		btnAgree=findViewById(R.id.btnAgree);
		btnIgnore=findViewById(R.id.btnIgnore);
		btndelefriend=findViewById(R.id.btndelefriend);
		addfriend=findViewById(R.id.addfriend);
		sendmsg=findViewById(R.id.sendmsg);
		btnAgree.setOnClickListener(btnClickListener);
		btnIgnore.setOnClickListener(btnClickListener);
		btndelefriend.setOnClickListener(btnClickListener);
		addfriend.setOnClickListener(btnClickListener);
		sendmsg.setOnClickListener(btnClickListener);
		toolbar=findViewById(R.id.toolbar);
		nickname = (ItemUserInfo) findViewById(R.id.nickname);
		sex = (ItemUserInfo) findViewById(R.id.sex);
		qcode = (ItemUserInfo) findViewById(R.id.qcode);
		// The QR-code row shows a fixed image rather than a text value.
		qcode.setValueBg(R.drawable.mine_code_pic);
		name = (ItemUserInfo) findViewById(R.id.name);
		job_num = (ItemUserInfo) findViewById(R.id.username);
		mobile = (ItemUserInfo) findViewById(R.id.mobile);
		job_phone = (ItemUserInfo) findViewById(R.id.jobphone);
		fixed_phone = (ItemUserInfo) findViewById(R.id.fixedphone);
		email = (ItemUserInfo) findViewById(R.id.email);
		main = (ItemUserInfo) findViewById(R.id.main);
		org = (ItemUserInfo) findViewById(R.id.org);
		depart = (ItemUserInfo) findViewById(R.id.depart);
		tengroup = (ItemUserInfo) findViewById(R.id.tengroup);
		userName = (TextView) findViewById(R.id.user_full_name);
		user_name = (TextView) findViewById(R.id.user_name);
		headImg = (CircleImageView) findViewById(R.id.head_img);
		headImg.setOnClickListener(btnClickListener);
		
		lvText = (TextView) findViewById(R.id.lv_tv);

		// Placeholder title until setViewInfo replaces it with the loaded nickname.
		userName.setText(R.string.nickname);

		// Sent last, after every view field is bound, because the callback writes into those
		// fields.
		FriendApi.obtainFriendDetail(UserDetailInfoActivity.this,getIntent().getStringExtra("zttid"), listener);
	}

	/**
	 * Fills the rows from the response; mobile and email are DES-decoded with the configured key
	 * and then masked, and any decode or substring exception leaves that row unset.
	 */
	private void setViewInfo(UserDetailInfo info) {
		nickname.setValue(info.getNickname());
		sex.setValue(info.getSexStr(this));
		name.setValue(info.getName());
		job_num.setValue(info.getUsername());
		if (!TextUtils.isEmpty(info.getMobile())) {
			try {
				String dec = DES.decode(info.getMobile(), ZttUtils.config.LOGIN_DES);
				// Keeps the first 3 and last 4 characters; for example "13812345678" becomes
				// "138****5678". A decoded value shorter than 4 characters throws and is skipped.
				mobile.setValue(dec.substring(0, 3) + "****" + dec.substring(dec.length() - 4));
			} catch (Exception e) {
			
				e.printStackTrace();
			}
		}
		job_phone.setValue(info.getJob_phone());
		fixed_phone.setValue(info.getFixed_phone());

		if (!TextUtils.isEmpty(info.getMail())) {
			try {
				String dec = DES.decode(info.getMail(), ZttUtils.config.LOGIN_DES);

				// With no '@', indexOf returns -1 and substring throws, so the email row stays
				// unset.
				String part = dec.substring(0, dec.indexOf("@"));

				if (!TextUtils.isEmpty(part)) {
					String sub = part.length() >= 4 ? part.substring(0, 3) : part.substring(0, 1);
					String suffix = dec.substring(dec.indexOf("@"));
					email.setValue(sub + "****" + suffix);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		main.setValue(info.getCompany());
		org.setValue(info.getOrg());
		depart.setValue(info.getDepartment());
		tengroup.setValue(info.getTengroup());

		userName.setText(info.getNickname());
		// For example, lv 3 displays as "LV3".
		lvText.setText("LV" + info.getLv());
		user_name.setText(info.getUsername());
	}

	@Override
	public int loadLayout() {
		return R.layout.ztt_user_detail_info_layout;
	}
	public void EditUser(View view){
		EditUserInfo();
	}

	/**
	 * On the own profile it enables the edit buttons and hides the toolbar. Otherwise it shows
	 * exactly one set: Agree/Ignore for a pending request, Delete/Send for a friend, or Add for a
	 * stranger.
	 */
	public void setToolbar(UserDetailInfo info) {
		if(TextUtils.equals(info.getZttid(),LocalStore.getZttid())){//自己
			isUser = true;
			nickname.showbtn();
			sex.showbtn();
			mobile.showbtn();
			findViewById(R.id.center_person_edit).setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.GONE);
		}else{//好友
			toolbar.setVisibility(View.VISIBLE);
			info.getFtype();
			if(getIntent().getBooleanExtra("is_wait_agree",false)){//待验证
				btnIgnore.setVisibility(View.VISIBLE);
				btnAgree.setVisibility(View.VISIBLE);
			}else{
				// A record in ChatProviderDB with any status counts as an existing friend. Only if
				// none is found is FriendDb checked for a wait-agree record.
				ChatProviderDB sm = new ChatProviderDB(this);
				Friend friend=sm.getFriendByJid(JidUtil.getJid(info.getZttid()));
				if(friend==null){
					friend=FriendDb.getFriendDb().getFriendByJid(JidUtil.getJid(info.getZttid()),Friend.FRIEND_STATUS_WAIT_AGREE);
					if(friend==null){//陌生人
						addfriend.setVisibility(View.VISIBLE);
					}else{//待验证
						btnIgnore.setVisibility(View.VISIBLE);
						btnAgree.setVisibility(View.VISIBLE);
					}
					
				}else{//已经添加过的好友
					btndelefriend.setVisibility(View.VISIBLE);
					sendmsg.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	//选择拍照
	@Override  
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Camera (4368) and gallery (4370) results both go to ImagesUtils.getImage. Only the
		// REQUEST_CROP result carries the bitmap to upload, in its "data" extra, and a crop result
		// with null data does nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 4368){
			ImagesUtils.getImage(this, data);
		}else if(requestCode == 4370){
			ImagesUtils.getImage(this, data);
		}else if(requestCode == ImagesUtils.REQUEST_CROP){

			if(data != null){
				Bitmap bitmap = data.getParcelableExtra("data");
				updateHead(bitmap);
			}
		}
	} 

	private void showEditHeadDialog() {

		dialog = new Dialog(this, R.style.DialogStyle);

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_camera_dialog, null);

		TextView tv = (TextView) view.findViewById(R.id.dialog_content_camera);

		TextView tvPhoto = (TextView) view.findViewById(R.id.dialog_content_photo);

		Button cancel = (Button) view.findViewById(R.id.btnCancel);

		ImageView close = (ImageView) view.findViewById(com.baijiayun.live.ui.R.id.dialog_close);

		cancel.setOnClickListener(dialogClickListener);

		close.setOnClickListener(dialogClickListener);

		tv.setOnClickListener(dialogClickListener);

		tvPhoto.setOnClickListener(dialogClickListener);

		dialog.setContentView(view);

		dialog.show();

	}
	/**
	 * Any click in the dialog ends in dismiss, including cancel and close through the default
	 * case. The codes 4368 and 4370 match the onActivityResult branches.
	 */
	private OnClickListener dialogClickListener = new OnClickListener() {

		@Override

		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.dialog_content_camera:

				Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// Repeats the action already passed to the constructor.
				intentCamera.setAction("android.media.action.IMAGE_CAPTURE");

				startActivityForResult(intentCamera, 4368);

				break;

			case R.id.dialog_content_photo:

				Intent intentPhoto = new Intent(Intent.ACTION_PICK, null);

				intentPhoto.setType("image/*");

				startActivityForResult(intentPhoto, 4370);

				break;

			default:

				break;

			}

			dialog.dismiss();

		}

	};

	/**
	 * PNG output is lossless, so the quality value 100 does not change it. Base64.DEFAULT inserts
	 * line breaks into the encoded string.
	 */
	private void updateHead(final Bitmap bitmap) {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

		byte[] bytes = stream.toByteArray();

		String image = Base64.encodeToString(bytes, Base64.DEFAULT);

		SendAlterHeadPicture request = new SendAlterHeadPicture();
		request.setToken(LocalStore.getToken());
		request.setExt("png");
		request.setData(image);
		XUtilsHttpUtil.doPostHttpRequest(this, request, new XUtilsCallBackListener<UpdateHeadInfo>(UpdateHeadInfo.class) {

			@Override
			public void doFaild(int resultType) {
				super.doFaild(resultType);

				Util.showToast(UserDetailInfoActivity.this, R.string.update_head_error);

			}

			@Override
			public void refreshUI(HttpResult<UpdateHeadInfo> result) {
				// Success requires a non-empty headpic. That URL is saved locally, while the view
				// shows the rounded local bitmap instead of reloading the URL.
				if (result != null && !TextUtils.isEmpty(result.data.headpic)) {
					Util.showToast(UserDetailInfoActivity.this, R.string.update_head_success);

					LocalStore.getInstance().setUserHeadPic(UserDetailInfoActivity.this, result.data.headpic);

					headImg.setImageBitmap(Util.toRoundBitmap(bitmap));

				}

			}

		});

	}
}
