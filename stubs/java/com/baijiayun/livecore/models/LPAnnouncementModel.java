/* Stand-in for the live-class core SDK (not served by a registry): LPAnnouncementModel, a room announcement. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IAnnouncementModel;

public class LPAnnouncementModel implements IAnnouncementModel {
	private final String content;
	private final String link;

	public LPAnnouncementModel(String content, String link) {
		this.content = content;
		this.link = link;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String getLink() {
		return link;
	}
}
