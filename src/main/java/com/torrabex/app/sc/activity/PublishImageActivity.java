/*
 * Lets the user pick images from the device gallery, or take one with the camera, and hands the
 * chosen paths on through shared static lists in ZttPhotoUtil. initdata builds the grid list: a
 * "camera" entry first, then every external image with the newest first. initviews wires the
 * adapter, whose callbacks update the select button, open the camera or open a preview screen.
 * Chosen paths are appended to ZttPhotoUtil.drr until it holds nine. When the screen was opened
 * from the chat screen, the paths are also returned with result code 1001 under "imageList".
 */
package com.torrabex.app.sc.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.sc.adapter.CircleGridViewAdapter;
import com.torrabex.app.sc.model.ZttCirclePhotoPic;
import com.torrabex.app.sc.util.ZttPhotoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishImageActivity extends BaseActivity {
	private GridView photoGridView;


	private CircleGridViewAdapter mgridImagesAdapter;
	private Button btnRightImg;
	private List<ZttCirclePhotoPic> mListimages;

	/**
	 * Static so it can be given to the adapter at construction. Message what 0 shows the
	 * maximum-selection toast through the static mcontext, so it relies on initviews having set
	 * mcontext.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mcontext, R.string.ztt_circle_selectimgmax_msg,
						Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	protected float mDensity;
	protected int mScreenHeight;
	protected int mScreenWidth;
	/**
	 * Set in initviews and cleared in onDestroy; the static handler and the adapter callbacks use
	 * it as their context.
	 */
	private static PublishImageActivity mcontext;
	/**
	 * Path returned by ZttPhotoUtil.takePicture and read back in onActivityResult. It is saved in
	 * the instance state so it survives the activity being recreated while the camera app is in
	 * front.
	 */
	private String mCameraImagePath;

	/**
	 * Set once a preview is opened, so onResume takes the count from selectTotal instead of from
	 * drr.
	 */
	private boolean showimage=false;
	/**
	 * Set when a selection is committed; onDestroy then keeps selectTotal instead of resetting it
	 * to 0.
	 */
	private boolean selectflag=false;
	@Override
	public void initViews() {
		// initdata must run first because initviews hands mListimages to the adapter.
		initdata();
		initviews();

	}
	/**
	 * Commits the current selection. Every path in selectImgs goes into imageList, but drr only
	 * takes paths while it holds fewer than nine. With drr at 7 and 4 selected, the first 2 go
	 * into drr while imageList holds all 4. With nothing selected it only shows a toast and the
	 * screen stays open.
	 */
	private void SelectImgs(){
		
		
		if(ZttPhotoUtil.selectImgs.size()>0){
			selectflag=true;
			
			ArrayList<String> imageList=new ArrayList<>();
			if(!ZttPhotoUtil.selectImgs.isEmpty()){
				for(String resultimg:ZttPhotoUtil.selectImgs){
					
					imageList.add(resultimg);
					if(ZttPhotoUtil.drr.size()<9){
						ZttPhotoUtil.drr.add(resultimg);
					}
					
				}
			}
			
			// Only the chat screen gets the paths back as a result; other callers read them from
			// drr.
			String come_from = getIntent().getStringExtra("come_from");
			if(come_from!=null&&come_from.equals("chat_screen")){//如果来源是聊天页面
				Intent intent = new Intent();
				intent.putExtra("imageList", imageList);
				PublishImageActivity.this.setResult(1001, intent);
			}
			
			// Clearing selectImgs after the copy keeps the next visit from starting with this
			// selection.
			ZttPhotoUtil.selectImgs.clear();
			PublishImageActivity.this.finish();
		
		}else{
			Toast.makeText(mcontext, R.string.selectimg, Toast.LENGTH_SHORT).show();
		}
	
		
	}
	private void initdata() {
		mListimages = new ArrayList<ZttCirclePhotoPic>();
		ZttCirclePhotoPic imgs=new ZttCirclePhotoPic();
		// Grid position 0 is this "camera" entry, so gallery images start at index 1.
		imgs.setImagePath("camera");
		mListimages.add(imgs);
		// 查询MediaStore.Images.Media.EXTERNAL_CONTENT_URI
		Cursor mCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
				null, MediaStore.Images.Media.DATE_MODIFIED + " Desc");
		// A null cursor leaves only the camera entry. Otherwise each row's DATA column (a file
		// path) is appended in the newest-modified-first order the query asked for.
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
			    String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				ZttCirclePhotoPic imgs2=new ZttCirclePhotoPic();
				imgs2.setImagePath(path);
				mListimages.add(imgs2);
			}
			mCursor.close();
		}
	}

	private void initviews() {
		mcontext = this;
		photoGridView = (GridView) findViewById(R.id.ztt_circle_photo_gridview);
		btnRightImg=(Button)findViewById(R.id.btnRightImg);
		// Stays disabled until the adapter reports a count through the text callback.
		btnRightImg.setEnabled(false);
		mgridImagesAdapter = new CircleGridViewAdapter(mcontext,
				mListimages, mHandler);
		photoGridView.setAdapter(mgridImagesAdapter);
		mgridImagesAdapter.setTextCallback(new CircleGridViewAdapter.TextCallback() {
			public void onListen(int count) {
				String strSelectState;
				// A count of 3 gives the selected label followed by "(3)". Zero falls back to the
				// select label, and the button is enabled in both cases.
				if(count>0){
					strSelectState=PublishImageActivity.this.getString(R.string.selected)+"("+ count+")";
				}
				else
				{
					strSelectState=PublishImageActivity.this.getString(R.string.select);
				}
				btnRightImg.setText(strSelectState);
				btnRightImg.setEnabled(true);
			}
		});
		mgridImagesAdapter.setCameraCallback(new CircleGridViewAdapter.CameraCallback() {
			@Override
			public void onOpenListen() {
				mCameraImagePath = ZttPhotoUtil.takePicture(mcontext);
			}
			public void onSelectedImgListen(String imgvalue,int position,List<ZttCirclePhotoPic> datalist) {
				showimage=true;
				Intent intent = new Intent(mcontext, CircleShowImageDescActivity.class);
				intent.putExtra("type", ZttPhotoUtil.ShowImageType.SELECT_IMG.name());
				intent.putExtra("ID", position);
				intent.putExtra("dataList", (Serializable)datalist);
				String come_from = getIntent().getStringExtra("come_from");
				// In the chat flow the preview is started for request 3000, so its selection is
				// committed in onActivityResult; otherwise the preview is started without a
				// result.
				if(come_from!=null&&come_from.equals("chat_screen")){
					intent.putExtra("come_from", "chat_screen");
					mcontext.startActivityForResult(intent, 3000);
				}else{
					mcontext.startActivity(intent);
				}
				ZttPhotoUtil.addActivity(PublishImageActivity.this);

			}
			
		});
		

		btnRightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectImgs();
			}
		});
		
	}

	/**
	 * Leaving this way drops the pending selection and its count, but drr is left as it is.
	 */
	public void onBack(View v) {
		ZttPhotoUtil.selectImgs.clear();
		ZttPhotoUtil.selectTotal = 0;
		PublishImageActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:// 相机
			ZttUtils.println("onActivityResult.mCameraImagePath:"+mCameraImagePath+", resultCode:"+resultCode);
			// The camera path joins drr only while drr holds fewer than nine, and the screen
			// finishes whether or not the capture succeeded.
			if(resultCode==RESULT_OK){
				if(ZttPhotoUtil.drr.size()<9){
					ZttPhotoUtil.drr.add(mCameraImagePath);
					
				}
				String come_from = getIntent().getStringExtra("come_from");
				if(come_from!=null&&come_from.equals("chat_screen")){//如果来源是聊天页面
					List<String> dataImgs=new ArrayList<String>();
					dataImgs.add(mCameraImagePath);
					Intent intent = new Intent();
					intent.putExtra("imageList", (Serializable)dataImgs);
					PublishImageActivity.this.setResult(1001, intent);
				}
			}
			PublishImageActivity.this.finish();
			break;
		case 3000:
			// Does the same commit as SelectImgs for a preview returned in the chat flow, except
			// that an empty selection keeps the screen open with no toast.
			if (ZttPhotoUtil.selectImgs.size() > 0) {
				selectflag=true;
				ArrayList<String> imageList=new ArrayList<>();
				 if(!ZttPhotoUtil.selectImgs.isEmpty()){
						for(String resultimg:ZttPhotoUtil.selectImgs){
							imageList.add(resultimg);
							if(ZttPhotoUtil.drr.size()<9){
								ZttPhotoUtil.drr.add(resultimg);
							}
							
						}
					}
				String come_from = getIntent().getStringExtra("come_from");
				if(come_from!=null&&come_from.equals("chat_screen")){//如果来源是聊天页面
					Intent intent = new Intent();
					intent.putExtra("imageList", imageList);
					PublishImageActivity.this.setResult(1001, intent);
				}
					
					ZttPhotoUtil.selectImgs.clear();
					PublishImageActivity.this.finish();
				
			}
			break;
		default:
			break;
		}

	}

	@Override
	public int loadLayout() {
		return R.layout.ztt_circle_photoimage_gridview;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCameraImagePath", mCameraImagePath);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mCameraImagePath = savedInstanceState.getString("mCameraImagePath");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mcontext=null;
		// Without a committed selection the count is reset, so the next picker starts at zero.
		if(!selectflag){
			ZttPhotoUtil.selectTotal=0;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(showimage)
		{
			if(ZttPhotoUtil.selectTotal>0){
				
				btnRightImg.setText(PublishImageActivity.this.getString(R.string.selected)+"("+ZttPhotoUtil.selectTotal+")");
				btnRightImg.setEnabled(true);
			}
			// The adapter is refreshed because the selection may have changed in the preview.
			mgridImagesAdapter.notifyDataSetChanged();
		}
		else
		{
			// Otherwise the count starts from the paths already in drr, so three chosen earlier
			// show "(3)". The button is not enabled here.
			if(ZttPhotoUtil.drr.size()>0){
				ZttPhotoUtil.selectTotal=ZttPhotoUtil.drr.size();
				btnRightImg.setText(PublishImageActivity.this.getString(R.string.selected)+"("+ZttPhotoUtil.selectTotal+")");
				
			}
		}
		
	}
}
