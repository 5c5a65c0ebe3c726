/*
 * Defines the upload listener contract: success with the accumulated results and an index,
 * failure, or stop with an int result.
 */
package com.torrabex.app.sc.uploader;

import com.torrabex.app.sc.model.UploadImageResult;

import java.util.List;

public interface IUploadImagesCallBack {
	/**
	 * 上传成功
	 * 
	 * @param images
	 * @param index
	 */
	public void UploadSuccess(List<UploadImageResult> images, int index);

	/**
	 * 上传失败
	 */
	public void UploadFail();

	public void UploadStop(int result);
}
