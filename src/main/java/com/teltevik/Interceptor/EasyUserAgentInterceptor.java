package com.teltevik.Interceptor;

import java.io.IOException;

import l.a0;
import l.g0;
import l.i0;

/**
 * Every request passing through gets the User-Agent value supplied to the constructor.
 */
public class EasyUserAgentInterceptor implements a0{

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
    public i0 intercept(a0.a chain) throws IOException {
        g0.a requestBuilder = chain.h().h();
        requestBuilder.n(USER_AGENT_HEADER_NAME);
        // 添加新的 User-Agent
        requestBuilder.a(USER_AGENT_HEADER_NAME, mUserAgent);
        return chain.c(requestBuilder.b());
    }
}
