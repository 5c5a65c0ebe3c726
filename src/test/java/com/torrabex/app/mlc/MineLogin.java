package com.torrabex.app.mlc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;

import org.robolectric.RuntimeEnvironment;

/** Logs a seed user in the way the app keeps a login (a server session, its LoginUserInfo in LocalStore). */
public final class MineLogin {
	private MineLogin() {
	}

	public static JSONObject as(String zttid) throws Exception {
		JSONObject u = TestServers.freshBackend().getStore().user(zttid);
		TestServers.backend().getStore().login(u);
		LocalStore.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), JSON.parseObject(u.toJSONString(), LoginUserInfo.class));
		return u;
	}
}
