package com.torrabex.app.mlc.remote.request.audio;

import com.torrabex.app.mlc.remote.request.Send;

/**
 * 音频收藏请求；action 由调用者给出（20738），type 40401。
 */
public class SendAudioFavoriteAdd extends Send {

	/** token */
	private String token;

	/** audioId */
	private String audioId;

	/** imgurl */
	private String imgurl;

	/** type */
	private int type;

	/** title */
	private String title;

	public SendAudioFavoriteAdd(int action) {
		super(action);
	}

	public String getAudioId() {
		return audioId;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getTitle() {
		return title;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

}
