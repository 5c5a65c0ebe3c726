package com.teltevik.Interceptor;

import com.teltevik.cache.EasyCacheTime;
import com.teltevik.cache.EasyCacheType;
import com.teltevik.utils.EasyNetworkUtils;

import java.io.IOException;

import l.a0;
import l.g0;
import l.i0;

/**
 * Rewrites Cache-Control on successful responses by cache type, so the response cache stores them
 * with this library's lifetimes instead of the server's.
 */
public class EasyCacheInterceptor implements a0{

    private final int mType;

    /**
     * 构造函数里传入一个参数：缓存类型
     *
     * @param type
     */
    public EasyCacheInterceptor(int type) {
        mType = type;
    }

    @Override
    public i0 intercept(a0.a chain) throws IOException {
        g0 request = chain.h();
        //离线时使用缓存
        String cacheControl = "public, only-if-cached, max-stale=86400";
        if (mType == EasyCacheType.CACHE_TYPE_SHORT) {
            if (EasyNetworkUtils.isNetWorkOnLine()) {
                // Online, a cached copy stays fresh for the type's seconds, e.g. 30 for short.
                cacheControl = "public, max-age=" + EasyCacheTime.CACHE_TIME_SHORT;
            }
        } else if (mType == EasyCacheType.CACHE_TYPE_MID) {
            if (EasyNetworkUtils.isNetWorkOnLine()) {
                cacheControl = "public, max-age=" + EasyCacheTime.CACHE_TIME_MID;
            }
        } else if (mType == EasyCacheType.CACHE_TYPE_LONG) {
            if (EasyNetworkUtils.isNetWorkOnLine()) {
                cacheControl = "public, max-age=" + EasyCacheTime.CACHE_TIME_LONG;
            }
        } else {
            cacheControl = null;
        }
        g0.a requestBuilder = request.h();
        requestBuilder.p(request.k().toString());
        requestBuilder.b();
        i0 response = chain.c(request);
        //默认类型不包装Response
        if (mType != EasyCacheType.CACHE_TYPE_DEFAULT && response.c() < 400) {
            //包装response使用缓存时间和策略
            i0.a responseBuilder = response.k();
            responseBuilder.q("Pragma");
            responseBuilder.q("Cache-Control");
            responseBuilder.a("Cache-Control", cacheControl);
            response = responseBuilder.c();
        }
        return response;
    }
}
