/*
 * Backs a photo-picker grid whose per-cell selection state lives in static fields of ZttPhotoUtil:
 * selectedMaps maps each position to a flag, selectTotal counts selected images and selectImgs
 * holds their paths. Cell 0 can be a camera button, marked by the path "camera". Tapping a cell's
 * check mark toggles its selection, caps the total at nine and reports the new count through
 * TextCallback, while tapping the image goes to CameraCallback. The size MyImageView measures is
 * kept in mPoint and passed to NativeImageLoader as the load target.
 */
package com.torrabex.app.sc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.sc.model.ZttCirclePhotoPic;
import com.torrabex.app.sc.util.NativeImageLoader;
import com.torrabex.app.sc.util.ZttPhotoUtil;
import com.torrabex.app.widget.MyImageView;

import java.util.List;

public class CircleGridViewAdapter extends BaseAdapter {
	private List<ZttCirclePhotoPic> dataList=null;
	/**
	 * Last measured cell size, shared by all cells; it stays 0 by 0 until a MyImageView reports a
	 * measurement.
	 */
	private Point mPoint = new Point(0, 0);
	private Context mContext;
	private TextCallback textcallback = null;
	private CameraCallback callCameraCallback=null;
	private  NativeImageLoader nativeImage;
	private Handler mHandler;
	
	
 public  interface TextCallback {  
    public void onListen(int count);
  }
 
 public  interface CameraCallback {  
	    public void onOpenListen();
	  public void onSelectedImgListen(String fromType,int position,List<ZttCirclePhotoPic> dataList);
	  }
 @SuppressLint("UseSparseArrays")
public CircleGridViewAdapter(Context mContext, List<ZttCirclePhotoPic> dataList,Handler mHandler) {
		this.mContext=mContext;
		this.dataList=dataList;
		this.mHandler=mHandler;
		nativeImage = new NativeImageLoader(mContext);
		initData();
	}

	/**
	 * Writes false for indices 0 to size-1 of dataList; flags at higher indices, selectTotal and
	 * selectImgs are not touched.
	 */
	private void initData() {
			for (int i = 0; i < dataList.size(); i++) {
				ZttPhotoUtil.selectedMaps.put(i,false);	
			}
	}

	class Holder {
		private MyImageView iv;
		private ImageView selected;
	}
	/**
	 * Clears the recycled cell's bitmap so it does not show the previous picture while the new one
	 * loads.
	 */
	private void resetHolder(Holder holder) {
		holder.iv.setImageBitmap(null);
	}

	/**
	 * Replaces the list, marks every position of the new list unselected and redraws the grid.
	 */
	public void UpdataImages(List<ZttCirclePhotoPic> dataList) {
		this.dataList = dataList;
		initData();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return dataList!=null?dataList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup group) {
		Holder holder;
		final Holder finalHolder;
		final ZttCirclePhotoPic item = dataList.get(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.ztt_circle_item_image_gridview, null);
			holder.iv = (MyImageView)convertView.findViewById(R.id.ztt_circle_image);
			holder.selected = (ImageView)convertView.findViewById(R.id.ztt_circle_isselected);
			holder.iv.setOnMeasureListener(new MyImageView.OnMeasureListener() {
				
				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(holder);
		} else {
			holder =  (Holder) convertView.getTag();
			resetHolder(holder);
		}

		try {
			// selectedMaps.get returns null for a position with no entry, and unboxing that null
			// throws NullPointerException; the catch then fills the flags through initData so
			// later binds find an entry.
			if (ZttPhotoUtil.selectedMaps.size()> 0) {
				if (ZttPhotoUtil.selectedMaps.get(position)) {
					holder.selected.setImageResource(R.drawable.ary);
				} else {
					holder.selected.setImageResource(R.drawable.arx);
				}
			}
		}catch (NullPointerException e) {
			initData();
		}
		// 利用NativeImageLoader类加载本地图片
		if(item.getImagePath().equals("camera") && position == 0){
			// The image click listener reads this tag to tell the camera cell from a photo.
			holder.iv.setTag("camera");
			holder.iv.setImageResource(R.drawable.ztt_circle_camera_btn);
			holder.selected.setVisibility(View.GONE);
		}else{
			holder.selected.setVisibility(View.VISIBLE);
			holder.iv.setTag(item.imagePath);
			
			if(TextUtils.isEmpty(item.imagePath)){
				holder.iv.setImageResource(R.drawable.icon_default_img_small);
			}else{
				// A new load is started only when cancelPotentialLoad returns true for this path
				// and view.
				if (nativeImage.cancelPotentialLoad(item.imagePath, holder.iv)) {
					nativeImage.LoadingImage(item.imagePath, holder.iv, mPoint);
				}
			}
			
		}
		
		finalHolder = holder;
		holder.selected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String item_image_path=item.imagePath;
				// Below nine selections a tap toggles the flag, the count and the path list
				// together. At nine, only deselection is allowed: a tap on a tenth, unselected
				// image changes nothing, sends message 0 to mHandler, and the callback still gets
				// 9.
				if (ZttPhotoUtil.selectTotal < 9) {
					if (ZttPhotoUtil.selectedMaps.get(position)) {
						finalHolder.selected.setImageResource(R.drawable.arx);
						ZttPhotoUtil.selectTotal--;
						ZttPhotoUtil.selectImgs.remove(item_image_path);
						ZttPhotoUtil.selectedMaps.put(position, false);
					} else {
						finalHolder.selected.setImageResource(R.drawable.ary);
						ZttPhotoUtil.selectTotal++;
						ZttPhotoUtil.selectImgs.add(item_image_path);
						ZttPhotoUtil.selectedMaps.put(position, true);
					}
					if (textcallback != null) 
						textcallback.onListen(ZttPhotoUtil.selectTotal);
					
				} else {
					if (ZttPhotoUtil.selectedMaps.get(position)) {
						finalHolder.selected.setImageResource(R.drawable.arx);
						ZttPhotoUtil.selectTotal--;
						ZttPhotoUtil.selectImgs.remove(item_image_path);
						ZttPhotoUtil.selectedMaps.put(position, false);
					} else {
						Message.obtain(mHandler, 0).sendToTarget();
					}
					if (textcallback != null)
						textcallback.onListen(ZttPhotoUtil.selectTotal);
				}
			}

		});
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only position 0 tagged "camera" opens the camera; every other tap passes the
				// type name SELECT_IMG, the position and the whole list.
				if(position==0 && v.getTag().equals("camera")){
					if(callCameraCallback!=null)
						callCameraCallback.onOpenListen();
				}else{
					if(callCameraCallback!=null)
						callCameraCallback.onSelectedImgListen(ZttPhotoUtil.ShowImageType.SELECT_IMG.name(), position, dataList);
				}
			}
			
		});
	  return convertView;
	}
   public void setCameraCallback(CameraCallback callCameraCallback){
	   this.callCameraCallback=callCameraCallback;
   }
	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

}
