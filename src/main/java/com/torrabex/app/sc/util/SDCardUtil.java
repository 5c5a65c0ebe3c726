/*
 * Builds file system paths on external storage for the application. It prefers the app-specific
 * external files directory when storage is mounted. Otherwise it falls back to the external
 * storage root. Voice files are named by the MD5 of their source path plus that path's extension.
 */
package com.torrabex.app.sc.util;

import android.os.Environment;

import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.encript.MD5Util;

import java.io.File;

public final class SDCardUtil
{
    /** 私有构造方法，防止被实例化 */
    private SDCardUtil()
    {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * 获取外部存储文件路径
     * @return 路径字符串
     */
    public static String getExternalFilePath()
    {
        File file = MyApplication.getInstance().getExternalFilesDir(null);
        // Both conditions are needed, because getExternalFilesDir can return null. In that case,
        // or when storage is not mounted, the shared external storage root is used.
        if (isSDCardEnable() && null != file)
        {
            return file.getAbsolutePath();
        }
        else
        {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }
    
   /**
    * 获取外部存储音频路径
    * @return 路径字符串
    */
	public static String getVoiceFilePath(String filepath) {
		// The name is the MD5 of the whole source path with its extension taken from the last '.'.
		// For example, "a/b.mp3" becomes "<dir>/<md5>.mp3". The path must contain a '.', since
		// lastIndexOf returns -1 otherwise and substring(-1) throws
		// StringIndexOutOfBoundsException.
		return new StringBuffer(getExternalFilePath()).append("/")
				.append(MD5Util.getMD5Str(filepath))
				.append(filepath.substring(filepath.lastIndexOf("."))).toString();
	}
    
    /**
     * 
     * 功能描述:判断sdcard是否存在【当没有外挂SD卡时，内置ROM也被识别为存在sd卡】、
     * 
     * @return true or false
     */
    public static final boolean isSDCardEnable()
    {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    
}
