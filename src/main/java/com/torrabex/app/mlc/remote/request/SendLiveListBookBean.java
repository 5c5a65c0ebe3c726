package com.torrabex.app.mlc.remote.request;

import com.torrabex.app.mlc.util.LocalStore;

/**
 * 直播预约/取消预约请求（GET）；subscribe 为预约状态。
 * The token is read from LocalStore at construction.
 */
public class SendLiveListBookBean extends Send {

	/** subscribe */
	private int subscribe;

	/** liveId */
	private int liveId;

	/** token */
	private String token;

	public SendLiveListBookBean(int action, int subscribe, int liveId) {
		super(action);
		this.subscribe = subscribe;
		this.liveId = liveId;
		this.token = LocalStore.getToken();
	}

	public int getLiveId() {
		return liveId;
	}

	public int getSubscribe() {
		return subscribe;
	}

	public String getToken() {
		return token;
	}

	public void setLiveId(int liveId) {
		this.liveId = liveId;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
