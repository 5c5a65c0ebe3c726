/*
 * Builds and sends the signed HTTP calls of an app portal SDK, and routes a tapped product either
 * to a native screen or to an in-app web view. A singleton picks one set of endpoint URLs for the
 * current ENV when it is constructed. It also fills device and platform fields and installs a
 * shared OkHttp client. Each public call hands a method name to one of several senders. Each
 * sender adds an MD5 hash of the device uuid, platformId, method and salt as query parameters.
 * Replies count as success only when their resultCode is "0"; success and error are both delivered
 * through ServerCallback.
 */
package com.selrebex.abdoor.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.R;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.LocalConfig;
import com.selrebex.abdoor.dto.LocalConfigForWebView;
import com.selrebex.abdoor.dto.NativeJumpInfo;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ProductInfo;
import com.selrebex.abdoor.dto.ResultBean;
import com.selrebex.abdoor.util.FileUtil;
import com.selrebex.abdoor.util.MD5Util;
import com.selrebex.abdoor.util.NetworkUtil;
import com.selrebex.abdoor.util.SPUtil;
import com.selrebex.abdoor.util.SystemUtil;
import com.torrabex.app.ZttUtils;
import com.selrebex.abdoor.webview.ABDoorWebViewActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

/**
 * Process-wide singleton. Endpoint URLs and platformId are fixed once by the constructor, so
 * environment and package changes made after the first getInstance call never reach them.
 */
public class ServerInterfaces {

	/**
	 * Read only by init() when the singleton is built, so setEnvironment must run before the first
	 * getInstance call to have any effect.
	 */
	public static ENV ENVIRONMENT = ENV.PRD;

	/**
	 * Declared volatile so that the double-checked locking in getInstance never hands another
	 * thread a partly constructed object.
	 */
	private static volatile ServerInterfaces instance = null;

	public static final String DEVELOP_HOST = "http://10.10.108.92:8080";
	public static final String DAT_HOST = "http://dat.example";
	public static final String UAT_HOST = "http://10.10.103.188:12001";
	/**
	 * Every production host is read from ZttUtils when the class initializes, so all production
	 * services share one root URL and only their paths differ.
	 */
	public static final String PRD_HOST = ZttUtils.getHOME_ROOT_URL();
	public static final String VIR_HOST = "http://vir.example";
	public static final String DEVELOP_COMMENT_HOST = "http://10.10.108.92:8104";
	public static final String DAT_COMMENT_HOST = "http://dat.example";
	public static final String UAT_COMMENT_HOST = "http://10.10.103.188:12005";
	public static final String PRD_COMMENT_HOST = ZttUtils.getHOME_ROOT_URL();
	public static final String VIR_COMMENT_HOST = "http://vir.example";
	public static final String DEVELOP_RECORD_HOST = "http://10.10.108.92:8105";
	public static final String DAT_RECORD_HOST = "http://dat.example";
	public static final String UAT_RECORD_HOST = "http://10.10.103.188:12004";
	public static final String PRD_RECORD_HOST = ZttUtils.getHOME_ROOT_URL();
	public static final String VIR_RECORD_HOST = "http://vir.example";
	public static final String DEVELOP_SECURITY_HOST = "http://10.10.108.92:8088";
	public static final String DAT_SECURITY_HOST = "http://dat.example";
	public static final String UAT_SECURITY_HOST = "http://10.10.103.188:12003";
	public static final String PRD_SECURITY_HOST = ZttUtils.getHOME_ROOT_URL();
	public static final String VIR_SECURITY_HOST = "http://vir.example";

	/**
	 * Paths are appended to the host of their service group in initEnv: appview calls go to the
	 * main host, token calls to the security host, share, collect and comment to the comment host,
	 * and record to the record host.
	 */
	private static final String homeViewPackageInterfacePath = "/UnionAccountAppSdk/sn/appview/homeViewPackage";
	private static final String getProductInfoInterfacePath = "/UnionAccountAppSdk/sn/appview/getProductInfo";
	private static final String registerUnionAccountTokenInterfacePath = "/UnionAccountSystemSecurity/sn/token/registerUnionAccountToken";
	private static final String userNewInterfacePath = "/UnionAccountAppSdk/sn/appview/usernew";
	private static final String shareInterfacePath = "/UnionAccountAppComment/appview/share";
	private static final String collectInterfacePath = "/UnionAccountAppComment/appview/collect";
	private static final String logoutInterfacePath = "/UnionAccountSystemSecurity/sn/token/logout";
	private static final String recordInterfacePath = "/uaas/databuried/record";
	private static final String commentInterfacePath = "/UnionAccountAppComment/appview/comment";
	private static final String browserConfigureInterfacePath = "/UnionAccountAppSdk/sn/appview/browserConfigure";

	/**
	 * Both values are in milliseconds and are passed per request to the GET senders; init divides
	 * connect_timeout by 1000 for the client-wide setting, so 60000 becomes 60 seconds.
	 */
	private static final int connect_timeout = 60000;	//单位为ms
	private static final int timeout = 20000;	//单位为ms

	/**
	 * Sent as appVersion on every request; it is public and mutable, so a caller may overwrite it
	 * before sending.
	 */
	public String VERSION = "1.0.0";
	/**
	 * This default is replaced by initParams during construction, and the result feeds both the
	 * platformId query parameter and the hash input in generateHashCode.
	 */
	private String platformId = "UnionAccountAppSdk";
	private String deviceID;
	private String deviceType = "android";
	private String appChannel = "AndroidBrowser";

	// 缓存上次请求返回的MD5校验码
	private String lastMd5 = "";
	/** 生成hashcode时使用的salt */
	private String secretKey = "";

	/**
	 * Each URL starts empty and is set only by initEnv; a request sent before that would carry the
	 * empty string as its URL.
	 */
	private String homeViewPackageInterfaceURL = "";
	private String getProductInfoInterfaceURL = "";
	private String registerUnionAccountTokenInterfaceURL = "";
	private String userNewInterfaceURL = "";
	private String shareInterfaceURL = "";
	private String collectInterfaceURL = "";
	private String logoutInterfaceURL = "";
	private String recordInterfaceURL = "";
	private String commentInterfaceURL = "";
	private String browserConfigureInterfaceURL = "";

	/**
	 * Kept private so getInstance is the only way to create the object; init runs the environment
	 * and parameter setup once per process.
	 */
	private ServerInterfaces() {
		init();
	}



	/**
	 * Returns the salt that generateHashCode appends: a salt set through setSecretKey always wins,
	 * otherwise one is picked by a substring match on platformId.
	 */
	private String generateSalt(String platformId) {
		if (!TextUtils.isEmpty(secretKey)) {
			return secretKey;
		}
		// The chain is checked top-down and the first contains() match wins, so an id containing
		// several keys takes the earliest one; an id that matches no key falls through to the last
		// string.
		return platformId.contains("com.anbang.palm") ? "[ERR5KZRRb]Gj`lo]"
				: (platformId.contains("com.ab.lcb") ? "[ERR5KN>]WX]"
						: (platformId.contains("com.schy.catchfire") ? "[ERR5]OXjBYZnbhhnzn]"
								: (platformId.contains("com.bangfubaoapp.pay") ? "[ERR5LM^XZk[[naruVyn]"
										: (platformId.contains("com.bangronghui.p2p") ? "[ERR5LM^XfegagukSx[}]"
												: (platformId.contains("com.iglobalview.app.mlc") ? "[ERR5SS\\`VWepheySiy}\\$%y]"
														: (platformId.contains("com.iglobalview.app.uat") ? "[ERR5SS\\`VWepheySiy}\\,u/]"
																: (platformId.contains("GalaxyLifeApp") ? "[ERR5KZRRb]Gj`lo]"
																		: "[VPMUWLRSbjfm_oqwks]")))))));
	}

	/**
	 * Dispatches on the product's achieve mode: "NATIVE" first asks the server for product info
	 * and then jumps natively, and every other value opens the web view activity with the stored
	 * plugin token and the manager's share flag.
	 */
	private void getInfoAndGo(Context context, final ProductFront pf) {
		// pf.getAchieve() must not be null here, because equals is called on it.
		if (pf.getAchieve().equals("NATIVE")) {
			getInfoAndGo(pf, LocalConfig.getInstance().getPlugin_Token());
		} else {
			ABDoorWebViewActivity.startThisActivity(ABDoorManager.getInstance().getActivity(), pf,
					LocalConfig.getInstance().getPlugin_Token(), ABDoorManager.getInstance().showShare());	//跳转webview
		}
	}
	
	/**
	 * Double-checked locking: the unsynchronized first check avoids locking once the instance
	 * exists, and the second check inside the lock stops two threads that both saw null from
	 * building two clients.
	 */
	public static ServerInterfaces getInstance() {
		if (instance == null) {
			synchronized (ServerInterfaces.class) {
				if (instance == null) {
					instance = new ServerInterfaces();
				}
			}
		}
		return instance;
	}

	/**
	 * Fetches product info with the given token and, on success, hands the returned business URL
	 * to the manager's native jump; the caller's ProductFront supplies the id, location, update
	 * state and section code.
	 */
	private void getInfoAndGo(final ProductFront pf, String tokenID) {
		final String productId = pf.getProdId();
		final String location = pf.getViewLocation();
		final String newLogo = pf.getUpdateState();
		final String theSectionCode = pf.getSectionCode();
		// Showing the dialog may throw, for example when no activity is attached, so the failure
		// is swallowed and the request still goes out.
		try {
			ABDoorManager.getInstance().showProgressDialog();
		} catch (Exception e) {
		}
		// The callback runs when the HTTP reply arrives, so pf and the captured fields must stay
		// valid until then; both branches hide the dialog first.
		ServerCallback callback = new ServerCallback() {

			@Override
			public void onSuccess(ResultBean ret) {
				try {
					ABDoorManager.getInstance().hideProgressDialog();
				} catch (Exception e) {
				}
				// If the user cancelled the dialog while the request was in flight, the reply is
				// dropped and the flag is reset so the next request starts uncancelled.
				if (ABDoorManager.getInstance().isProgressDialogCanceled()) {
					ABDoorManager.getInstance().setProgressDialogCanceled(false);
					return;
				}
				// A jump happens only when the parsed ProductInfo exists and carries a non-empty
				// business URL; that URL becomes the NativeJumpInfo id.
				String jsonObj = ret.getBody();
				ProductInfo pi = ProductInfo.parseProductInfoData(jsonObj);
				if (pi != null && !TextUtils.isEmpty(pi.getBusinessUrl())) {
					NativeJumpInfo nji = new NativeJumpInfo();
					nji.setId(pi.getBusinessUrl());

					ABDoorManager.getInstance().jumpAppNative(nji);
				}
			}

			@Override
			public boolean onFailure(String retCode, String retMsg) {
				try {
					ABDoorManager.getInstance().hideProgressDialog();
				} catch (Exception e) {
				}
				// Every branch returns false, whatever the result code or authority; retCode must
				// not be null here, since equals is called on it.
				if (retCode.equals("102")) {
					if (pf.getAuthority().equals("IDLogin")) {
						return false;
					}
				} else if ("101".equals(retCode)) {
				}
				return false;
			}
		};
		// Calls through getInstance() rather than this; because of the singleton both name the
		// same object.
		getInstance().getProductInfo(callback, productId, location, theSectionCode, tokenID, newLogo);
	}

	/**
	 * 获取拼接参数后的url
	 * @param url
	 * @param parms
	 * @return
	 */
	private String getUrl(String url, HashMap<String, String> parms) {
		// Appends params as a query string: the first pair gets "?" and later pairs get "&", so
		// {a=1, b=2} on "/x" gives "/x?a=1&b=2" in HashMap iteration order, and values are
		// appended as they are. A null map returns the URL unchanged.
		if (parms != null) {
			StringBuffer sb = null;
			Set<String> keys = parms.keySet();
			for (String paramName : keys) {
				String paramValue = parms.get(paramName);
				// sb stays null until the first key, which is how the first separator is chosen.
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}

				sb.append(paramName);
				sb.append("=");
				sb.append(paramValue);
			}
			url = url + sb.toString();
		}
		return url;
	}

	/**
	 * initEnv must run before requests, and initParams reads ENVIRONMENT as well; the client built
	 * here is installed globally in OkHttpUtils, so it replaces whatever client the library held
	 * before.
	 */
	private void init() {
		initENV();

		initParams();
		// Interceptors run in the order they are added: the logger is outermost and sees the
		// request before the retry interceptor can repeat it.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.addInterceptor(new LoggerInterceptor("ABDoor"));
		// The client-wide connect timeout is 60000 / 1000 = 60 seconds; the GET senders also pass
		// connect_timeout in milliseconds per request.
		builder.connectTimeout(connect_timeout / 1000, TimeUnit.SECONDS);
		builder.addInterceptor(new RetryInterceptor(1));	//重新尝试N次
		builder.readTimeout(30L, TimeUnit.SECONDS);
		builder.writeTimeout(30L, TimeUnit.SECONDS);
		OkHttpClient okHttpClient = builder.build();
		OkHttpUtils.initClient(okHttpClient);
	}


	/**
	 * Declared as an inner, non-static class, so each instance holds a reference to the enclosing
	 * ServerInterfaces; init builds exactly one and shares it through the global client.
	 */
	public class RetryInterceptor implements Interceptor {
		/*最大retry次数*/
		public int maxRetry;
		/*当前已retry次数*/
		private int retryNum = 1;

		public RetryInterceptor(int maxRetry) {
			this.maxRetry = maxRetry;
		}

		@Override
		public Response intercept(Interceptor.Chain chain) throws IOException {
			Request request = chain.request();
			// The first attempt always runs; the loop sends the same Request object again while
			// the response is unsuccessful and retryNum is below maxRetry, raising retryNum on
			// each pass.
			Response response = chain.proceed(request);
			//如果失败，并且重试次数未超过最大次数，则重试
			while (!response.isSuccessful() && retryNum < maxRetry) {
				retryNum++;
				response = chain.proceed(request);
			}
			return response;
		}
	}

	/**
	 * Maps ENVIRONMENT to ten endpoint URLs by joining each service group's host with its path;
	 * there is no default branch, so an ENV constant without a case leaves every URL empty.
	 */
	private void initENV() {
		switch (ENVIRONMENT) {
			case VIR:
				homeViewPackageInterfaceURL = VIR_HOST + homeViewPackageInterfacePath;
				getProductInfoInterfaceURL = VIR_HOST + getProductInfoInterfacePath;
				userNewInterfaceURL = VIR_HOST + userNewInterfacePath;
				browserConfigureInterfaceURL = VIR_HOST + browserConfigureInterfacePath;
				registerUnionAccountTokenInterfaceURL = VIR_SECURITY_HOST + registerUnionAccountTokenInterfacePath;
				logoutInterfaceURL = VIR_SECURITY_HOST + logoutInterfacePath;
				shareInterfaceURL = VIR_COMMENT_HOST + shareInterfacePath;
				collectInterfaceURL = VIR_COMMENT_HOST + collectInterfacePath;
				commentInterfaceURL = VIR_COMMENT_HOST + commentInterfacePath;
				recordInterfaceURL = VIR_RECORD_HOST + recordInterfacePath;
				break;
			case DEVELOP:
				homeViewPackageInterfaceURL = DEVELOP_HOST + homeViewPackageInterfacePath;
				getProductInfoInterfaceURL = DEVELOP_HOST + getProductInfoInterfacePath;
				userNewInterfaceURL = DEVELOP_HOST + userNewInterfacePath;
				browserConfigureInterfaceURL = DEVELOP_HOST + browserConfigureInterfacePath;
				registerUnionAccountTokenInterfaceURL = DEVELOP_SECURITY_HOST + registerUnionAccountTokenInterfacePath;
				logoutInterfaceURL = DEVELOP_SECURITY_HOST + logoutInterfacePath;
				shareInterfaceURL = DEVELOP_COMMENT_HOST + shareInterfacePath;
				collectInterfaceURL = DEVELOP_COMMENT_HOST + collectInterfacePath;
				commentInterfaceURL = DEVELOP_COMMENT_HOST + commentInterfacePath;
				recordInterfaceURL = DEVELOP_RECORD_HOST + recordInterfacePath;
				break;
			case DAT:
				homeViewPackageInterfaceURL = DAT_HOST + homeViewPackageInterfacePath;
				getProductInfoInterfaceURL = DAT_HOST + getProductInfoInterfacePath;
				userNewInterfaceURL = DAT_HOST + userNewInterfacePath;
				browserConfigureInterfaceURL = DAT_HOST + browserConfigureInterfacePath;
				registerUnionAccountTokenInterfaceURL = DAT_SECURITY_HOST + registerUnionAccountTokenInterfacePath;
				logoutInterfaceURL = DAT_SECURITY_HOST + logoutInterfacePath;
				shareInterfaceURL = DAT_COMMENT_HOST + shareInterfacePath;
				collectInterfaceURL = DAT_COMMENT_HOST + collectInterfacePath;
				commentInterfaceURL = DAT_COMMENT_HOST + commentInterfacePath;
				recordInterfaceURL = DAT_RECORD_HOST + recordInterfacePath;
				break;
			case UAT:
				homeViewPackageInterfaceURL = UAT_HOST + homeViewPackageInterfacePath;
				getProductInfoInterfaceURL = UAT_HOST + getProductInfoInterfacePath;
				userNewInterfaceURL = UAT_HOST + userNewInterfacePath;
				browserConfigureInterfaceURL = UAT_HOST + browserConfigureInterfacePath;
				registerUnionAccountTokenInterfaceURL = UAT_SECURITY_HOST + registerUnionAccountTokenInterfacePath;
				logoutInterfaceURL = UAT_SECURITY_HOST + logoutInterfacePath;
				shareInterfaceURL = UAT_COMMENT_HOST + shareInterfacePath;
				collectInterfaceURL = UAT_COMMENT_HOST + collectInterfacePath;
				commentInterfaceURL = UAT_COMMENT_HOST + commentInterfacePath;
				recordInterfaceURL = UAT_RECORD_HOST + recordInterfacePath;
				break;
			// In production all four host groups come from the same root URL, so the URLs differ
			// only by path.
			case PRD:
				homeViewPackageInterfaceURL = PRD_HOST + homeViewPackageInterfacePath;
				getProductInfoInterfaceURL = PRD_HOST + getProductInfoInterfacePath;
				userNewInterfaceURL = PRD_HOST + userNewInterfacePath;
				browserConfigureInterfaceURL = PRD_HOST + browserConfigureInterfacePath;
				registerUnionAccountTokenInterfaceURL = PRD_SECURITY_HOST + registerUnionAccountTokenInterfacePath;
				logoutInterfaceURL = PRD_SECURITY_HOST + logoutInterfacePath;
				shareInterfaceURL = PRD_COMMENT_HOST + shareInterfacePath;
				collectInterfaceURL = PRD_COMMENT_HOST + collectInterfacePath;
				commentInterfaceURL = PRD_COMMENT_HOST + commentInterfacePath;
				recordInterfaceURL = PRD_RECORD_HOST + recordInterfacePath;
				break;
		}
	}

	/**
	 * Sends contentStr as a JSON body and puts the auth and device fields in the query string.
	 * resultCode "0" goes to onSuccess with the parsed ResultBean; any other code goes to
	 * onFailure with the server's messageCode.
	 */
	private void postJsonString(final String method,String urlParms, String contentStr,
								final ServerCallback callback) {

		// The hash is computed per call from the current uuid and method, so the server can check
		// that sn, platformId and method belong together.
		final String sn = SystemUtil.getInstance().getUuid();
		final String md5 = generateHashCode(sn, method);
		final HashMap<String, String> params = new HashMap<>();

		params.put("sn", sn);
		params.put("hashcode", md5);
		params.put("mode", "json");
		params.put("method", method);

		params.put("platformId", platformId);
		params.put("deviceAppId", deviceID);
		params.put("deviceType", deviceType);
		params.put("appVersion", VERSION);
		params.put("appChannel", appChannel);

		// The web view's token is preferred, and the native LocalConfig token is used only when it
		// is empty; no tokenId parameter is sent when both are empty.
		String tokenId = LocalConfigForWebView.getInstance().getPlugin_Token();
		if(TextUtils.isEmpty(tokenId)){
			tokenId = LocalConfig.getInstance().getPlugin_Token();
		}
		if (!TextUtils.isEmpty(tokenId)) {
			params.put("tokenId", tokenId);
		}

		// The parameters become part of the URL, since postString sends only the body content.
		urlParms = getUrl(urlParms, params);

		final ServerCallback extCallback = callback;

		//返回码（resultCode）为0时才算成功<br>
		//错误时返回码（resultCode）及简要说明（messageCode）均为该代码返回<br>

		OkHttpUtils
				.postString()
				.mediaType(MediaType.parse("application/json"))
				.url(urlParms)
				.content(
						contentStr
				)
				.build()
				.execute(new StringCallback() {
					// Transport errors turn the third onError argument into the retCode string and
					// prefix the message with "Exception:", which the other senders leave out.
					@Override
					public void onError(Call call, Exception e, int i) {
						extCallback.onFailure(String.valueOf(i), "Exception:" +e.getMessage());
					}

					@Override
					public void onResponse(String response, int id) {
						// Any throwable from parsing or from the caller's callbacks is only
						// written to the exception log; in that case neither callback is run
						// again.
						try {
							JSONObject jsonObj = JSON.parseObject(response);
							String resultCode = jsonObj.getString("resultCode");
							if (resultCode.equals("0")) {
								ResultBean ret = ResponseParser.getInstance().parseResult(response);

								extCallback.onSuccess(ret);
							} else {
								extCallback.onFailure(
										resultCode,
										jsonObj.getString("messageCode")
								);
							}
						} catch (Throwable e) {
							FileUtil.saveExceptionStack(e);
						}
					}
				});
	}

	/**
	 * Same flow as postJsonString, except the token comes only from LocalConfig and transport
	 * error messages get no prefix; userNew is its caller.
	 */
	private void postJsonString_main(final String method, String urlParms, String contentStr, final ServerCallback callback) {
		final String sn = SystemUtil.getInstance().getUuid();
		final String md5 = generateHashCode(sn, method);
		final HashMap<String, String> params = new HashMap<>();
		params.put("sn", sn);
		params.put("hashcode", md5);
		params.put("mode", "json");
		params.put("method", method);
		params.put("platformId", platformId);
		params.put("deviceAppId", deviceID);
		params.put("deviceType", deviceType);
		params.put("appVersion", VERSION);
		params.put("appChannel", appChannel);
		String tokenId = LocalConfig.getInstance().getPlugin_Token();
		if (!TextUtils.isEmpty(tokenId)) {
			params.put("tokenId", tokenId);
		}
		urlParms = this.getUrl(urlParms, params);
		final ServerCallback extCallback = callback;
		OkHttpUtils.postString().mediaType(MediaType.parse("application/json")).url(urlParms).content(contentStr).build()
				.execute(new StringCallback() {
					public void onError(Call call, Exception e, int i) {
						extCallback.onFailure(String.valueOf(i), e.getMessage());
					}

					public void onResponse(String response, int id) {
						try {
							JSONObject ex = JSON.parseObject(response);
							String resultCode = ex.getString("resultCode");
							
							if(resultCode.equals("0")) {
								ResultBean ret = ResponseParser.getInstance().parseResult(response);
								extCallback.onSuccess(ret);
							} else {
								extCallback.onFailure(resultCode, ex.getString("messageCode"));
							}
						} catch (Throwable th) {
							FileUtil.saveExceptionStack(th);
						}
					}
				});
	}

	/**
	 * The only sender that sends gzip Accept-Encoding and the md5 parameter: it echoes the MD5 of
	 * the previous reply, so the server can compare it with its current data.
	 */
	private void request(String method, String urlPre, final ServerCallback callback) {
		String sn = SystemUtil.getInstance().getUuid();
		String md5 = generateHashCode(sn, method);

		GetBuilder builder = OkHttpUtils.get()
				.url(urlPre)
				.addHeader("Accept-Encoding", "gzip")
				.addParams("sn", sn)
				.addParams("hashcode", md5)
				.addParams("mode", "json")
				.addParams("method", method)
				.addParams("platformId", platformId)
				.addParams("deviceAppId", deviceID)
				.addParams("deviceType", deviceType)
				.addParams("appVersion", VERSION)
				.addParams("appChannel", appChannel)
				.addParams("md5", lastMd5)
				;

		// tokenId is added only when the stored plugin token is non-empty, so an anonymous home
		// page request carries no token parameter.
		String tokenId = LocalConfig.getInstance().getPlugin_Token();
		if (!TextUtils.isEmpty(tokenId)) {
			builder.addParams("tokenId", tokenId);
		}

		final ServerCallback extCallback = callback;
		// The per-request timeouts are in milliseconds: 60000 to connect, 20000 to read and write.
		builder.build()
				.connTimeOut(connect_timeout)
				.readTimeOut(timeout)
				.writeTimeOut(timeout)
				.execute(new DataCallback() {
						@Override
						public void onError(Call call, Exception e, int i) {
							extCallback.onFailure(String.valueOf(i), e.getMessage());
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								JSONObject jsonObj = JSON.parseObject(response);
								String resultCode = jsonObj.getString("resultCode");

								if (resultCode.equals("0")) {
									ResultBean ret = ResponseParser.getInstance().parseResult(response);

									extCallback.onSuccess(ret);
								} else {
									extCallback.onFailure(
											resultCode,
											jsonObj.getString("messageCode")
									);
								}
								// lastMd5 is updated only after the callback returns without
								// throwing, and for failing result codes too, so the next request
								// echoes the hash of whatever body came back last.
								lastMd5 = MD5Util.md5(response);
							} catch (Throwable e) {
								FileUtil.saveExceptionStack(e);
							}
						}
				});
	}

	  /**
	   * GET sender for getProductInfo: it adds the product id, location, section code and update
	   * state, and uses the token passed in rather than reading it from LocalConfig.
	   */
	  private void request2(String method, String urlPre, final ServerCallback callback, String theProductId, String theLocation, String theSectionCode, String pluginTokenId, String theNewLogo)
	  {
	    String sn = SystemUtil.getInstance().getUuid();

		String md5 = generateHashCode(sn, method);

	    GetBuilder builder = OkHttpUtils.get()
	      .url(urlPre)
	      .addParams("sn", sn)
	      .addParams("hashcode", md5)
	      .addParams("mode", "json")
	      .addParams("method", method)
	      .addParams("platformId", this.platformId)
	      .addParams("deviceAppId", this.deviceID)
	      .addParams("deviceType", this.deviceType)
	      .addParams("appVersion", this.VERSION)
	      .addParams("appChannel", this.appChannel)
	      .addParams("productId", theProductId)
	      .addParams("location", theLocation)
	      .addParams("sectionCode", theSectionCode)
	      .addParams("newLogo", theNewLogo);


	    // An empty or null token sends no tokenId parameter, so the server treats the product
	    // request as anonymous.
	    if (!TextUtils.isEmpty(pluginTokenId)) {
	      builder.addParams("tokenId", pluginTokenId);
	    }

	    final ServerCallback extCallback = callback;
	    builder.build()
	      .connTimeOut(connect_timeout)
	      .readTimeOut(timeout)
	      .writeTimeOut(timeout)
	      .execute(new StringCallback()

	        {
	          public void onError(Call call, Exception e, int i) {
	            extCallback.onFailure(String.valueOf(i), e.getMessage());
	          }

	          public void onResponse(String response, int id) {
	            try {
	              JSONObject is = JSON.parseObject(response);
	              String retCode = is.getString("resultCode");
	              if (retCode.equals("0")) {
	                ResultBean rb = ResponseParser.getInstance().parseResult(response);

	                extCallback.onSuccess(rb);
	              } else {
	                extCallback.onFailure(retCode, is.getString("messageCode"));
	              }
	            }
	            catch (Exception e) {
	              FileUtil.saveExceptionStack(e);
	            }
	          }
	        });
	  }

	/**
	 * Unlike the other senders, the token goes out as bhtTokenId and is always added, even when it
	 * is empty.
	 */
	private void request3(String method, String urlPre, final ServerCallback callback, String pluginTokenId)
	{
		String sn = SystemUtil.getInstance().getUuid();

		String md5 = generateHashCode(sn, method);


		OkHttpUtils.get()
				.url(urlPre)
				.addParams("sn", sn)
				.addParams("hashcode", md5)
				.addParams("mode", "json")
				.addParams("method", method)
				.addParams("platformId", this.platformId)
				.addParams("deviceAppId", this.deviceID)
				.addParams("deviceType", this.deviceType)
				.addParams("appVersion", this.VERSION)
				.addParams("appChannel", this.appChannel)
				.addParams("bhtTokenId", pluginTokenId)
				.build()
				.connTimeOut(connect_timeout)
				.readTimeOut(timeout)
				.writeTimeOut(timeout)
				.execute(new StringCallback()

				{
					public void onError(Call call, Exception e, int i) {
						callback.onFailure(String.valueOf(i), e.getMessage());
					}

					public void onResponse(String response, int id) {
						try {
							JSONObject is = JSON.parseObject(response);
							String retCode = is.getString("resultCode");
							if (retCode.equals("0")) {
								ResultBean rb = ResponseParser.getInstance().parseResult(response);

								callback.onSuccess(rb);
							} else {
								callback.onFailure(retCode, is.getString("messageCode"));
							}
						}
						catch (Exception e) {
							FileUtil.saveExceptionStack(e);
						}
					}
				});
	}

	/**
	 * Sends the page url and title as query parameters alongside the standard signed fields; no
	 * token is added.
	 */
	private void request4(String method, String urlPre, final ServerCallback callback, String infoUrl, String infotitle)
	{
		String sn = SystemUtil.getInstance().getUuid();

		String md5 = generateHashCode(sn, method);


		OkHttpUtils.get()
				.url(urlPre)
				.addParams("sn", sn)
				.addParams("hashcode", md5)
				.addParams("mode", "json")
				.addParams("method", method)
				.addParams("platformId", this.platformId)
				.addParams("deviceAppId", this.deviceID)
				.addParams("deviceType", this.deviceType)
				.addParams("appVersion", this.VERSION)
				.addParams("appChannel", this.appChannel)
				.addParams("url", infoUrl)
				.addParams("title", infotitle)
				.build()
				.connTimeOut(connect_timeout)
				.readTimeOut(timeout)
				.writeTimeOut(timeout)
				.execute(new StringCallback()

				{
					public void onError(Call call, Exception e, int i) {
						callback.onFailure(String.valueOf(i), e.getMessage());
					}

					public void onResponse(String response, int id) {
						try {
							JSONObject is = JSON.parseObject(response);
							String retCode = is.getString("resultCode");
							if (retCode.equals("0")) {
								ResultBean rb = ResponseParser.getInstance().parseResult(response);

								callback.onSuccess(rb);
							} else {
								callback.onFailure(retCode, is.getString("messageCode"));
							}
						}
						catch (Exception e) {
							FileUtil.saveExceptionStack(e);
						}
					}
				});
	}

	/**
	 * Sends the logout call for the token the caller passes in, not the stored one; an empty token
	 * sends no tokenId at all.
	 */
	private void request_logout(String method, String urlPre, String theToken, final ServerCallback callback)
	{
		String sn = SystemUtil.getInstance().getUuid();

		String md5 = generateHashCode(sn, method);

		GetBuilder builder = OkHttpUtils.get()
				.url(urlPre)
				.addParams("sn", sn)
				.addParams("hashcode", md5)
				.addParams("mode", "json")
				.addParams("method", method)
				.addParams("platformId", this.platformId)
				.addParams("deviceAppId", this.deviceID)
				.addParams("deviceType", this.deviceType)
				.addParams("appVersion", this.VERSION)
				.addParams("appChannel", this.appChannel);


		if (!TextUtils.isEmpty(theToken)) {
			builder.addParams("tokenId", theToken);
		}

		builder.build()
				.connTimeOut(connect_timeout)
				.readTimeOut(timeout)
				.writeTimeOut(timeout)
				.execute(new StringCallback()

				{
					public void onError(Call call, Exception e, int i) {
						callback.onFailure(String.valueOf(i), e.getMessage());
					}

					public void onResponse(String response, int id) {
						try {
							JSONObject is = JSON.parseObject(response);
							String retCode = is.getString("resultCode");
							if (retCode.equals("0")) {
								ResultBean rb = ResponseParser.getInstance().parseResult(response);

								callback.onSuccess(rb);
							} else {
								callback.onFailure(retCode, is.getString("messageCode"));
							}
						}
						catch (Exception e) {
							FileUtil.saveExceptionStack(e);
						}
					}
				});
	}

	/**
	 * Must be called before the first getInstance call, because endpoint URLs and the DEVELOP
	 * platformId override are fixed when the singleton is built.
	 */
	public static void setEnvironment(ENV env) {
		ENVIRONMENT = env;
	}

	/**获取有关浏览器配置的信息*/
	public void browserConfigure(ServerCallback callback, String currentUrl, String appTitle) {
		// The url and title go in the JSON body; the method name "browserConfigure" enters both
		// the hash and the method query parameter.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("url", currentUrl);
		jsonObj.put("title", appTitle);

		String postStr = jsonObj.toJSONString();

		postJsonString("browserConfigure", browserConfigureInterfaceURL, postStr, callback);
	}

	/**收藏*/
	public void collect(ServerCallback callback, String collectStatus, String prodId,  String currentUrl, String appTitle) {
		// Passes collectStatus through unchanged as the body's collectStatus field; its accepted
		// values are up to the server.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("collectStatus", collectStatus);
		jsonObj.put("prodId", prodId);
		jsonObj.put("url", currentUrl);
		jsonObj.put("title", appTitle);

		String postStr = jsonObj.toJSONString();

		postJsonString("collect", collectInterfaceURL, postStr, callback);
	}

	/**评论*/
	public void comment(ServerCallback callback, String commentType, String prodId, String currentUrl, String appTitle) {
		// Sent through postJsonString, so the web view's token is preferred over the native one.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("commentType", commentType);
		jsonObj.put("prodId", prodId);
		jsonObj.put("url", currentUrl);
		jsonObj.put("title", appTitle);

		String postStr = jsonObj.toJSONString();

		postJsonString("comment", commentInterfaceURL, postStr, callback);
	}
	/**
	 * 生成md5
	 */
	public String generateHashCode(String sn, String method) {
		// The hash is the MD5 of the plain concatenation: sn "u1", platformId "p" and method
		// "logout" hash "u1plogout" followed by the salt, with no separators.
		String md5Str = sn + platformId + method + generateSalt(platformId);
		return MD5Util.md5(md5Str);
	}
	
	/**
	 * Parameter order differs from request2: viewLocation becomes location and updateState becomes
	 * newLogo in the query.
	 */
	public void getProductInfo(ServerCallback callback, String productId, String viewLocation, 
      String sectionCode, String tokenId, String updateState)
  {
    request2("getProductInfo", this.getProductInfoInterfaceURL, 
      callback, productId, viewLocation, sectionCode, tokenId, updateState);
  }

	/**
	 * 进入某模块
	 * @param context
	 * @param pf
	 */
	public void goToUrl(final Context context, final ProductFront pf) {
		// Any pending jump is cleared before the network check, so an offline tap still discards
		// the earlier pending jump and shows only the no-network toast.
		ABDoorManager.getInstance().clearPendingJump();
		if (!NetworkUtil.isAvailable(context)) {
			Toast.makeText(
					context,
					R.string.net_no,
					Toast.LENGTH_SHORT
			).show();
			return;
		}
		// Maps the authority string to a number: UnLogin 2, IDLogin 0, ForceLogin 3, UnForceLogin
		// 1; any other string leaves -1, and then no case matches and nothing happens.
		final String tokenId = LocalConfig.getInstance().getPlugin_Token();
		int authorityInt = -1;
		switch (pf.getAuthority()) {
		case "UnLogin":
			authorityInt = 2;
			break;
		case "IDLogin":
			authorityInt = 0;
			break;
		case "ForceLogin":
			authorityInt = 3;
			break;
		case "UnForceLogin":
			authorityInt = 1;
		}

		switch (authorityInt) {
			// IDLogin needs three steps in order: log in, then identity verification (IDFlag),
			// then entry; each missing step is delegated to the manager with pf so it can resume
			// later.
			case 0: //"IDLogin": 身份信息校验
				if (tokenId.equals("")) {	//未登录则强制登录
					ABDoorManager.getInstance().forceLogin(pf);
				} else if (LocalConfig.getInstance().getIDFlag()) {
					getInfoAndGo(context, pf);
				} else {	//第一次登陆的话先验证身份信息
					ABDoorManager.getInstance().requestIDNumber(pf);
				}
				break;
			// The optional login path lets the manager offer login; with a token present the
			// product opens directly.
			case 1: //"UnForceLogin": 可选登录
				if (tokenId.equals(""))
					ABDoorManager.getInstance().optionalLogin(pf);
				else
					getInfoAndGo(context, pf);
				break;

			case 2: //"UnLogin": 未登录
				getInfoAndGo(context, pf);
				break;

			case 3: //"ForceLogin": 强制登录
				if (tokenId.equals(""))
					ABDoorManager.getInstance().forceLogin(pf);
				else
					getInfoAndGo(context, pf);
				break;
		}
	}

	/**
	 * 获得登录信息并进入某模块
	 * @param context
	 * @param productFront
	 */
	public void goToUrl_Post(final Context context, final ProductFront productFront) {
		// Variant used after a login attempt: there is no network check and no prompt, so an empty
		// token simply does nothing for every authority except UnForceLogin, which always
		// proceeds.
		final String tokenId = LocalConfig.getInstance().getPlugin_Token();
		switch (productFront.getAuthority()) {
			case "IDLogin":
				if (!tokenId.equals("")) {
					if (LocalConfig.getInstance().getIDFlag()) {
						getInfoAndGo(context, productFront);
					} else {	//第一次登陆的话先验证身份信息
						ABDoorManager.getInstance().requestIDNumber(productFront);
					}
				}
				break;
			// WebViewLogin appears only here; goToUrl has no case for it and does nothing for it.
			case "WebViewLogin":
				if (!tokenId.equals("")) {
					getInfoAndGo(context, productFront);
				}
				break;
			case "UnForceLogin":
				//不论登录未登陆 直接进入模块
				getInfoAndGo(context, productFront);
				break;
			case "ForceLogin":
				if (!tokenId.equals(""))
					getInfoAndGo(context, productFront);
				break;
			default:
				if (!tokenId.equals("")) {
					getInfoAndGo(context, productFront);
				}
				break;
		}
	}
	
	/**
	 * Goes through request, so it is the call that sends and updates lastMd5 for home page
	 * refreshes.
	 */
	public void initHomePage(ServerCallback callback) {
		Log.d("abdoor-----", "initHomePage()");
		request("homeViewPackage", this.homeViewPackageInterfaceURL, callback);
	}

	/**
	 * Sets deviceID and platformId from SystemUtil; in DEVELOP, platformId is fixed to one id
	 * whatever the package. When the host is the demo package, platformId is read from SPUtil and
	 * falls back to a default id.
	 */
	public void initParams() {
		deviceID = SystemUtil.getInstance().getDeviceID();
		platformId = SystemUtil.getInstance().getApplication().getPackageName();
		if (ENVIRONMENT == ENV.DEVELOP) {
			platformId = "GalaxyLifeApp";
		} else if (platformId.equals("com.selrebex.abdoordemo")) {
    		platformId= SPUtil.getValue("ab", "platformId", "com.anbang.palm");
    		Log.d("tatatata",platformId);
    	}
	}
	
	/**
	 * Delegates to request_logout with the token given by the caller.
	 */
	public void logout(ServerCallback callback, String theToken) {
		request_logout("logout", this.logoutInterfaceURL, theToken, callback);
	}

	/**内嵌验证，拿token向服务器请求以验证身份信息*/
	public void registerUnionAccountToken(ServerCallback callback, String pluginTokenId)
	{
		// Sends the plugin token as bhtTokenId so the server can check the identity bound to it.
		request3("registerUnionAccountToken", this.registerUnionAccountTokenInterfaceURL, callback, pluginTokenId);
	}

	/**发送数据埋点的简略版本*/
	public void sendStatData(ServerCallback callback, String event, String subEvent) {
		// Fills the seven remaining fields with empty strings, so the record body always has every
		// key, each one empty.
		sendStatData(callback, event, subEvent, "", "", "", "", "", "", "");
	}

	/**
	 * A non-empty key overrides the table salt for every later hash; an empty key brings back the
	 * table lookup by platformId.
	 */
	public void setSecretKey(String key) {
		secretKey = key;
	}

	/**分享本页面*/
	public void share(ServerCallback callback, String prodId, String currentUrl, String appTitle) {
		// Sends prodId, url and title as the JSON body through postJsonString.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("prodId", prodId);
		jsonObj.put("url", currentUrl);
		jsonObj.put("title", appTitle);

		String postStr = jsonObj.toJSONString();
		/**异步Post http请求*/
		postJsonString("share", shareInterfaceURL, postStr, callback);
	}

	/**运营统计*/
	public void userNew(ServerCallback callback, String session) {
		// The session string is sent as the body's id field through postJsonString_main, which
		// reads the token from LocalConfig only.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("id", session);
		postJsonString_main("usernew", userNewInterfaceURL, jsonObj.toJSONString(), callback);
	}

	/**发送数据埋点*/
	public void sendStatData(ServerCallback addResponseCallback, String eventCode, String eventTypeCode, String appView_Menu_Place,
                             String productId, String thisSKU, String themeName, String appViewMenuCode, String curUrl, String appTitle)
	{
		// Parameter names differ from the JSON keys: thisSKU is sent as installStatus, themeName
		// as newLogo and appViewMenuCode as category. theme is added only when AppConfig has a
		// theme, so the key may be missing.
		JSONObject jsonObj = new JSONObject();

		jsonObj.put("event", eventCode);
		jsonObj.put("subEvent", eventTypeCode);

		if (AppConfig.getInstance().getAppViewTheme() != null) {
			jsonObj.put("theme", AppConfig.getInstance().getAppViewTheme().getThemeCode());
		}

		jsonObj.put("place", appView_Menu_Place);
		jsonObj.put("productId", productId);
		jsonObj.put("installStatus", thisSKU);
		jsonObj.put("newLogo", themeName);
		jsonObj.put("category", appViewMenuCode);
		jsonObj.put("url", curUrl);
		jsonObj.put("title", appTitle);

		String postStr = jsonObj.toJSONString();

		postJsonString("record", recordInterfaceURL, postStr, addResponseCallback);
	}

	/**
	 * Selects the host set in initEnv; PRD is the default value of ENVIRONMENT.
	 */
	public enum ENV {
		DEVELOP,
		DAT,
		UAT,
		VIR,
		PRD
	}
}
