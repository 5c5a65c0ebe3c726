/*
 * Base class for upload listeners. It adds a public list that ImagesUploader appends parsed
 * results to before it calls UploadSuccess.
 */
package com.torrabex.app.sc.uploader;

import com.torrabex.app.sc.model.UploadImageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传回调
 */
public abstract class UploadImagesCallBack implements IUploadImagesCallBack {
	public List<UploadImageResult> uploadImgs = new ArrayList<UploadImageResult>();
}
