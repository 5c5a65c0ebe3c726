/*
 * Builds and sends the app's HTTP requests with xUtils HttpUtils, as GET or POST, either
 * asynchronously or synchronously. A Send object supplies the action, which URLRecord maps to a
 * URL. For GET, its non-null getter values become the query string. For POST, fastjson turns it
 * into the JSON body, or a caller string is DES-encoded in its place. Every request carries the
 * headers from getRequestDefaultParams. A request goes to a RequestCallBack if one is given, or
 * else to a ZttCallBackListener wrapped in XUtilsRequestCallBack. It runs synchronously only when
 * neither is given, which is how the Class-typed overloads get a stream to parse.
 */
package com.torrabex.app.mlc.remote;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iglobalview.app.mlc.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PhoneInfoUtil;
import com.torrabex.app.mlc.util.URLRecord;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

/**
 * HTTP连接封装类,双重封装
 * 
 * 同步请求直接返回业务对象，不建议在Activity中调用；
 * 异步请求的结果在回调中处理。
 */
public class XUtilsHttpUtil {

	public static final String TAG = "XUtilsHttpUtil";

	/**
	 * In milliseconds, and used for both the connection timeout and the socket timeout.
	 */
	public static final int TIME_OUT = 60000;


    public static final String Accept_Language = "Accept-Language";
    public static final String HEAD_TOKEN = "token";
    public static final String APP_KEY = "appkey";
    public static final String HEAD_IMEI_KEY = "mkey";
    public static final String DEFAULT_DES_KEY = "YOUR_DES_KEY";
	public static final String HEAD_KEY = "zttapiver";
    public static final String HEAD_VALUE = "1.1.1";
    public static final String HEAD_SYS_KEY = "sys";
    public static final String HEAD_SYS_VALUE = "Android";

    /**
     * Reads each field that the bean's runtime class itself declares through its getter, named
     * "get" plus the capitalized field name. A field without such a getter makes getMethod throw,
     * and the caller then drops the whole query. Null values are skipped, "action" is never sent,
     * and "title" is URL-encoded. For example, page=1, title "a b" and action "x" give
     * "?page=1&title=a+b".
     */
    public static String ObjectParesToString(Object beanObj) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The class name comes from the text before "@" in toString, so this depends on the
        // default Object.toString format.
        String className = beanObj.toString().split("@")[0];
        Class cla = Class.forName(className);
        Field[] fields = cla.getDeclaredFields();
        StringBuffer params = new StringBuffer("?");
        for (Field field : fields) {
            String fieldName = field.getName();
            Object objClass = cla.getMethod("get" + change(fieldName)).invoke(beanObj);
            if (objClass != null) {
                if (fieldName.equals("action") || fieldName.equals("title")) {

                } else {
                    params.append(fieldName);
                    params.append("=");
                    params.append(String.valueOf(objClass));
                    params.append("&");
                }

                // the title may contain characters that must be URL-encoded
                if (fieldName.equals("title")) {
                    params.append(fieldName);
                    params.append("=");
                    params.append(URLEncoder.encode(String.valueOf(objClass)));
                    params.append("&");
                }
            }
        }
        // Drops the trailing "&". When no field was appended, only "?" is left and the result is
        // an empty string.
        return params.substring(0, params.length() - 1);
    }

    /**
     * Capitalizes the first character, for example "page" becomes "Page". Null returns null, and
     * an empty string makes setCharAt throw StringIndexOutOfBoundsException.
     */
    public static String change(String str) {
        String after = null;
        if (str != null) {
            StringBuffer sb = new StringBuffer(str);
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            after = sb.toString();
        }
        return after;
    }

	/**
	 * Sends the API version, the DES-encoded IMEI, the system name, the app key and the language.
	 * Unlike getDefaultHeader, it sends no token.
	 */
	public static RequestParams getRequestDefaultParams(Context context) {
		RequestParams params = new RequestParams();
		params.addHeader(HEAD_KEY, HEAD_VALUE);
		String desIMEI = getDesIMEI();
        params.addHeader(HEAD_IMEI_KEY, desIMEI);
        params.addHeader(HEAD_SYS_KEY, HEAD_SYS_VALUE);
		params.addHeader(APP_KEY, ZttUtils.AppKey);
		String language = MyApplication.getContext().getResources().getConfiguration().locale + "";
		// Locale.toString gives "zh_CN_#Hans" for simplified Chinese with a script, and the server
		// is sent "zh_CN" instead. Other locales, such as "en_US", pass unchanged.
		if ("zh_CN_#Hans".equalsIgnoreCase(language)) {
			language = "zh_CN";
		}
		params.addHeader(Accept_Language, language);
		return params;
	}

    /**
     * A plain header map with the language, the stored token, the app key and the encoded IMEI. It
     * does not include the version or system headers.
     */
    public static Map<String, String> getDefaultHeader() {
        Map<String, String> headers = new HashMap<>();
        String language = MyApplication.getContext().getResources().getConfiguration().locale + "";
        if ("zh_CN_#Hans".equalsIgnoreCase(language)) {
            language = "zh_CN";
        }
        headers.put(Accept_Language, language);
        headers.put(HEAD_TOKEN, LocalStore.getToken());
        headers.put(APP_KEY, ZttUtils.AppKey);
        headers.put(HEAD_IMEI_KEY, getDesIMEI());
        return headers;
    }

    /**
     * Returns null when reading the IMEI or encoding it throws.
     */
    public static String getDesIMEI() {
        String deskey = null;
        try {
            deskey = DES.encode(PhoneInfoUtil.geiIMEI(MyApplication.getContext()), DEFAULT_DES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deskey;
    }

	/**
	 * Android SDK Http请求方式格式化,Get方式.
	 * ZttCallBackListener其泛型为响应的类型.
	 */
    public static <T, V> void doGetHttpRequest(final Context context, final Send send, final ZttCallBackListener<T, V> callBackListener) {

        doGetRequest(context, send, null, callBackListener);
    }

    /**
     * Android SDK Http请求方式格式化,Get方式,结果在RequestCallBack中处理.
     */
    public static <T> void doGetHttpRequest(final Context context, final Send send, RequestCallBack<T> requestCallBack) {

        doGetRequest(context, send, requestCallBack, null);
    }

    /**
     * Returns a stream only on the synchronous path. The async paths, and a failed synchronous
     * send, always return null.
     */
    private static <T, V> ResponseStream doGetRequest(final Context context, final Send send, RequestCallBack<T> requestCallBack, ZttCallBackListener<T, V> callBackListener) {
        RequestParams params = getRequestDefaultParams(context);

        HttpUtils http = new HttpUtils();
        http.configTimeout(TIME_OUT);
        http.configSoTimeout(TIME_OUT);
        // GET responses are cached for 10 seconds by this client. The default expiry of 0 applies
        // to methods that are not configured.
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.configDefaultHttpCacheExpiry(0);
        http.configRequestThreadPoolSize(5);
        String url = URLRecord.getUrlByAction(context, send.action);
        try {
            // When building the query fails, the request still goes out to the bare action URL,
            // without parameters.
            url += ObjectParesToString(send);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A RequestCallBack takes priority over a listener. With neither one, the call blocks, so
        // it must not run on the main thread.
        if (requestCallBack != null || callBackListener != null) {
            if (requestCallBack != null) {
                http.send(HttpRequest.HttpMethod.GET,
                        url,
                        params,
                        requestCallBack);
            } else {
                http.send(HttpRequest.HttpMethod.GET,
                        url,
                        params,
                        new XUtilsRequestCallBack(context, url, "GET", callBackListener));
            }
        } else {
            try {
                return http.sendSync(HttpRequest.HttpMethod.GET, url, params);
            } catch (HttpException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

	/**
	 * Android SDK Http请求方式格式化,POST方式.
	 */
    public static <T, V> void doPostHttpRequest(final Context context, final Send send, final ZttCallBackListener<T, V> callBackListener) {
        doPostRequest(context, send, null, callBackListener, null);
    }

    public static <T, V> void doPostHttpRequestByString(final Context context, final Send send, String exend,
                                                        final ZttCallBackListener<T, V> callBackListener) {

        doPostRequest(context, send, null, callBackListener, exend);
    }

    public static <T> void doPostHttpRequest(final Context context, final Send send, RequestCallBack<T> requestCallBack) {

        doPostRequest(context, send, requestCallBack, null, null);
    }

    public static <T> void doPostHttpRequestByString(final Context context, final Send send, String exend, RequestCallBack<T> requestCallBack) {
        doPostRequest(context, send, requestCallBack, null, exend);
    }

    /**
     * Chooses the body in one of two ways. A non-empty content is DES-encoded with the logged-in
     * user's userkey and replaces the Send entirely. Otherwise the whole Send, including its
     * action, is serialized to JSON.
     */
    private static <T, V> ResponseStream doPostRequest(final Context context, final Send send, RequestCallBack<T> requestCallBack, final ZttCallBackListener<T, V> callBackListener, String content) {
        String postData = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                String password = LocalStore.getInstance().getUserInfo(context).userkey;
                postData = DES.encode(content, password);
            } catch (Exception e) {
                // If encoding fails, postData stays "" and the request is sent with an empty body.
                e.printStackTrace();
            }
        } else {
            postData = JSON.toJSONString(send);
        }
        RequestParams params = getRequestDefaultParams(context);
        // 填充body
        byte[] data = postData.getBytes();
        ByteArrayEntity bodyEntity = new ByteArrayEntity(data);
        // The content type is always application/json, even when the body is the DES-encoded
        // string.
        bodyEntity.setContentType("application/json");
        params.setBodyEntity(bodyEntity);

        // Unlike GET, a POST puts nothing from the Send into the URL; all of the data goes in the
        // body.
        String url = URLRecord.getUrlByAction(context, send.action);
        HttpUtils http = new HttpUtils();
        http.configTimeout(TIME_OUT);
        http.configSoTimeout(TIME_OUT);
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.configDefaultHttpCacheExpiry(0);
        http.configRequestThreadPoolSize(5);
        if (requestCallBack != null || callBackListener != null) {
            if (requestCallBack != null) {
                http.send(HttpRequest.HttpMethod.POST,
                        url,
                        params,
                        requestCallBack);
            } else {
                http.send(HttpRequest.HttpMethod.POST,
                        url,
                        params,
                        new XUtilsRequestCallBack(context, url + " " + postData, "POST", callBackListener));
            }
        } else {
            try {
                return http.sendSync(HttpRequest.HttpMethod.POST, url, params);
            } catch (HttpException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * This client gets only a 10-second cache setting and the library's default timeouts. The
     * result is delivered to downLoadFileCallBack.
     */
    public static void downloadFile(String url, String destFile, RequestCallBack<File> downLoadFileCallBack) {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.download(url, destFile, true, true, downLoadFileCallBack);
    }

    /**
     * 不涉及界面操作的同步请求，请不要在Activity在使用，而且对返回结果的Class做强制校验
     *
     * @param zttResultClass result的类类型
     */
    public static <T> T doGetHttpRequest(final Context context, final Send send, Class<T> zttResultClass) {
        // Calls doGetRequest with no callback, so the request runs synchronously on the calling
        // thread.
        ResponseStream responseStream = doGetRequest(context, send, null, null);
        if (responseStream == null) {
            return null;
        }
        String result = null;
        try {
            result = responseStream.readString();
            // Parses the whole response body into the requested class. A read IOException gives
            // null, as does a failed send.
            return JSON.parseObject(result, zttResultClass);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * 不涉及界面操作的同步请求，请不要在Activity在使用，而且对返回结果的Class做强制校验
	 * 
	 * @param zttResultClass
	 *            result的类类型
	 */
    public static <T> T doPostHttpRequest(final Context context, final Send send, Class<T> zttResultClass) {
        // The content is null, so the body is always the JSON form of the Send and never an
        // encoded string.
        ResponseStream responseStream = doPostRequest(context, send, null, null, null);
        if (responseStream == null) {
            return null;
        }
        String result = null;
        try {
            result = responseStream.readString();
            return JSON.parseObject(result, zttResultClass);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
