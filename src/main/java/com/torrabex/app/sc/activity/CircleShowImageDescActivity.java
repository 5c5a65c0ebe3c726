/*
 * Shows a full-screen photo pager in one of two modes, chosen by the "type" extra. SHOW_IMG pages
 * through the paths already picked (ZttPhotoUtil.drr) and lets the user delete the current one.
 * SELECT_IMG pages through candidate photos from "dataList", with a checkbox on each page that
 * toggles selection up to nine. State is shared with the rest of the flow through static fields on
 * ZttPhotoUtil, so selections and deletions made here are what the caller reads back. CurType
 * records the mode for onClick and onDestroy, and Index follows the visible page so a delete
 * removes the right entry.
 */
package com.torrabex.app.sc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.sc.model.ZttCirclePhotoPic;
import com.torrabex.app.sc.util.NativeImageLoader;
import com.torrabex.app.sc.util.ZttPhotoUtil;
import com.torrabex.app.widget.MyImageView;

import java.util.ArrayList;

/**
 *@Description 项目Photo显示图片功能Activity
 */
public class CircleShowImageDescActivity extends BaseActivity implements View.OnClickListener {

	// 图片显示
	private final static int SHOWIMG_CODE   = 5001;
	// 图片选择
	private final static int SELECTIMG_CODE = 5002;
	/**
	 * Stays 0 until ObtainDataType sets it to SHOWIMG_CODE or SELECTIMG_CODE.
	 */
	private int CurType = 0;
	private NativeImageLoader Instance;
	private ViewPager pager;
	private MyPageAdapter adapter;
	private MySelectPageAdapter selectedImageAdapter;
	private ArrayList<View> listViews = new ArrayList<View>();

	private RelativeLayout photo_relativeLayout;
	private Button rightBtn;
	private TextView mImageMsgTv;
	private Button delBtn;
	/**
	 * Page shown now; used as the removal index in every parallel list on delete.
	 */
	private int Index;
	/**
	 * Static reference used as the Toast context in click handlers; set to null in onDestroy.
	 */
	private static CircleShowImageDescActivity instance;
	protected int mScreenWidth;
	protected int mScreenHeight;

	/**
	 *@description 显示数据
	 */
	private void ObtainData(int id) {
		// One view per path, in drr order, so page i matches drr index i; deletion depends on
		// this.
		for (int i = 0; i < ZttPhotoUtil.drr.size(); i++) {
			initListViews(ZttPhotoUtil.drr.get(i));
		}
		// 为viewpager设置适配器
		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);
		// Set by hand because pageChangeListener is attached only after this jump.
		Index = id;
		pager.setCurrentItem(id);
	}

	/**
	 * @param type
	 * @description 根据状态值不同，显示不同界面
	 */
	private void ObtainDataType(String type, Intent intent) {
		// Enum.valueOf throws if type is null or not a constant name.
		ZttPhotoUtil.ShowImageType showType = ZttPhotoUtil.ShowImageType.valueOf(type);
		switch (showType) {
		case SHOW_IMG:
			rightBtn.setVisibility(View.GONE);
			delBtn.setVisibility(View.VISIBLE);
			CurType = SHOWIMG_CODE;
			int id		= intent.getIntExtra("ID", 0);
			ObtainData(id);
			break;
		case SELECT_IMG:
			rightBtn.setText(R.string.ztt_circle_selectimg);
			rightBtn.setVisibility(View.VISIBLE);
			delBtn.setVisibility(View.GONE);
			CurType = SELECTIMG_CODE;
			// One is subtracted because the first entry is removed below; for example, ID 3 opens
			// page 2, the same photo after the shift.
			int curr		= intent.getIntExtra("ID", 0) - 1;
			ArrayList<ZttCirclePhotoPic> list = (ArrayList<ZttCirclePhotoPic>) intent.getSerializableExtra("dataList");
			// The list must hold at least one entry.
			list.remove(0);
			ObtainImgData(curr,list);
			break;
		}
	}

	/**
	 * @param currr
	 * @param list
	 */
	private void ObtainImgData(int currr,ArrayList<ZttCirclePhotoPic> list) {
		selectedImageAdapter = new MySelectPageAdapter(list);
		pager.setAdapter(selectedImageAdapter);
		pager.setCurrentItem(currr);
	}

	/**
	 * @description 加载原图
	 * @param pa
	 */
	private void initListViews(String pa) {
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		ImageView iv = new ImageView(this);
		//设置图片的属性
		iv.setBackgroundColor(0xff000000);
		// A load starts only when cancelPotentialLoad returns true; no size hint is passed here,
		// unlike the select pager.
		if (Instance.cancelPotentialLoad(pa, iv)) {
			Instance.LoadingImage(pa, iv, null);
		}
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listViews.add(iv);
	}

	/**
	 * 退出按钮方法
	 * @param view
	 */
	public void Exit(View view) {
		this.finish();
	}



	/**
	 * 页卡切换监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int position) {
			Index = position;
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageScrollStateChanged(int state) {

		}

	};


	@Override
	public void initViews() {
		instance			   = this;
		Instance			   = new NativeImageLoader(this);
		DisplayMetrics metric  = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth  = metric.widthPixels;
		mScreenHeight = metric.heightPixels;


		mImageMsgTv 	= (TextView)findViewById(R.id.ztt_cercle_photo_selectTv);
		mImageMsgTv.setText(R.string.ztt_circle_showpulishimg);

		photo_relativeLayout = (RelativeLayout) findViewById(R.id.ztt_cercle_photo_relativeLayout);
		photo_relativeLayout.setBackgroundColor(0x70000000);

		rightBtn  = (Button) findViewById(R.id.circle_showimagedesc_right_btn1);

		pager	  = (ViewPager) findViewById(R.id.ztt_cercle_viewpager);
		delBtn 	  = (Button) findViewById(R.id.circle_delimgbtn);

		Intent it 			= getIntent();
		String type			 = it.getStringExtra("type");//类型
		ObtainDataType(type,it);

		// Parsed again so the check below does not depend on CurType.
		final ZttPhotoUtil.ShowImageType showType = ZttPhotoUtil.ShowImageType.valueOf(type);

		// 设置监听
		rightBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		pager.setOnPageChangeListener(pageChangeListener);

		// In select mode with earlier picks, the button shows the count, for example "已选(3)" for
		// three.
		if (ZttPhotoUtil.selectTotal >0 && showType != ZttPhotoUtil.ShowImageType.SHOW_IMG) {
			rightBtn.setText("已选("+ZttPhotoUtil.selectTotal +")");
		}

	}


	@Override
	public void onClick(View view) {
		// In show mode the button deletes; when the last view is the current one, it clears the
		// cached images and closes instead.
		if (CurType == SHOWIMG_CODE) {
			if (listViews.size() == 1) {
				ZttPhotoUtil.DeleCacheImage();
				finish();
			} else {
				// 删除
				ZttPhotoUtil.bmp.remove(Index);
				ZttPhotoUtil.drr.remove(Index);
				ZttPhotoUtil.circleuploadimgs.remove(Index);
				ZttPhotoUtil.max--;
				ZttPhotoUtil.selectTotal--;
				// Child views are detached before the adapter re-reads the list; POSITION_NONE
				// then has every page rebuilt.
				pager.removeAllViews();
				listViews.remove(Index);
				adapter.setListViews(listViews);
			}
		} else {
			if (ZttPhotoUtil.selectImgs.isEmpty()) {
				// 当为空
				Toast.makeText(instance, "请选择图片!", Toast.LENGTH_SHORT).show();
				return;
			}
			//当不为空，就往主界面带值
			for (String path : ZttPhotoUtil.selectImgs) {
				// drr is capped at nine; with 7 paths already and 4 selected, only the first two
				// selected paths are added.
				if (ZttPhotoUtil.drr.size() <9) {
					ZttPhotoUtil.drr.add(path);
				}
			}
			String comefrom = getIntent().getStringExtra("come_from");
			// From the chat screen, result code 3000 hands control back to the caller; otherwise
			// ZttPhotoUtil.exitActivity is called.
			if (comefrom !=null && comefrom.equals("chat_screen")) {
				setResult(3000,new Intent());
			} else {
				ZttPhotoUtil.exitActivity();
			}
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Selections survive select mode so the caller can read them, and are cleared after show
		// mode.
		if (CurType != SELECTIMG_CODE) {
			ZttPhotoUtil.selectImgs.clear();
		}
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public int loadLayout() {
		return R.layout.ztt_circle_image_desc;
	}

	/**
	 * Same view-list pager as in the flipper screen, except that setListViews also calls
	 * notifyDataSetChanged.
	 */
	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;
		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {
			// 构造函数
			this.listViews = listViews;
			size 		   = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size 		   = listViews == null ? 0 : listViews.size();
			notifyDataSetChanged();
		}

		public int getCount() {
			//返回相应的列表长度
			return size;
		}

		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(listViews.get(position % size), 0);

			} catch (Exception e) {
			}
			return listViews.get(position % size);
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position % size));
		}

		public void finishUpdate(View container) {
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}


	class MySelectPageAdapter extends PagerAdapter {
		private ArrayList<ZttCirclePhotoPic> mlists;
		private int size;
		/**
		 * One point shared by every page: it holds the size last reported by any measured image
		 * and is passed to the loader as a size hint.
		 */
		private Point mPoint = new Point(0, 0);

		@SuppressLint("UseSparseArrays")public MySelectPageAdapter(ArrayList<ZttCirclePhotoPic> mlists) {
			this.mlists = mlists;
			size 		= mlists == null ? 0 : mlists.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		public int getItemPosition(Object object) {
			return POSITION_NONE;

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			LayoutInflater inflater 	 = getLayoutflater();
			View view				     = inflater.inflate(R.layout.ztt_circle_item_pager_image,container, false);

			final MyImageView imageView = (MyImageView) view.findViewById(R.id.ztt_circle_zoom_image_view);
			//设置图片的属性
			imageView.setBackgroundColor(0xff000000);
			imageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {

				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			if (Instance.cancelPotentialLoad(mlists.get(position).imagePath,imageView)) { //防止重复加载
				Instance.LoadingImage(mlists.get(position).imagePath,imageView, mPoint);
			}

			final ImageView checkBox =(ImageView) view.findViewById(R.id.ztt_circle_zoom_image_view_checkBox);
			// selectedMaps is keyed by position+1, matching the candidate numbering before the
			// first entry was removed; it must hold a value for every page, since a missing key
			// unboxes null.
			boolean isSelected = ZttPhotoUtil.selectedMaps.get(position+1);


			if (isSelected) {
				checkBox.setImageResource(R.drawable.ary);
			} else {
				checkBox.setImageResource(R.drawable.arx);
			}

			checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String path = mlists.get(position).imagePath;
					// Below nine a tap toggles freely; at nine only a deselect is allowed. For
					// example, at nine picks, tapping an unselected photo shows the limit message
					// and the total stays nine.
					if (ZttPhotoUtil.selectTotal <9) {
						if (ZttPhotoUtil.selectedMaps.get(position+1)) {
							checkBox.setImageResource(R.drawable.arx);
							ZttPhotoUtil.selectTotal--;
							ZttPhotoUtil.selectImgs.remove(path);
							ZttPhotoUtil.selectedMaps.put(position + 1,false);
						} else {
							checkBox.setImageResource(R.drawable.ary);
							ZttPhotoUtil.selectTotal++;
							ZttPhotoUtil.selectImgs.add(path);
							ZttPhotoUtil.selectedMaps.put(position+1, true);
						}
					} else {
						if (ZttPhotoUtil.selectedMaps.get(position+1)) {
							checkBox.setImageResource(R.drawable.arx);
							ZttPhotoUtil.selectTotal--;
							ZttPhotoUtil.selectImgs.remove(path);
							ZttPhotoUtil.selectedMaps.put(position+1, false);
						} else {
							Toast.makeText(instance,R.string.ztt_circle_selectimgmax_msg,Toast.LENGTH_SHORT).show();
						}
					}
					// The label shows the running count, or falls back to "选择" when nothing is
					// picked.
					if (ZttPhotoUtil.selectTotal > 0) {
						rightBtn.setText("已选("+  ZttPhotoUtil.selectTotal+")");
					}else {
						rightBtn.setText("选择");
					}
				}
			});
			((ViewPager) container).addView(view,0);

			return view;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

}
