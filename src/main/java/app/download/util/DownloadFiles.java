/*
 * Maps a video id to <external storage>/CCDownload/<id>.mp4, creating the folder if it is missing.
 * Returns null when external storage is not mounted, and never creates the file itself.
 */
package app.download.util;

import android.os.Environment;

import java.io.File;

public class DownloadFiles {
	public static File getVideoFile(String videoId) {
		File file = null;
		if ("mounted".equals(Environment.getExternalStorageState())) {
			// 已挂载
			File parentPath = Environment.getExternalStorageDirectory();
			String s = parentPath+"/CCDownload";
			File path = new File(s);
			if(!path.exists()){
				path.mkdir();
			}
			String fullfilename =path+"/"+ videoId+".mp4";
			file = new File(fullfilename);
		}
		return file;
	}
}
