package com.torrabex.app.sc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.torrabex.app.ZttUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Local picture helpers: scaled decoding, saving, and the crop step of the avatar picker.
 */
public class ImagesUtils {
	/** Request code the cropped avatar comes back with (extra "data", a Bitmap). */
	public static final int REQUEST_CROP = 4369;

	/**
	 * Saves the bitmap as JPEG into dir/name and returns its path; "" when it could not be written.
	 */
	public static String savePhotoToSDCard(String dir, String name, Bitmap bitmap) {
		if (bitmap == null)
			return "";
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs())
			return "";
		File file = new File(folder, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
				return "";
			out.flush();
			return file.getPath();
		} catch (IOException e) {
			ZttUtils.println("savePhotoToSDCard:" + e.getMessage());
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Decodes the picture at path halved as often as needed to fit 1000 x 1000.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int i = 0;
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes the picture at path scaled to about 480 x 800 and compressed to at most 100 KB.
	 */
	public static Bitmap getimage(String path) throws IOException {
		if (!new File(path).isFile())
			throw new FileNotFoundException(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int w = options.outWidth;
		int h = options.outHeight;
		float ww = 480f;
		float hh = 800f;
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (w / ww);
		} else if (w <= h && h > hh) {
			be = (int) (h / hh);
		}
		options.inSampleSize = be <= 0 ? 1 : be;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : compressImage(bitmap);
	}

	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
		return result != null ? result : image;
	}

	/**
	 * Takes the answer of the camera (a thumbnail in extra "data") or of the gallery (a content
	 * uri) and starts the system crop for a square avatar; the result comes back to activity
	 * with REQUEST_CROP.
	 */
	public static void getImage(Activity activity, Intent data) {
		if (data == null)
			return;
		Uri uri = data.getData();
		if (uri == null) {
			Bundle extras = data.getExtras();
			Bitmap photo = extras != null ? (Bitmap) extras.getParcelable("data") : null;
			if (photo == null)
				return;
			String path = savePhotoToSDCard(activity.getCacheDir().getPath(), "avatar_camera.jpg", photo);
			if (path.length() == 0)
				return;
			uri = Uri.fromFile(new File(path));
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			ZttUtils.println("getImage: no crop activity");
		}
	}
}
