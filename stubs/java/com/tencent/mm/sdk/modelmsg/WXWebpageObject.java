/* Stand-in for the old WeChat SDK (not served by a registry): WXWebpageObject, a shared web page. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
