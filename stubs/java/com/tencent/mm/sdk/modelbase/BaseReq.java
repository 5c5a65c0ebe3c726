/* Stand-in for the old WeChat SDK (not served by a registry): BaseReq, the common type of the requests this app sends. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
