/*
 * Typed response envelope: besides Result's rescode and msg it holds data parsed as class V and
 * rows parsed as a list of T. Both parsing constructors fill the fields through init; the empty
 * constructor leaves them at defaults.
 */
package com.torrabex.app.mlc.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrabex.app.mlc.remote.response.Result;

import java.util.ArrayList;

public class ZttResult<T, V> extends Result {
	public V data;
	public ArrayList<T> rows;

    private void init(JSONObject jobj , Class<T> t, Class<V> v) {
		// getIntValue yields 0 when rescode is absent.
		this.rescode = jobj.getIntValue("rescode");
		this.msg = jobj.getString("msg");

		String strData = jobj.getString("data");
		// data is read as JSON text and parsed with v; a missing or empty value gives null data.
		if (!TextUtils.isEmpty(strData)) {
			this.data = JSON.parseObject(strData, v);
		}else {
			this.data = null;
		}

		String strRows = jobj.getString("rows");
		if (!TextUtils.isEmpty(strRows)) {
            this.rows = (ArrayList<T>) JSON.parseArray(strRows, t);
        } else {
            // Absent or empty rows become an empty list rather than null.
            this.rows = new ArrayList<>();
        }
    }

	@Override
	public String toString() {
		String str = "";
		if (data == null){
			str += " data:null";
		}else {
			str += " data:" + data.getClass().getSimpleName();
		}
		if (rows == null){
			str += ", rows:null";
		}else {
			if (rows.isEmpty()) {
				str += ", rows:isEmpty ";
			}else {
				str += ", rows:" + rows.iterator().next().getClass().getSimpleName() + "," + rows + ", size:" + rows.size();
			}
		}
        return "[ rescode:" + rescode + ", " + str + " ]";
    }

    public ZttResult(String reStr, Class<T> t, Class<V> v) {
        JSONObject jobj = JSON.parseObject(reStr);
        init(jobj, t, v);
    }

    public ZttResult() {
    }

    public ZttResult(JSONObject jobj, Class<T> t, Class<V> v) {
        init(jobj, t, v);

    }

}
