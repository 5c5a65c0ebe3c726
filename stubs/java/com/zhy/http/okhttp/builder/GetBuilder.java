/* Stand-in for hongyang's okhttputils 2.6 (not served by a registry): GetBuilder, a GET with query parameters and headers. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
	private String url;
	private final Map<String, String> headers = new LinkedHashMap<>();
	private final Map<String, String> params = new LinkedHashMap<>();

	public GetBuilder url(String url) {
		this.url = url;
		return this;
	}

	public GetBuilder addHeader(String key, String value) {
		headers.put(key, value);
		return this;
	}

	public GetBuilder addParams(String key, String value) {
		params.put(key, value);
		return this;
	}

	public RequestCall build() {
		HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			urlBuilder.addQueryParameter(e.getKey(), e.getValue());
		}
		Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getValue() != null) builder.addHeader(e.getKey(), e.getValue());
		}
		return new RequestCall(builder.build());
	}
}
