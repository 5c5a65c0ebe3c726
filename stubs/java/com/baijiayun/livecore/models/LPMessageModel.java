/* Stand-in for the live-class core SDK (not served by a registry): LPMessageModel, a chat message of a live room. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.Date;

public class LPMessageModel implements IMessageModel {
	public Date timestamp;
	private final LPUserModel from;
	private final LPConstants.MessageType messageType;
	private final String content;
	private final String url;

	public LPMessageModel(LPUserModel from, LPConstants.MessageType messageType, String content, String url) {
		this.from = from;
		this.messageType = messageType;
		this.content = content;
		this.url = url;
		this.timestamp = new Date();
	}

	@Override
	public LPConstants.MessageType getMessageType() {
		return messageType;
	}

	@Override
	public LPUserModel getFrom() {
		return from;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getContent() {
		return content;
	}
}
