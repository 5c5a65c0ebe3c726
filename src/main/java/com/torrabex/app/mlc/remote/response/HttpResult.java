/*
 * Re-wraps a ZttResult by assigning its data, rows, rescode and msg references; a null source
 * leaves the defaults.
 */
package com.torrabex.app.mlc.remote.response;

import com.torrabex.app.mlc.remote.ZttResult;

public class HttpResult<T> extends ZttResult<T , T>{
	public HttpResult(ZttResult<T, T> result){
		if (result != null){
			data = result.data;
			rows = result.rows;
			rescode = result.rescode;
			msg = result.msg;
		}
	}

    public HttpResult(){

    }

}
