package com.torrabex.app.mlc.remote.request;

/**
 * 我的服务请求（GET）。
 * The token travels in the URL (URLRecord appends it), so the bean carries no parameter.
 */
public class SendMyService extends Send {

	{
		// Fixed action code, set for every instance before any constructor body runs.
		this.action = 4168;
	}

}
