/*
 * Collects a teacher application (head image, education level, pass/fail results and dates for two
 * tests, job text, advice and attachment images) and submits it after uploading the images. The
 * picker dialogs share one listener each, and each listener learns which field to fill from a tag
 * holding that field's view id. Submitting runs sendbtn, then checkData to build the request, then
 * a Handler message that starts the uploads. Each finished upload posts another message, and the
 * last one triggers the POST. Attachment images live in static ZttPhotoUtil lists that the image
 * picker and viewer screens also use.
 */
package com.torrabex.app.mlc.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralretec.DateUtil;
import com.ralretec.view.KCalendar;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ImageSelectGridAdapter;
import com.torrabex.app.mlc.dialog.BottomSelectDialog;
import com.torrabex.app.mlc.dialog.DateDialog;
import com.torrabex.app.mlc.listener.CalendarDialogListener;
import com.torrabex.app.mlc.listener.DialogTestListener;
import com.torrabex.app.mlc.listener.ItemTextWatcher;
import com.torrabex.app.mlc.menu.MenuBase;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.remote.request.SendTeacherApply;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ResourceBean;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.activity.CircleShowImageDescActivity;
import com.torrabex.app.sc.activity.PublishImageActivity;
import com.torrabex.app.sc.model.UploadImageResult;
import com.torrabex.app.sc.uploader.ImagesUploader;
import com.torrabex.app.sc.uploader.UploadImagesCallBack;
import com.torrabex.app.sc.util.FileUtil;
import com.torrabex.app.sc.util.ZttPhotoUtil;
import com.torrabex.app.widget.PasteEditText;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请老师
 *
 */
public class TeacherApplyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Static reference set in InitViews and cleared in onDestroy. It serves as the Context for
	 * dialogs and the network check.
	 */
	private static TeacherApplyActivity instance;
	private WindowView windowView;
	private GridView picGridview;
	private ImageSelectGridAdapter adapter;

	private BottomSelectDialog selectDialog;
	private DateDialog dateDialog;

	private TextView apply_time;
	private TextView item_name;
	private ImageView head_img;
	private TextView item_education;
	private TextView item_pttauth;
	private TextView item_pttauthdate;
	private TextView item_tttauth;
	private TextView item_tttauthdate;
	private PasteEditText item_applyjob;
	private PasteEditText item_advise;
	private TextView item_applyjob_htv_textcount;
	private TextView item_advise_htv_textcount;
	private CheckBox item_agree;
	private ScrollView teacherapply_scroll;
	// 上传流程消息
	private static final int TO_UPLOAD_FILE = 1;
	/**
	 * Handler message codes: TO_UPLOAD_FILE opens the progress dialog and starts uploads, and the
	 * other two are posted by the upload callbacks.
	 */
	private static final int UPLOAD_FILE_SUCCEED = 2;
	private static final int UPLOAD_FILE_FAIL = 3;
	private Dialog UploadDialog;
	/**
	 * Local file path of the picked head image. checkData requires it, and toUploadFile uploads it
	 * as a single image.
	 */
	private String headimg_path;
	boolean fileimgflag = false;
	private ProgressDialog mproDialog = null;
	int busicode;

	/**
	 * Rebuilt by each checkData call and completed with uploaded URLs in SendPublishMsgProfiles,
	 * so it is only meaningful after checkData returned true.
	 */
	SendTeacherApply send;
	{
		busicode = 20000;
	}

	@Override
	public int loadLayout() {
		return R.layout.activity_teacher_apply;
	}

	@Override
	public void initViews() {
		// Order matters: InitEvents and InitData use the views and dialogs created in InitViews.
		InitViews();
		InitEvents();
		InitData();
	}

	private void InitData() {
		apply_time.setText(getString(R.string.apply_time) + ":" + DateUtil.getYYYY_MM_dd());
		// Shows the nickname alone, or the nickname with the username in parentheses when one is
		// stored, e.g. Ann(ann01).
		if (TextUtils.isEmpty(LocalStore.getUsername())) {
			item_name.setText(LocalStore.getNickname());
		} else {
			item_name.setText(LocalStore.getNickname() + "(" + LocalStore.getUsername() + ")");
		}
		// Education choices arrive asynchronously; until the response lands, the education picker
		// shows the empty list from the field initializer.
		initEduList();
		// Pass/fail choices with ids 1 and 2, shared by both test pickers. getPttValue and
		// getTttValue read these ids back from the view tags.
		passsSelect = new ArrayList<MenuBase.MenuItem>();
		passsSelect.add(new MenuBase.MenuItem(1, getString(R.string.test_passed)));
		passsSelect.add(new MenuBase.MenuItem(2, getString(R.string.test_unpassed)));
	}

	private void InitEvents() {
		picGridview.setOnItemClickListener(this);
		head_img.setOnClickListener(clickListener);
		findViewById(R.id.submit).setOnClickListener(clickListener);
		findViewById(R.id.item_agreement1).setOnClickListener(clickListener);
		findViewById(R.id.item_agreement2).setOnClickListener(clickListener);

		item_education.setOnClickListener(clickListener);
		item_pttauth.setOnClickListener(clickListener);
		item_pttauthdate.setOnClickListener(clickListener);
		item_tttauth.setOnClickListener(clickListener);
		item_tttauthdate.setOnClickListener(clickListener);

		ItemTextWatcher item_applyjob_watcher = new ItemTextWatcher(item_applyjob, item_applyjob_htv_textcount, 100);
		item_applyjob.addTextChangedListener(item_applyjob_watcher);
		ItemTextWatcher item_advise_watcher = new ItemTextWatcher(item_advise, item_advise_htv_textcount, 200);
		item_advise.addTextChangedListener(item_advise_watcher);
		// Registers the single calendar listener, which routes the picked date by the dialog's
		// tag.
		dateDialog.initCalendarDialog(dialogCloseListener);
	}

	private void InitViews() {
		instance = this;
		windowView = (WindowView) findViewById(R.id.windowView);
		apply_time = (TextView) findViewById(R.id.apply_time);
		item_name = (TextView) findViewById(R.id.item_name);

		head_img = (ImageView) findViewById(R.id.head_img);
		item_education = (TextView) findViewById(R.id.item_education);
		item_pttauth = (TextView) findViewById(R.id.item_pttauth);
		item_pttauthdate = (TextView) findViewById(R.id.item_pttauthdate);
		item_tttauth = (TextView) findViewById(R.id.item_tttauth);
		item_tttauthdate = (TextView) findViewById(R.id.item_tttauthdate);
		item_applyjob = (PasteEditText) findViewById(R.id.item_applyjob);
		item_advise = (PasteEditText) findViewById(R.id.item_advise);

		item_applyjob_htv_textcount = (TextView) findViewById(R.id.item_applyjob_htv_textcount);
		item_advise_htv_textcount = (TextView) findViewById(R.id.item_advise_htv_textcount);
		item_agree = (CheckBox) findViewById(R.id.item_agree);

		picGridview = (GridView) findViewById(R.id.teacher_pic_noScrollgridview);
		picGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageSelectGridAdapter(TeacherApplyActivity.this);
		adapter.update();
		picGridview.setAdapter(adapter);

		teacherapply_scroll = (ScrollView) findViewById(R.id.teacherapply_scroll);
		teacherapply_scroll.smoothScrollTo(0, 0);
		selectDialog = new BottomSelectDialog(this);
		dateDialog = new DateDialog(this);
	}

	private void close() {
		// isEmptyContent returns false, so this branch is never taken and the exit confirmation
		// appears; the activity finishes only on doSure.
		if (isEmptyContent() && ZttPhotoUtil.drr.size() <= 0) {
			finish();
		} else {
			new DialogUtil(instance).showCirclePushExitDialog(new DialogTestListener() {
				@Override
				public void doSure() {
					finish();
				}

				@Override
				public void doCancel() {
				}
			});
		}
	}

	private CalendarDialogListener dialogCloseListener = new CalendarDialogListener() {
		@Override
		public void onMonthChanged(int year, int month) {

		}

		@Override
		public void onDateSelected(String arg0, KCalendar.CalendarModel arg1) {
			// The tag is the view id of the date field that opened the dialog. The date string
			// goes into both text and tag, and checkData later reads the tag.
			int tag = (Integer) dateDialog.getTag();
			if (tag == R.id.item_tttauthdate) {
				item_tttauthdate.setText(arg0);
				item_tttauthdate.setTag(arg0);
			} else if (tag == R.id.item_pttauthdate) {
				item_pttauthdate.setText(arg0);
				item_pttauthdate.setTag(arg0);
			}
		}

		@Override
		public List<KCalendar.CalendarModel> loadMonthMarks(int year, int month) {
			return new ArrayList<KCalendar.CalendarModel>();
		}
	};
	private MenuBase.OnMenuItemClickListener onMenuItemClicklistener = new MenuBase.OnMenuItemClickListener() {

		@Override
		public void OnMenuItemClick(MenuBase.MenuItem menuItem, View view) {
			// Same tag routing as the calendar; the menu item id stored as the view tag is what
			// checkData and the get*Value helpers read.
			int tag = (Integer) selectDialog.getTag();
			if (tag == R.id.item_tttauth) {
				item_tttauth.setText(menuItem.menuName);
				item_tttauth.setTag(menuItem.id);
			} else if (tag == R.id.item_pttauth) {
				item_pttauth.setText(menuItem.menuName);
				item_pttauth.setTag(menuItem.id);
			} else if (tag == R.id.item_education) {
				item_education.setText(menuItem.menuName);
				item_education.setTag(menuItem.id);
			}
		}
	};
	private List<MenuBase.MenuItem> passsSelect;
	/**
	 * Replaced wholesale by the initEduList response; the picker receives whichever list is
	 * current when it opens.
	 */
	private List<MenuBase.MenuItem> enducationMenuList = new ArrayList<MenuBase.MenuItem>();
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_img:
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// 4370 equals 0x1112, the request code onActivityResult checks for the head image.
				startActivityForResult(intent, 4370);
				break;
			case R.id.submit:
				sendbtn(v);
				break;
			case R.id.item_agreement2:
				ZttWebActivity.show(TeacherApplyActivity.this, R.string.test_see_detail, URLRecord.MH5_TEACHER_Agreement2);
				break;
			case R.id.item_education:
				selectDialog.setTag(R.id.item_education);
				selectDialog.show(enducationMenuList, onMenuItemClicklistener);
				break;
			case R.id.item_pttauth:
				selectDialog.setTag(R.id.item_pttauth);
				selectDialog.show(passsSelect, onMenuItemClicklistener);
				break;
			case R.id.item_pttauthdate:
				// The date picker opens only after this test is marked passed (id 1).
				if (getPttValue() == 1) {
					dateDialog.setTag(R.id.item_pttauthdate);
					dateDialog.showCalendarDialog();
				}
				break;
			case R.id.item_tttauth:
				selectDialog.setTag(R.id.item_tttauth);
				selectDialog.show(passsSelect, onMenuItemClicklistener);
				break;
			case R.id.item_tttauthdate:
				if (getTttValue() == 1) {
					dateDialog.setTag(R.id.item_tttauthdate);
					dateDialog.showCalendarDialog();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the pass/fail id stored by the menu listener; with no choice yet it returns 2, the
	 * unpassed id.
	 */
	private int getPttValue() {
		if (item_pttauth.getTag() == null) {
			return 2;
		}
		String Value = "" + item_pttauth.getTag();
		Integer intValue = Integer.valueOf(Value);
		return intValue == null ? 2 : intValue;
	}

	/**
	 * With no choice yet this returns 0 rather than 2; checkData maps every value other than 1 to
	 * 2 before sending.
	 */
	private int getTttValue() {
		if (item_tttauth.getTag() == null) {
			return 0;
		}
		String Value = "" + item_tttauth.getTag();
		Integer intValue = Integer.valueOf(Value);
		return intValue == null ? 2 : intValue;
	}

	// 待完成的上传数
	int uploadnum = 0;

	/**
	 * Attachment callback: on success it replaces ZttPhotoUtil.uploadImgs with the results and
	 * clears the pending drr and circleuploadimgs lists.
	 */
	private UploadImagesCallBack uploadImagesCallBack = new UploadImagesCallBack() {
		@Override
		public void UploadSuccess(List<UploadImageResult> uploadImgs, int highlight) {
			// 到这 说明发表接口可以请求了
			if (!uploadImgs.isEmpty()) {
				ZttPhotoUtil.uploadImgs.clear();
				// 显示在发布圈成功上传的文件
				ZttPhotoUtil.uploadImgs.addAll(uploadImgs);
				// 清除缓存
				ZttPhotoUtil.drr.clear();
				ZttPhotoUtil.circleuploadimgs.clear();
			}
		}

		@Override
		public void UploadStop(int i) {
			// UploadStop, not UploadSuccess, is what the handler counts as a finished upload.
			Message msg = Message.obtain();
			msg.what = UPLOAD_FILE_SUCCEED;
			handler.sendMessage(msg);
		}

		@Override
		public void UploadFail() {
			// 给出消息提示
			Message msg = Message.obtain();
			msg.what = UPLOAD_FILE_FAIL;
			handler.sendMessage(msg);
		}
	};
	/**
	 * The head image callback ignores UploadSuccess; SendPublishMsgProfiles reads this object's
	 * uploadImgs list instead.
	 */
	private UploadImagesCallBack uploadHeadCallBack = new UploadImagesCallBack() {
		@Override
		public void UploadSuccess(List<UploadImageResult> uploadImgs, int highlight) {
		}

		@Override
		public void UploadStop(int i) {
			Message msg = Message.obtain();
			msg.what = UPLOAD_FILE_SUCCEED;
			handler.sendMessage(msg);
		}

		@Override
		public void UploadFail() {
			// 给出消息提示
			Message msg = Message.obtain();
			msg.what = UPLOAD_FILE_FAIL;
			handler.sendMessage(msg);
		}
	};

	// 上传完成处理
	private Handler handler = new Handler() {
		// Created as a field of the activity, so it is bound to the main thread's looper and these
		// steps run on the UI thread.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TO_UPLOAD_FILE:
				// 显示上传对话框并开始上传
				DialogUtil dialog = new DialogUtil(instance);
				UploadDialog = dialog.showRotateDialog(getString(R.string.loadingfile));
				UploadDialog.show();
				toUploadFile();
				break;

			case UPLOAD_FILE_SUCCEED:
				// 全部上传完成后提交申请
				if (--uploadnum == 0) {
					UploadDialog.dismiss();
					SendPublishMsgProfiles();
				}
				break;
			case UPLOAD_FILE_FAIL:
				// On failure the dialog closes and the form stays open for another try; the next
				// toUploadFile resets the counter.
				adapter.notifyDataSetChanged();
				UploadDialog.dismiss();
				windowView.checkNetStatus();
				ToastUtil.showShort(R.string.loadfilefail);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 上传文件
	 */
	private void toUploadFile() {
		// Resets the counter, then adds one per upload launched. checkData requires headimg_path,
		// so the head image upload always starts.
		uploadnum = 0;
		if (ZttPhotoUtil.drr.size() > 0) {
			uploadnum++;
			ImagesUploader httpUpLoadFile = new ImagesUploader();
			httpUpLoadFile.setOnUploadListenerCallBack(uploadImagesCallBack);
			httpUpLoadFile.ActiveUpload(ZttPhotoUtil.circleuploadimgs);

		}
		if (!TextUtils.isEmpty(headimg_path)) {
			uploadnum++;
			ImagesUploader httpUpLoadFile = new ImagesUploader();
			httpUpLoadFile.setOnUploadListenerCallBack(uploadHeadCallBack);
			httpUpLoadFile.ActiveUpload(headimg_path);
		}
	}

	/**
	 * 文件上传完成后 提交申请
	 */
	public void SendPublishMsgProfiles() {

		if (!uploadHeadCallBack.uploadImgs.isEmpty()) {
			// The first head image result supplies the teacher picture URL.
			send.setTeacherpic(uploadHeadCallBack.uploadImgs.iterator().next().getUrl());
		}
		List<UploadImageResult> uploadImgs = new ArrayList<UploadImageResult>();
		// Attachments are copied into a new list and set on the request only when some were
		// uploaded.
		if (!uploadImagesCallBack.uploadImgs.isEmpty()) {
			for (UploadImageResult uploadImage : uploadImagesCallBack.uploadImgs) {
				uploadImgs.add(uploadImage);
			}
			send.setAttachs(uploadImgs);
		}

		XUtilsCallBackListener<String> listener = new XUtilsCallBackListener<String>(String.class) {
			@Override
			public void refreshUI(final HttpResult<String> result) {
				if (result != null && result.rescode == ResponseUtil.HTTP_SUCCESS) {
					ToastUtil.showShort(R.string.setting_feedback_ok);
					// Stores local status 2, which TeacherUnApplyActivity shows as under review,
					// then closes the form.
					LocalStore.getInstance().setIsTeacher(TeacherApplyActivity.this, 2);
					finish();
				}
			};
		};
		XUtilsHttpUtil.doPostHttpRequest(this, send, listener);
	}

	public boolean checkData() {
		// Checks run in form order and stop at the first problem, returning false after showing a
		// toast or the calendar.
		send = new SendTeacherApply();
		if (TextUtils.isEmpty(headimg_path)) {
			ToastUtil.showLong(R.string.please_select_headimg);
			return false;
		}
		if (item_education.getTag() == null) {
			ToastUtil.showLong(R.string.edu_cant_empty);
			return false;
		}
		send.education = "" + item_education.getTag();
		send.pttauth = getPttValue();
		// A passed test needs a date; if none is set, the calendar opens for that field and
		// submission stops. Any other value is sent as 2.
		if (send.pttauth == 1) {
			if (item_pttauthdate.getTag() == null) {
				dateDialog.setTag(R.id.item_pttauthdate);
				dateDialog.showCalendarDialog();
				return false;
			}
			send.pttauthdate = String.valueOf(item_pttauthdate.getTag());
		} else {
			send.pttauth = 2;
		}
		send.tttauth = getTttValue();
		if (send.tttauth == 1) {
			if (item_tttauthdate.getTag() == null) {
				dateDialog.setTag(R.id.item_tttauthdate);
				dateDialog.showCalendarDialog();
				return false;
			}
			send.tttauthdate = String.valueOf(item_tttauthdate.getTag());
		} else {
			send.tttauth = 2;
		}
		// The job text is required, while the advice may be empty and is then sent as an empty
		// string.
		if (TextUtils.isEmpty(item_applyjob.getText())) {
			ToastUtil.showLong(R.string.applyjob_cant_empty);
			return false;
		}
		send.applyjob = "" + item_applyjob.getText();
		send.advise = "" + item_advise.getText();
		return true;
	}

	// 退出按钮
	public void exitpublish(View v) {
		close();
	}

	public String getString(String char1) {
		if (char1 == null) {
			return "";
		}
		for (int i = char1.length() - 1; i > 0; i++) {
			char1.charAt(i);
		}
		return null;
	}

	public void initEduList() {
		Send send = new Send(18177);
		// Turns each returned row into a menu item keyed by its resource id and labelled with its
		// name.
		XUtilsCallBackListener<ResourceBean> listener = new XUtilsCallBackListener<ResourceBean>(ResourceBean.class) {
			@Override
			public void refreshUI(final HttpResult<ResourceBean> result) {
				if (result != null) {
					enducationMenuList = new ArrayList<MenuBase.MenuItem>();
					for (ResourceBean resource : result.rows) {
						enducationMenuList.add(new MenuBase.MenuItem(resource.id, resource.name));
					}
				}
			};
		};
		// Loads quietly without a progress dialog.
		listener.setShowDialog(false);
		listener.Get(this, send);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked URI is resolved to a file path for the upload and also shown directly in
		// head_img.
		if (requestCode == 0x1112) {
			if (data != null) {
				try {
					// 获得图片的路径
					headimg_path = FileUtil.getPath(this, data.getData());
					head_img.setImageURI(data.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else if (requestCode == 0x1111) {
			if (data != null) {
				Bitmap bm = (Bitmap) data.getParcelableExtra("data");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference and deletes the cached images kept by ZttPhotoUtil.
		instance = null;
		ZttPhotoUtil.DeleCacheImage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cell at index bmp.size(), just past the selected images, opens the image picker; any
		// other cell opens a viewer for that image by position.
		if (position == ZttPhotoUtil.bmp.size()) {
			// 转到图片选择界面
			startActivity(new Intent(TeacherApplyActivity.this, PublishImageActivity.class));
		} else {
			Intent intent = new Intent(TeacherApplyActivity.this, CircleShowImageDescActivity.class);
			intent.putExtra("type", ZttPhotoUtil.ShowImageType.SHOW_IMG.name());
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back is routed through the same exit confirmation as the exit button.
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Reloads the grid from the shared image lists after returning from the picker or viewer.
		adapter.update();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	public void sendbtn(View v) {
		// Checks run in order (agreement box, login, network, then form validation), and only a
		// valid form posts TO_UPLOAD_FILE.
		if (!item_agree.isChecked()) {
			ToastUtil.showShort(R.string.unAgreeTip);
			return;
		}
		if (!LocalStore.showNotLoginTip(this)) {
			return;
		}
		if (Util.isNetworkConnected(instance)) {
			hideKeyboard();
			if (checkData()) {
				handler.sendEmptyMessage(TO_UPLOAD_FILE);
			}
		} else {
			ToastUtil.showShort(R.string.http_error);
		}
	}

	public boolean isEmptyContent() {
		return false;
	}
}
