/*
 * Replaces the User-Agent header on every outgoing request with the string given at construction.
 */
package com.teltevik.Interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EasyUserAgentInterceptor implements Interceptor{

    /**
     * User-Agent 请求头字段名
     */
    private static final String USER_AGENT_HEADER_NAME = "User-Agent";
    private String mUserAgent;

    /**
     * 初始化 User-Agent 拦截器
     *
     * @param userAgent User-Agent 请求头字段内容
     */
    public EasyUserAgentInterceptor(final String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Removing the header first leaves exactly one User-Agent value, since addHeader would
        // otherwise add a second one beside any set earlier.
        requestBuilder.removeHeader(USER_AGENT_HEADER_NAME);
        // 添加新的 User-Agent
        requestBuilder.addHeader(USER_AGENT_HEADER_NAME, mUserAgent);
        return chain.proceed(requestBuilder.build());
    }
}
