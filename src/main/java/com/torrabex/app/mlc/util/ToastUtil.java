/*
 * Shows toasts through one shared static Toast, so repeated calls reuse a single instance rather
 * than creating new ones. The first call creates it from its context, text and duration. Every
 * later call only swaps the text and shows it again, so the duration chosen first applies to all
 * later calls, whichever overload is used. Overloads without a context use
 * MyApplication.getContext().
 */
package com.torrabex.app.mlc.util;

import android.content.Context;
import android.widget.Toast;

import com.iglobalview.app.mlc.MyApplication;

/**
 * @desc 吐丝工具类
 * 
 */
public final class ToastUtil {
	/**
	 * Created once by whichever show call comes first, and kept along with that call's context and
	 * duration.
	 */
	private static Toast toast;

	/**
	 * Throws even when reached by reflection, so the class is used only through its static
	 * methods.
	 */
	private ToastUtil()
	{
		/* cannot be instantiated */
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static final void show(Context context, CharSequence text,
								  int duration)
	{
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static final void show(Context context, int resId, int duration)
	{
		if (toast == null) {
			toast = Toast.makeText(context, resId, duration);
		} else {
			// The resource id is resolved to text through this call's context, while the Toast
			// keeps the context it was first created with.
			toast.setText(context.getResources().getText(resId));
		}
		toast.show();
	}

	/**
	 * 显示吐司,默认显示时间长
	 * @param context
	 * @param text
	 */
	public static final void showLong(Context context,CharSequence text) {		
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
	
	/**
	 * 显示吐司,默认显示时间长
	 * @param text
	 */
	public static final void showLong(CharSequence text) {		
		showLong(MyApplication.getContext(), text);
	}
	
	/**
	 * 显示吐司,默认显示时间短
	 * @param context
	 * @param text
	 */
	public static final void showShort(Context context,CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
	
	/**
	 * 显示吐司,默认显示时间短
	 * @param text
	 */
	public static final void showShort(CharSequence text) {
		showShort(MyApplication.getContext(), text);
	}
	
	/**
	 * 显示吐司,默认显示时间长
	 * @param context
	 * @param textId
	 */
	public static final void showLong(Context context,int textId) {		
		if (toast == null) {
			toast =Toast.makeText(context, textId, Toast.LENGTH_LONG);
		} else {
			toast.setText(context.getResources().getText(textId));
		}
		
		toast.show();
	}
	
	/**
	 * 显示吐司,默认显示时间短
	 * @param context
	 * @param textId
	 */
	public static final void showShort(Context context,int textId) {
		if (toast == null) {
			toast = Toast.makeText(context, textId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(context.getResources().getText(textId));
		}
		
		toast.show();
	}
	
	/**
	 * 显示吐司,默认显示时间长
	 * @param textId
	 */
	public static final void showLong(int textId) {		
		showLong(MyApplication.getContext(), textId);
	}
	
	/**
	 * 显示吐司,默认显示时间短
	 * @param textId
	 */
	public static final void showShort(int textId) {
		showShort(MyApplication.getContext(), textId);
	}

}
