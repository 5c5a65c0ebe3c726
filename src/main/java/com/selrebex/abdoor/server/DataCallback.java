/*
 * Reads an OkHttp response body as a string for the callback framework. When the Content-Encoding
 * header value mentions gzip in any letter case, the body is decompressed first.
 */
package com.selrebex.abdoor.server;

import android.text.TextUtils;

import com.selrebex.abdoor.util.GZIPUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class DataCallback extends Callback<String> {

	@Override
	public String parseNetworkResponse(Response response, int id) throws IOException {
		String returnString = null;
		if (response.headers().names().contains("Content-Encoding")) {
			String value = response.header("Content-Encoding");
			if (!TextUtils.isEmpty(value) && value.toLowerCase().contains("gzip")) {
				// Decompressed bytes are decoded with the platform default charset.
				returnString = new String(GZIPUtil.uncompress(response.body().bytes()));
			}
		}
		return (returnString == null) ? response.body().string() : returnString;
	}

}
