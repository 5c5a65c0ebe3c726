/* Stand-in for the old WeChat SDK (not served by a registry): IWXAPI, only the members this app calls. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean isWXAppInstalled();
	boolean registerApp(String appId);
	boolean sendReq(BaseReq req);
	int getWXAppSupportAPI();
}
