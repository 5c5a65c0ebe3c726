/*
 * Uploads one learning-time record for a chapter when run, and schedules a new attempt when the
 * upload fails. run builds a SendLearnRecord from the fields and the stored user token, then posts
 * it silently through XUtilsHttpUtil. On success the returned info goes to
 * Util.saveUserinfoChange. On failure a copy with time raised by one is posted on the Handler
 * after time × DIFF ms, so the Handler must be non-null whenever a request can fail.
 */
package com.torrabex.app.mlc.util;

import android.app.Activity;
import android.os.Handler;

import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendLearnRecord;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;

/**
 * 这个类用于下课程时记录用户看课时间．
 * 
 */
public class PostUserStudyRannable implements Runnable {
	private Activity context;
	private String chapterId;
	/**
	 * Retry counter. Each failure increments it and the next attempt waits time × DIFF ms, so a
	 * start of 0 gives waits of 1, 2, 3 minutes and so on.
	 */
	private int time;
	private int postTotal;
	private Handler handler;
	private int playLength;
	private int format;
	private int currPage;
	private int totalPages;
	/**
	 * Milliseconds per retry step, multiplied by the retry counter to get the delay.
	 */
	public final static int DIFF = 60000;

	public PostUserStudyRannable(Activity context, String chapterId, int time,
			int postTotal, Handler handler) {
		this.context = context;
		this.chapterId = chapterId;
		this.time = time;
		this.postTotal = postTotal;
		this.handler = handler;
	}

	public PostUserStudyRannable(Activity context, String chapterId, int time,
			int postTotal, Handler handler, int playLength) {
		this.context = context;
		this.chapterId = chapterId;
		this.time = time;
		this.postTotal = postTotal;
		this.playLength = playLength;
		this.handler = handler;
	}

	public PostUserStudyRannable(Activity context, String chapterId, int time,
			int format, int currPage, int totalPages,Handler handler) {
		this.context = context;
		this.chapterId = chapterId;
		this.time = time;
		this.format = format;
		this.currPage = currPage;
		this.totalPages = totalPages;
		// This form leaves postTotal at 0 and fixes playLength at 360; with format 1 the learntime
		// sent is also 360 instead of postTotal.
		this.playLength = 360;
		this.handler = handler;
	}

	@Override
	public void run() {
		SendLearnRecord learnRecord = new SendLearnRecord();
		learnRecord.setChapterid(chapterId);// 课程id
		// The token is read again on every run, so a delayed retry sends whatever token is stored
		// at that moment.
		learnRecord.setToken(LocalStore.getInstance().getUserInfo(context).token);
		learnRecord.setPlay_length(playLength);

		// format stays 0 unless the page-based constructor set it or a retry copied it.
		if (format == 1) {
			learnRecord.setLearntime("360");
		} else {
			learnRecord.setLearntime("" + postTotal);
		}
		ZttCallBackListener<ResultSubmitTestInfo, ResultSubmitTestInfo> callBack = new XUtilsCallBackListener<ResultSubmitTestInfo>(
				ResultSubmitTestInfo.class) {

			@Override
			public void refreshUI(HttpResult<ResultSubmitTestInfo> data) {
				if (data != null) {
					ResultSubmitTestInfo result = data.data;
					Util.saveUserinfoChange(context, result);
				}
			}

			@Override
			public void doFaild(int reyCode) {
				// 失败后按递增的间隔重新提交
				time++;
				PostUserStudyRannable postUserStudyRannable = new PostUserStudyRannable(
						context, chapterId, time, postTotal, handler, playLength);
				// The six-argument constructor takes no format, so it is copied here; without this
				// a format-1 retry would send postTotal as learntime instead of 360.
				postUserStudyRannable.format = format;
				handler.postDelayed(postUserStudyRannable, time * DIFF);
			}
		};
		// Both are off so background uploads and their retries never show a dialog or toast.
		callBack.setShowDialog(false);
		callBack.setShowToast(false);
		XUtilsHttpUtil.doPostHttpRequest(context, learnRecord, callBack);
	}

}
