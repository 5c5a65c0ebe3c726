/* Stand-in for the Weibo SDK (not served by a registry): IWeiboHandler.Response, the share result callback. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
