package com.teltevik.callback;

import org.json.JSONException;

/**
 * T is what convert returns and onSuccess receives; convert may throw JSONException.
 */
public interface EasyCallback<T> {
    /**
     * 请求开始
     */
    void onStart();

    /**
     * 响应成功调用
     *
     * @param response 响应的内容
     */
    void onSuccess(T response);

    /**
     * 响应失败调用
     *
     * @param e
     * @param message
     */
    void onFailure(Throwable e, String message);

    /**
     * 请求执行结束
     */
    void onFinish();

    /**
     * 转换
     * @param response
     * @return
     * @throws JSONException
     */
    T convert(String response) throws JSONException;
}
