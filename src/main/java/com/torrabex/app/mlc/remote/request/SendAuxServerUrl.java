package com.torrabex.app.mlc.remote.request;

/**
 * 辅助服务器地址请求（GET）。
 * It carries no parameter: the app asks for the addresses before anyone signs in.
 */
public class SendAuxServerUrl extends Send {

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 12289;
	}

}
