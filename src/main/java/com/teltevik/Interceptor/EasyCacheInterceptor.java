/*
 * Sets the Cache-Control header on OkHttp requests and responses according to a cache type fixed
 * at construction. When offline, requests ask for a cached copy that may be up to a day stale.
 * When online, successful responses get a max-age from EasyCacheTime.
 */
package com.teltevik.Interceptor;

import com.teltevik.cache.EasyCacheTime;
import com.teltevik.cache.EasyCacheType;
import com.teltevik.utils.EasyNetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EasyCacheInterceptor implements Interceptor{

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
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //离线时使用缓存
        String cacheControl = "public, only-if-cached, max-stale=86400";
        if (mType == EasyCacheType.CACHE_TYPE_SHORT) {
            if (EasyNetworkUtils.isNetWorkOnLine()) {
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
            // The default type and any unlisted type get null, so no request header is added.
            cacheControl = null;
        }
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(request.url().toString());
        // The header goes on the request only when offline. Online requests go out unchanged, and
        // freshness is set on the response instead.
        if (cacheControl != null && !EasyNetworkUtils.isNetWorkOnLine()) {
            requestBuilder.header("Cache-Control", cacheControl);
        }
        request = requestBuilder.build();
        Response response = chain.proceed(request);
        //默认类型不包装Response
        if (mType != EasyCacheType.CACHE_TYPE_DEFAULT && response.code() < 400) {
            //包装response使用缓存时间和策略
            Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.removeHeader("Pragma");
            responseBuilder.removeHeader("Cache-Control");
            responseBuilder.addHeader("Cache-Control", cacheControl);
            response = responseBuilder.build();
        }
        return response;
    }
}
