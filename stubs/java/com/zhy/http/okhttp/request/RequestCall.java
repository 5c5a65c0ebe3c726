/* Stand-in for hongyang's okhttputils 2.6 (not served by a registry): RequestCall, runs a built request with optional
 * per-call timeouts and hands the parsed result or the error to the Callback on the main thread. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
	private final Request request;
	private long connTimeOut;
	private long readTimeOut;
	private long writeTimeOut;

	public RequestCall(Request request) {
		this.request = request;
	}

	public RequestCall connTimeOut(long millis) {
		connTimeOut = millis;
		return this;
	}

	public RequestCall readTimeOut(long millis) {
		readTimeOut = millis;
		return this;
	}

	public RequestCall writeTimeOut(long millis) {
		writeTimeOut = millis;
		return this;
	}

	public <T> void execute(final Callback<T> callback) {
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
			OkHttpClient.Builder builder = client.newBuilder();
			if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			client = builder.build();
		}
		final int id = 0;
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				error(call, e, id, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (call.isCanceled()) {
						error(call, new IOException("Canceled!"), id, callback);
						return;
					}
					if (!response.isSuccessful()) {
						error(call, new IOException("request failed , reponse's code is : " + response.code()), id, callback);
						return;
					}
					final T result = callback.parseNetworkResponse(response, id);
					main(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (Exception e) {
					error(call, e, id, callback);
				} finally {
					if (response.body() != null) response.body().close();
				}
			}
		});
	}

	private static void error(final Call call, final Exception e, final int id, final Callback<?> callback) {
		main(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e, id);
			}
		});
	}

	private static void main(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
