/*
 * Composes a circle post or, when started with busicode 80100, a feedback message, with up to 500
 * characters of text and images chosen through PublishImageActivity. Image state lives in static
 * ZttPhotoUtil lists. drr holds the chosen paths, and GridAdapter's background loader decodes each
 * new one into bmp and a saved file in circleuploadimgs, tracking its progress in max. Sending
 * checks the network and requires non-empty text. If drr is non-empty, circleuploadimgs is
 * uploaded through ImagesUploader, and the message is published only after UploadStop reaches the
 * main-thread handler. Uploaded results reach sendCircle or sendFeedback through
 * ZttPhotoUtil.uploadImgs.
 */
package com.torrabex.app.sc.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.listener.DialogTestListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.CircleAttachsData;
import com.torrabex.app.mlc.remote.request.SendCircleBBSAdd;
import com.torrabex.app.mlc.remote.request.SendFeedBack;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PermissionUtils;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.model.UploadImageResult;
import com.torrabex.app.sc.uploader.ImagesUploader;
import com.torrabex.app.sc.uploader.UploadImagesCallBack;
import com.torrabex.app.sc.util.ImagesUtils;
import com.torrabex.app.sc.util.ZttPhotoUtil;
import com.torrabex.app.widget.PasteEditText;
import com.torrabex.app.widget.WindowView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PublishedActivity extends BaseActivity implements TextWatcher,
		AdapterView.OnItemClickListener {

	private PasteEditText mEetContent;
	private TextView mHtvTextCount;
	/**
	 * Static reference used as the Context for dialogs and the network check; set in InitViews and
	 * cleared in onDestroy.
	 */
	private static PublishedActivity instance = null;
	private GridView noScrollgridview;
	private GridAdapter adapter;

	private WindowView windowView;
	private static final String TAG = "---发表内容CirclePublishedActivity";
	private static boolean DEBUG = true;
	boolean fileimgflag = false;
	private Dialog UploadDialog;// 上传窗口
	private static final int TO_UPLOAD_FILE = 1;
	private static final int UPLOAD_FILE_SUCCEED = 2;
	private static final int UPLOAD_FILE_FAIL = 3;
	private ProgressDialog mproDialog = null;
	/**
	 * 20000 publishes a circle post and 80100 sends feedback. Any other value makes sending do
	 * nothing beyond hiding the keyboard.
	 */
	int busicode = 20000;

	@Override
	public void initViews() {
		InitViews();
		InitEvents();
	}

	private void InitViews() {
		instance = this;
		windowView = (WindowView) findViewById(R.id.windowView);
		Intent intent = getIntent();
		if (intent != null)
			busicode = getIntent().getIntExtra("busicode", 20000);
		
		if (busicode == 80100) {
			windowView.setTitle(R.string.feedback);
		}
		windowView.setRightButtonText(R.string.ztt_button_send);
		windowView.setRightButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendbtn(v);
			}
		});

		// 调取控件
		mEetContent = (PasteEditText) findViewById(R.id.ztt_circle_publishfeed_eet_content);
		mHtvTextCount = (TextView) findViewById(R.id.ztt_circle_publish_htv_textcount);

		noScrollgridview = (GridView) findViewById(R.id.ztt_circle_noScrollgridview);
		// A fully transparent selector, so tapped cells show no highlight.
		noScrollgridview.setSelector(new ColorDrawable(0));
		adapter = new GridAdapter(this);
		// Starts the background loader, so paths already in drr from an earlier visit are decoded
		// and shown.
		adapter.update();
		noScrollgridview.setAdapter(adapter);

	}

	/**
	 * 事件监听
	 * */
	private void InitEvents() {
		
		mEetContent.addTextChangedListener(this);
		noScrollgridview.setOnItemClickListener(this);

	}

	/**
	 * Called directly when there are no images, and from the handler once an upload has stopped.
	 * After the login check and hiding the keyboard, it dispatches on busicode.
	 */
	private void SendPublishMsgProfiles(String msg) {
		if (!LocalStore.showNotLoginTip(this))
			return;
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus()
				.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		if (busicode == 20000)
			sendCircle(msg);
		else if (busicode == 80100) {
			sendFeedback(msg);
		}
	}

	/**
	 * 返回
	 * */
	private void close(){
		// Asks for confirmation only when there is text or a chosen image. Cancelling keeps
		// editing; confirming just finishes the screen.
		if (!TextUtils.isEmpty(mEetContent.getText())
				|| ZttPhotoUtil.drr.size() > 0) {
			DialogUtil alertview = new DialogUtil(
					PublishedActivity.instance);
			alertview.showCirclePushExitDialog(new DialogTestListener() {

				@Override
				public void doSure() {

					PublishedActivity.this.finish();
				}

				@Override
				public void doCancel() {

				}
			});
		} else {
			this.finish();
		}
	}
	/**
	 * Runs on the main thread and drives the upload. TO_UPLOAD_FILE creates and shows UploadDialog
	 * before starting the uploader, and the success and fail cases dismiss that same dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// 触发上传
			case TO_UPLOAD_FILE:
				DialogUtil dUtil = new DialogUtil(PublishedActivity.instance);
				UploadDialog = dUtil.showRotateDialog(getString(R.string.loadingfile));
				UploadDialog.show();
				toUploadFile();
				break;

			// 文件上传完成
			case UPLOAD_FILE_SUCCEED:
				adapter.notifyDataSetChanged();
				UploadDialog.dismiss();
				// The text is read again at this point rather than carried along, so whatever the
				// field holds when the upload stops is what gets sent.
				SendPublishMsgProfiles(mEetContent.getText().toString().trim());
				break;

			// 文件上传发生失败
			case UPLOAD_FILE_FAIL:
				adapter.notifyDataSetChanged();
				UploadDialog.dismiss();
				windowView.checkNetStatus();
				// On failure nothing is published and the screen stays open.
				ToastUtil.showShort(R.string.loadfilefail);
				break;
			}
		};
	};
	private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
		@Override
		public void onPermissionGranted(int requestCode) {
			switch (requestCode) {
				case PermissionUtils.CODE_DOUBLE_PERMISSION:
					Intent intent1 = new Intent(PublishedActivity.this,
							PublishImageActivity.class);
					startActivity(intent1);
					break;
			}
		}
	};
	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		ZttPhotoUtil.DeleCacheImage();
	}

	// 添加图片，编辑时
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		public void update() {
			loading();
		}

		public int getCount() {
			// One extra cell follows the decoded bitmaps for the add button; 4 bitmaps give 5
			// cells, with the add cell at position 4.
			return (ZttPhotoUtil.bmp.size() + 1);
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.ztt_circle_item_published_grida, parent,
						false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.ztt_circle_item_grida_image);
				holder.delimage = (ImageView) convertView
						.findViewById(R.id.del_imageicon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == ZttPhotoUtil.bmp.size()) {

				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(),
						R.drawable.ztt_circle_addpic_unfocused));
				// With nine bitmaps the add cell falls at position 9 and is hidden, in line with
				// the nine-path cap on drr in PublishImageActivity.
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
				}
				holder.delimage.setVisibility(View.INVISIBLE);
			} else {
				holder.delimage.setVisibility(View.VISIBLE);
				holder.image.setImageBitmap(ZttPhotoUtil.bmp
						.get(position));
			}

			// Recycled views are rebound here, so the tag and listener are set on every bind to
			// carry the current position.
			holder.delimage.setTag(position);
			holder.delimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int p = (Integer) v.getTag();
					// drr, bmp and circleuploadimgs share positions, so the same index is removed
					// from all three. max drops by one so the loader's next index still points at
					// the first undecoded path. For example, with 3 loaded and max 3, deleting
					// position 1 leaves two entries in each list and max 2.
					ZttPhotoUtil.drr.remove(p);
					ZttPhotoUtil.bmp.remove(p);
					ZttPhotoUtil.circleuploadimgs.remove(p);
					ZttPhotoUtil.selectTotal = ZttPhotoUtil.selectTotal - 1;
					ZttPhotoUtil.max--;
					GridAdapter.this.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView delimage;
		}

		/**
		 * Created while the adapter is built in InitViews, so it is bound to the main thread's
		 * looper. Both the loader's refresh messages and runOnHandler's tasks run there.
		 */
		Handler myhandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}

			};
		};

		/**
		 * Decodes drr entries from index max until max reaches drr.size(). Each bitmap is appended
		 * to bmp and saved as a file named by the last path segment ("/a/b/c.jpg" gives "c.jpg").
		 * The lists change on the main thread, and one loader runs at a time, so a second one
		 * (onRestart) finds nothing left to decode. A refresh is posted after each image. With drr
		 * empty and max 0, it posts once and stops.
		 */
		public void loading() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					synchronized (ZttPhotoUtil.drr) {
						while (true) {
							if (ZttPhotoUtil.max >= ZttPhotoUtil.drr.size()) {
								Message message = new Message();
								message.what = 1;
								myhandler.sendMessage(message);
								break;
							} else {
								try {// 读取返回的图片
									if (false)
										throw new IOException();
									else {
										Bitmap bm;
										if (ZttPhotoUtil.drr.size() > 0) {
											// Index max is the first path in drr not yet decoded.
											String path = ZttPhotoUtil.drr
													.get(ZttPhotoUtil.max);
											bm = ImagesUtils.getimage(path);
											String to = path
													.substring(
															path.lastIndexOf("/") + 1,
															path.length());
											// The saved file's path, not the original path, later
											// goes to ImagesUploader through circleuploadimgs.
											final String saved = ZttPhotoUtil.savePhotoToSDCard(to, bm);
											// The worker waits until max has been incremented on
											// the main thread; otherwise its next pass would see
											// the old max and decode the same path again.
											runOnHandler(new Runnable() {
												public void run() {
													ZttPhotoUtil.bmp.add(bm);
													ZttPhotoUtil.max++;
													ZttPhotoUtil.circleuploadimgs.add(saved);
												}
											});
										}
										Message message = new Message();
										message.what = 1;
										myhandler.sendMessage(message);
									}
								} catch (IOException e) {
									e.printStackTrace();
									ZttPhotoUtil.drr.remove(ZttPhotoUtil.max);
									ZttPhotoUtil.selectTotal--;
								}

							}

						}
					}

				}
			}).start();
		}

		/**
		 * Posts r to myhandler and blocks the calling thread on a one-count latch until r has run.
		 * It must not be called on the main thread, since the posted task could not run while that
		 * thread waits. An interrupt ends the wait early, and r may still run later.
		 */
		private void runOnHandler(final Runnable r) {
			final CountDownLatch done = new CountDownLatch(1);
			myhandler.post(new Runnable() {
				public void run() {
					r.run();
					done.countDown();
				}
			});
			try {
				done.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 触发上传
	 * */
	private void toUploadFile() {
		ImagesUploader imagesUploader=new ImagesUploader();
		imagesUploader.setOnUploadListenerCallBack(uploadImagesCallBack);
		// Uploads the saved copies rather than the drr paths; the outcome arrives through
		// uploadImagesCallBack.
		imagesUploader.ActiveUpload(ZttPhotoUtil.circleuploadimgs);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The last cell is the add button; any other cell opens a SHOW_IMG preview at its
		// position.
		if (position == ZttPhotoUtil.bmp.size()) {// 如果选择到最后一个
			PermissionUtils.requestMultiPermissions(this,mPermissionGrant, PermissionUtils.CODE_DOUBLE_PERMISSION);
		} else {

			// 编辑状态
			Intent ishowImage = new Intent(PublishedActivity.this,
					CircleShowImageDescActivity.class);
			ishowImage.putExtra("type",ZttPhotoUtil.ShowImageType.SHOW_IMG.name());
			ishowImage.putExtra("ID", position);
			startActivity(ishowImage);

		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Routes the back key through close() so that unsent content gets the confirmation
			// dialog.
			close();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int loadLayout() {
		return R.layout.ztt_circle_activity_push;
	}

	@Override
	protected void onRestart() {
		// Runs when the screen comes back after being stopped, for example from
		// PublishImageActivity. The loader decodes only the paths added to drr since its last run,
		// those at index max and beyond.
		adapter.update();
		super.onRestart();
	}
	@Override
	protected void onResume() {
		
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int textcount = s.length();
		if (textcount > 500) {//输入内容字符大于500时截断为前500个字符
			CharSequence str = s.subSequence(0, 500);
			// setText triggers onTextChanged again with exactly 500 characters, and that second
			// call updates the counter to 500/500.
			mEetContent.setText(str);
			mEetContent.setSelection(str.length());
			mEetContent.requestFocus();
		} else {
			mHtvTextCount.setText(textcount + "/" + 500);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 持久化，上传完文件后，执行发表操作
	 */
	private UploadImagesCallBack uploadImagesCallBack=new UploadImagesCallBack() {
		
		// Only stores the results and resets the image lists and max; publishing is triggered from
		// UploadStop, not here. An empty result list leaves every list as it was.
		@Override
		public void UploadSuccess(List<UploadImageResult> uploadImageResults, int uploadSize) {
			if(!uploadImageResults.isEmpty()){
				ZttPhotoUtil.uploadImgs.clear();
				ZttPhotoUtil.uploadImgs.addAll(uploadImageResults);
				ZttPhotoUtil.drr.clear();
				ZttPhotoUtil.circleuploadimgs.clear();
				ZttPhotoUtil.bmp.clear();
				ZttPhotoUtil.max = 0;
			}

		}

		@Override
		public void UploadStop(int code) {
			Message message = Message.obtain();
			// Sent through handler so that closing the dialog and publishing happen on the main
			// thread.
			message.what = UPLOAD_FILE_SUCCEED;
			handler.sendMessage(message);
		}

		@Override
		public void UploadFail() {
			Message message = Message.obtain();
			message.what = UPLOAD_FILE_FAIL;
			handler.sendMessage(message);
			
		}
	};
	/**
	 * 判斷是否有圖片，如果有，先上傳，在發表圈子內容
	 */
	public void SendUploadImages(String msg) {
		// Uploads first when drr holds any path; without images it publishes at once.
		if (ZttPhotoUtil.drr.size() > 0)
			handler.sendEmptyMessage(TO_UPLOAD_FILE); // 触发上传
		else
			SendPublishMsgProfiles(msg);
	}

	public void exitpublish(View view) {
		close();
	}

	public void sendbtn(View view) {
		if (Util.isNetworkConnected(instance)) {
			String msg = mEetContent.getText().toString().trim();
			// The text was trimmed, so input of only whitespace counts as empty and is not sent.
			if (!TextUtils.isEmpty(msg)) {
				SendUploadImages(msg);
				hideKeyboard();
			} else {
				ToastUtil.showShort(R.string.ztt_circle_pulish_msgtip);
			}
		} else
			ToastUtil.showShort(R.string.http_error);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
	}

	/**
	 * 发表圈子内容
	 */
	public void sendCircle(String msg) {
		SendCircleBBSAdd scAdd = new SendCircleBBSAdd();
		scAdd.setToken(LocalStore.getToken());
		scAdd.setType("1");
		// Only circle content is Base64-encoded; sendFeedback sends its text as is.
		scAdd.setContent(Base64.encode(msg));

		ArrayList<CircleAttachsData> attahsList = new ArrayList<CircleAttachsData>();
		// Attachments come from the last upload; with none, setAttachs is never called.
		if (!ZttPhotoUtil.uploadImgs.isEmpty()) {
			for (UploadImageResult uploadImg : ZttPhotoUtil.uploadImgs) {
				CircleAttachsData data = new CircleAttachsData();
				data.setTitle("");
				data.setCourseid("");
				data.setThumbnail(uploadImg.getThumbnail());
				data.setUrl(uploadImg.getUrl());
				attahsList.add(data);
			}
			scAdd.setAttachs(attahsList);
		}

		XUtilsHttpUtil.doPostHttpRequest(PublishedActivity.this, scAdd,
				new XUtilsCallBackListener<String>(String.class) {

					@Override
					public void refreshUI(HttpResult<String> httpResult) {
						// A null result does nothing and leaves the screen open. A non-success
						// code and doFaild both close the screen with the publish-fail toast.
						if (httpResult != null) {
							if (httpResult.rescode == ResponseUtil.HTTP_SUCCESS) {
								Intent intent = new Intent(PublishedActivity.this, MainActivity.class);
								// Result code 20000 is the same value as the default busicode.
								PublishedActivity.this.setResult(20000, intent);
								PublishedActivity.this.finish();
							} else {
								PublishedActivity.this.finish();
								ToastUtil.showLong(R.string.publishfail);
							}

						}
					}

					@Override
					public void doFaild(int msgID) {
						super.doFaild(msgID);
						PublishedActivity.this.finish();
						ToastUtil.showLong(R.string.publishfail);
					}
				});
	}


	/**
	 * 意见反馈
	 */
	public void sendFeedback(String msg) {
		SendFeedBack sfback = new SendFeedBack();
		sfback.setContent(msg);// 反馈内容

		List<UploadImageResult> temAttachs = new ArrayList<UploadImageResult>();

		// 添加文件集合
		if (!ZttPhotoUtil.uploadImgs.isEmpty()) {
			for (UploadImageResult uploadImageResult : ZttPhotoUtil.uploadImgs) {
				temAttachs.add(uploadImageResult);
			}
			// Attachments are set only when an upload produced results.
			sfback.setAttachs(temAttachs);// 反馈文件
		}

		XUtilsHttpUtil.doPostHttpRequest(PublishedActivity.this, sfback,
				new XUtilsCallBackListener<String>(String.class) {

					@Override
					public void refreshUI(HttpResult<String> httpResult) {
						if (httpResult != null) {
							// Only success is handled, closing the screen with result 80100. Other
							// codes and a null result leave the screen open with no message.
							if (httpResult.rescode == ResponseUtil.HTTP_SUCCESS) {
								ToastUtil.showShort(R.string.setting_feedback_ok);
								Intent intent = new Intent(PublishedActivity.this, MainActivity.class);
								PublishedActivity.this.setResult(80100, intent);
								PublishedActivity.this.finish();
							}

						}
					}
				});

	}

}
