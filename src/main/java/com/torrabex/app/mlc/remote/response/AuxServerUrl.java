package com.torrabex.app.mlc.remote.response;

/**
 * 辅助服务器地址：聊天服务器（openfire）与文件服务器。
 */
public class AuxServerUrl {

	/** 聊天服务器地址 */
	public String ofurl;

	/** 聊天服务器主机 */
	public String ofhost;

	/** 聊天服务器端口 */
	public int ofport;

	/** 聊天服务名 */
	public String ofserver;

	/** 文件服务器地址 */
	public String fileserverurl;

	@Override
	public String toString() {
		return "AuxServerUrl [ofurl=" + ofurl + ", ofhost=" + ofhost + ", ofport=" + ofport
				+ ", ofserver=" + ofserver + ", fileserverurl=" + fileserverurl + "]";
	}

}
