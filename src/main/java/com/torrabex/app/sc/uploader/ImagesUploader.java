/*
 * Uploads local image files on a new thread to a URL looked up by action id. It parses the
 * server's JSON array of url and thumbnail pairs into UploadImageResult objects and passes
 * success, failure and stop on to the registered UploadImagesCallBack. Results are appended to
 * that callback's uploadImgs list, which this class never clears, so it keeps results from earlier
 * uploads. The listener must be set before ActiveUpload, because every callback path uses it.
 */
package com.torrabex.app.sc.uploader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sc.model.UploadImageResult;
import com.torrabex.app.sc.util.HttpFile;

import java.util.ArrayList;
import java.util.List;

public class ImagesUploader {

	/**
	 * This is the registered listener; each callback below is forwarded to it, and parsed results
	 * are appended to its list.
	 */
	private UploadImagesCallBack onUploadCallback;

	/**
	 * 上传单张图片
	 * 
	 * @param fileName
	 */
	public void ActiveUpload(String fileName) {
		// A single path is wrapped in a one-element list and sent through the list upload.
		List<String> filePathes = new ArrayList<String>();
		filePathes.add(fileName);
		ActiveUpload(filePathes);
	}

	/**
	 * 设置上传回调
	 * 
	 * @param onUploadCallback
	 */
	public void setOnUploadListenerCallBack(UploadImagesCallBack onUploadCallback) {
		this.onUploadCallback = onUploadCallback;
	}

	/***
	 * 上传图片文件，上传后的回调
	 * 
	 * @param imagePaths
	 */
	public void ActiveUpload(final List<String> imagePaths) {
		// An empty list starts no thread and produces no callback at all.
		if (imagePaths.size() > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The upload URL is resolved on the worker thread from the fixed action id.
					String url = URLRecord.getUrlByAction(
							MyApplication.getInstance(),
							4183);
					HttpFile.UploadFiles(url, imagePaths,
							new HttpFile.UploadFilesCallBack() {
								/**
								 * 上传成功
								 * 
								 * @param data
								 * @param index
								 */
								@Override
								public void UploadSuccess(String data, int index) {
									// Any parse or cast error is caught and printed, and
									// UploadSuccess is still called with whatever the list already
									// holds.
									try {
										if (data != null && data.length() > 0) {
											JSONArray array = JSON
													.parseArray(data);
											if (!array.isEmpty()) {
												for (int i = 0; i < array
														.size(); i++) {
													// Each array element must be a JSON object;
													// otherwise the cast throws and the exception is
													// caught below.
													JSONObject json = (JSONObject) array
															.get(i);
													// 服务器返回缩略图
													UploadImageResult result = new UploadImageResult();
													String url = json
															.getString("url");
													String thumbnail = json
															.getString("thumbnail");
													result.setThumbnail(thumbnail);
													result.setUrl(url);
													onUploadCallback.uploadImgs
															.add(result);
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The index from HttpFile is passed through unchanged, even
									// when data was null or empty and nothing was added.
									onUploadCallback.UploadSuccess(
											onUploadCallback.uploadImgs, index);
								};

								/**
								 * 上传失败
								 */
								@Override
								public void UploadFail() {
									onUploadCallback.UploadFail();
								};

								@Override
								public void UploadStop(int result) {
									onUploadCallback.UploadStop(result);
								}

							});
				}
			}).start();
		}
	}

}
