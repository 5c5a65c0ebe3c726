/* Stand-in for the live-class core SDK (not served by a registry): IExpressionModel, an emoji of the chat panel. */
package com.baijiayun.livecore.models.imodels;

public interface IExpressionModel {

	String getKey();

	String getUrl();
}
