/* Stand-in for the playback SDK (not served by a registry): IAnnouncementModel, the recorded room's announcement. */
package com.baijiayun.playback.bean.models.imodels;

public interface IAnnouncementModel {

	String getContent();

	String getLink();
}
