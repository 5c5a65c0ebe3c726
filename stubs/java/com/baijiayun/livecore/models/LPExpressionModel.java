/* Stand-in for the live-class core SDK (not served by a registry): LPExpressionModel, an emoji of the room's set. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IExpressionModel;

public class LPExpressionModel implements IExpressionModel {
	private final String key;
	private final String name;
	private final String url;

	public LPExpressionModel(String key, String name, String url) {
		this.key = key;
		this.name = name;
		this.url = url;
	}

	@Override
	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getUrl() {
		return url;
	}
}
