/* Stand-in for the live-class core SDK (not served by a registry): IAnnouncementModel, a room announcement. */
package com.baijiayun.livecore.models.imodels;

public interface IAnnouncementModel {

	String getContent();

	String getLink();
}
