package com.torrabex.app.mlc.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;

/**
 * The Class ShareInfo.
 */
public class ShareInfo {

	/** The description. */
	public String description;

	/** The ShareReason. */
	public String ShareReason; // 分享的大类

	/** The url. */
	public String url; // 分享的地址
	/** The title. */
	public String title; // 分享的标题
	/** The picurl. */
	public String picurl; // 分享的图片地址
	/** The id. */
	public String id; // 分享的ID
	/** The type. */
	public int type; // 分享的类型

	/** The thumb image. */
	public Bitmap thumbImage;

	/**
	 * Gets the default thumb.
	 * 
	 * @return the default thumb
	 */
	public Bitmap getDefaultThumb(){
	    // Decodes the launcher icon again on every call; nothing is cached.
	    Bitmap thumb = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.drawable.ic_launcher);
	    return thumb;
	}
	/**
	 * Gets the image.
	 * 
	 * @return the image
	 */
	public Bitmap getImage() {
		// Falls back to the launcher icon, so callers get an image even when thumbImage was never
		// set.
		return thumbImage != null ? thumbImage : getDefaultThumb();
	}

}
