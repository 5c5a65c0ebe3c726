/* Stand-in for the xUtils 2 library (not served by a registry): RequestParams (headers, a body entity or multipart files). */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	final List<String[]> headers = new ArrayList<>();
	final Map<String, File> fileParams = new LinkedHashMap<>();
	HttpEntity bodyEntity;

	public void addHeader(String name, String value) {
		headers.add(new String[]{name, value});
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/** Sends the file as one part of a multipart/form-data body. */
	public void addBodyParameter(String key, File file) {
		fileParams.put(key, file);
	}
}
