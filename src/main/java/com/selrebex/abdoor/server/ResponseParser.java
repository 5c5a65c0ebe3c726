/*
 * Lazily created singleton that copies the messageCode, resultCode and body fields of a JSON
 * response string into a ResultBean. The volatile field with double-checked locking keeps a single
 * instance across threads.
 */
package com.selrebex.abdoor.server;

import com.selrebex.abdoor.dto.ResultBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResponseParser {
	private volatile static ResponseParser instance = null;

	private ResponseParser() {
	}

	public static ResponseParser getInstance() {
		if (instance == null) {
			synchronized (ResponseParser.class) {
				if (instance == null) {
					instance = new ResponseParser();
				}
			}
		}
		return instance;
	}

	public ResultBean parseResult(String result) {
		ResultBean bean = new ResultBean();
		JSONObject responseObject = JSON.parseObject(result);
		// If parsing yields no object, the first getString throws and null is returned; exceptions
		// from parseObject itself are not caught here.
		try {
			bean.setMessageCode(responseObject.getString("messageCode"));
			bean.setResultCode(responseObject.getString("resultCode"));
			bean.setBody(responseObject.getString("body"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bean;
	}

}
