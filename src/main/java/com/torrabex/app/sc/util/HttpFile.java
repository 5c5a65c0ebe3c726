package com.torrabex.app.sc.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads files (chat pictures and voice, circle images) to the file server named by the aux-server
 * settings: a multipart/form-data POST of the part "file" to
 * {fileserverurl}/upload/image?token={token}; the server answers a JSON array [{url, thumbnail}].
 */
public class HttpFile {

	public interface UploadFilesCallBack {
		/** One file went up; data is the server's answer, index its position in the list. */
		void UploadSuccess(String data, int index);

		/** A file could not be sent; the files after it are not sent. */
		void UploadFail();

		/** All files went up; result is their number. */
		void UploadStop(int result);
	}

	/** Upload address under a file server root (a root that already has it is kept). */
	private static String getUploadUrl(String server) {
		if (server.contains(URLRecord.CIRCLE_BBS_UPLOADFILESERVER))
			return server + LocalStore.getToken();
		if (server.endsWith("/"))
			server = server.substring(0, server.length() - 1);
		return server + URLRecord.CIRCLE_BBS_UPLOADFILESERVER + LocalStore.getToken();
	}

	private static RequestParams getParams(File file) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("file", file);
		return params;
	}

	/**
	 * Uploads one file in the background; callBack gets the server's answer.
	 */
	public static void post(File file, RequestCallBack<String> callBack) {
		String url = getUploadUrl(LocalStore.getAuxServerUrl().fileserverurl);
		ZttUtils.println("HttpFile.post:" + url + "," + file.getName());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, getParams(file), callBack);
	}

	/**
	 * Uploads the files one after the other on the calling thread (callers run it on their own
	 * thread). Works on a copy: the caller's list may be cleared by UploadSuccess (PublishedActivity).
	 */
	public static void UploadFiles(String url, List<String> paths, UploadFilesCallBack callBack) {
		paths = new ArrayList<String>(paths);
		String uploadUrl = getUploadUrl(url);
		HttpUtils http = new HttpUtils();
		for (int i = 0; i < paths.size(); i++) {
			File file = new File(paths.get(i));
			try {
				ResponseStream response = http.sendSync(HttpRequest.HttpMethod.POST, uploadUrl, getParams(file));
				if (response.getStatusCode() / 100 != 2) {
					ZttUtils.println("HttpFile.UploadFiles: " + file + " answered " + response.getStatusCode());
					callBack.UploadFail();
					return;
				}
				callBack.UploadSuccess(response.readString(), i);
			} catch (Exception e) {
				ZttUtils.println("HttpFile.UploadFiles: " + file + " " + e);
				callBack.UploadFail();
				return;
			}
		}
		callBack.UploadStop(paths.size());
	}
}
