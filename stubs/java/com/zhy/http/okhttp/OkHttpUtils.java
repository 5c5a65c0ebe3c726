/* Stand-in for hongyang's okhttputils 2.6 (not served by a registry): OkHttpUtils over real OkHttp 3, only the members
 * this app calls. Callbacks run on the main thread. */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
	private static volatile OkHttpUtils instance;
	private final OkHttpClient okHttpClient;

	private OkHttpUtils(OkHttpClient okHttpClient) {
		this.okHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient();
	}

	public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
		synchronized (OkHttpUtils.class) {
			instance = new OkHttpUtils(okHttpClient);
		}
		return instance;
	}

	public static OkHttpUtils getInstance() {
		if (instance == null) {
			synchronized (OkHttpUtils.class) {
				if (instance == null) instance = new OkHttpUtils(null);
			}
		}
		return instance;
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostStringBuilder postString() {
		return new PostStringBuilder();
	}
}
