/*
 * Receives a parsed server result on success, or its result and message codes on failure.
 */
package com.selrebex.abdoor.server;

import com.selrebex.abdoor.dto.ResultBean;

public interface ServerCallback {

	void onSuccess(ResultBean result);

	boolean onFailure(String resultCode, String messageCode);

}
