/* Stand-in for the xUtils 2 library (not served by a registry): HttpRequest, only its HttpMethod enum. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST, PUT, DELETE, HEAD
	}
}
